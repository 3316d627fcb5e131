package com.belvevan.oms1350.ason.dao;

import org.hibernate.Session;
import org.hibernate.SessionFactory;

/** Plain database helpers over the otnAson session factory. */
public class CommonDb {

	private final SessionFactory sessionFactory;

	public CommonDb(SessionFactory sessionFactory) {
		this.sessionFactory = sessionFactory;
	}

	/** The next value of the database sequence. */
	public Long getSequence(String sequenceName) {
		// The name is pasted into the SQL text, so only letters, digits and '_' are accepted:
		// "SEQ_TRAIL" passes, "SEQ; X" does not. A null name throws.
		if (!sequenceName.matches("\\w+")) {
			throw new IllegalArgumentException("Not a sequence name: " + sequenceName);
		}
		// Needs a session bound to the current context, for example inside a transaction.
		Session session = sessionFactory.getCurrentSession();
		// Uses Oracle NEXTVAL FROM DUAL syntax. Each call uses up one value of the sequence.
		Number next = session.createNativeQuery("SELECT " + sequenceName + ".NEXTVAL FROM DUAL", Number.class).getSingleResult();
		return next.longValue();
	}
}
