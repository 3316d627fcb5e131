/*
 * Finds the JPA EntityManager that Spring's transaction synchronization has bound to the current
 * thread for this factory, and returns the Hibernate session inside it; no session is opened here.
 */
package com.belvevan.oms1350.wdm;

import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.context.spi.CurrentSessionContext;
import org.hibernate.engine.spi.SessionFactoryImplementor;
import org.springframework.orm.jpa.EntityManagerHolder;
import org.springframework.transaction.support.TransactionSynchronizationManager;

/**
 * Gives the DAOs' SessionFactory.getCurrentSession() the Hibernate session of the JPA transaction
 * that the transaction manager has bound to the current thread.
 */
public class TransactionSessionContext implements CurrentSessionContext {

	/**
	 * The factory Hibernate passes in. With several factories, each context returns only the
	 * session that belongs to its own factory.
	 */
	private final SessionFactoryImplementor factory;

	public TransactionSessionContext(SessionFactoryImplementor factory) {
		this.factory = factory;
	}

	@Override
	public Session currentSession() {
		// The resource map can also hold data source and other holders, so only
		// EntityManagerHolder values are checked.
		for (Object resource : TransactionSynchronizationManager.getResourceMap().values()) {
			if (resource instanceof EntityManagerHolder holder) {
				Session session = holder.getEntityManager().unwrap(Session.class);
				if (session.getSessionFactory() == factory) {
					return session;
				}
			}
		}
		// Reached when there is no matching transaction, for example on a DAO call from a method
		// that is not transactional.
		throw new HibernateException("No transaction is bound to the current thread");
	}
}
