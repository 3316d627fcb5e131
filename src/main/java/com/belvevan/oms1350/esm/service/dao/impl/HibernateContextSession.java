package com.belvevan.oms1350.esm.service.dao.impl;

import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.orm.hibernate5.HibernateCallback;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/** Runs Hibernate callbacks in a session of the otnAson session factory, in a transaction. */
@Component
public class HibernateContextSession {

	@Autowired
	@Qualifier("otnAsonSessionFactory")
	private SessionFactory sessionFactory;

	@Transactional
	public <T> T execute(HibernateCallback<T> callback) {
		return callback.doInHibernate(sessionFactory.getCurrentSession());
	}
}
