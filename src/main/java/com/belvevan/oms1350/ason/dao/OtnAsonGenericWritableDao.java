/*
 * Writes entities through the current Hibernate session of the otnAson factory. The class-level
 * Transactional gives each call a Spring transaction for that session to run in.
 */
package com.belvevan.oms1350.ason.dao;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

/** Writes entities through the otnAson session factory. */
@Repository("otnAsonGenericWritableDao")
@Transactional
public class OtnAsonGenericWritableDao implements GenericWritableDAO {

	@Autowired
	@Qualifier("otnAsonSessionFactory")
	private SessionFactory sessionFactory;

	@Override
	public void saveOrUpdate(Object entity) {
		// merge copies the entity's state onto a managed instance and inserts it when none exists,
		// so saveOrUpdate and update behave the same here.
		sessionFactory.getCurrentSession().merge(entity);
	}

	@Override
	public void update(Object entity) {
		sessionFactory.getCurrentSession().merge(entity);
	}

	@Override
	public void delete(Object entity) {
		Session session = sessionFactory.getCurrentSession();
		// remove needs a managed instance, so a detached entity is merged first and the managed
		// copy is removed.
		session.remove(session.contains(entity) ? entity : session.merge(entity));
	}
}
