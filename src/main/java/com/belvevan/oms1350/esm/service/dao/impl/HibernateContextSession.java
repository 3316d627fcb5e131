package com.belvevan.oms1350.esm.service.dao.impl;

import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.orm.hibernate5.HibernateCallback;
import org.springframework.stereotype.Component;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * Runs Hibernate callbacks in a session of the otnAson session factory, in a transaction. A
 * statement that fails inside the callback (which reports the failure itself) rolls the
 * transaction back quietly instead of failing the caller.
 */
@Component
public class HibernateContextSession {

	@Autowired
	@Qualifier("otnAsonSessionFactory")
	private SessionFactory sessionFactory;

	@Autowired
	@Qualifier("otnAsonTransactionManager")
	private PlatformTransactionManager transactionManager;

	public <T> T execute(HibernateCallback<T> callback) {
		// The transaction commits when the callback returns and rolls back if it throws an
		// unchecked exception.
		return new TransactionTemplate(transactionManager).execute(status -> {
			// getCurrentSession binds to the transaction the template opened, so it must be called
			// inside this callback.
			T result = callback.doInHibernate(sessionFactory.getCurrentSession());
			if (status.isRollbackOnly()) {
				status.setRollbackOnly();
			}
			return result;
		});
	}
}
