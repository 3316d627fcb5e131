/*
 * Implements the snapshot lookups with Hibernate. Each method takes the session bound to the
 * current transaction, runs one native SQL statement from DataSnapshotQueries and returns the rows
 * mapped onto the matching entity class. The transactional annotation naming the otnAson
 * transaction manager opens that transaction, and getCurrentSession relies on it being open. The
 * session factory is injected by bean name and can also be replaced through the setter.
 */
package com.belvevan.oms1350.wdm.appserver.dao.errhandler.jdbc;

import com.belvevan.oms1350.wdm.appserver.dao.errhandler.DataSnapshotDataAccessible;
import com.belvevan.oms1350.wdm.appserver.entities.LcAvailsum;
import com.belvevan.oms1350.wdm.appserver.entities.LccSummary;
import com.belvevan.oms1350.wdm.appserver.entities.NccSummary;

import java.util.List;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.transaction.annotation.Transactional;

public class DataSnapshotDAO implements DataSnapshotDataAccessible {

	/**
	 * Resolved by bean name; every query method reaches it through getSessionFactory, so a factory
	 * set later is used by all following calls.
	 */
	@Autowired
	@Qualifier("otnAsonSessionFactory")
	private SessionFactory sessionFactory;

	public SessionFactory getSessionFactory() {
		return sessionFactory;
	}

	public void setSessionFactory(SessionFactory sessionFactory) {
		this.sessionFactory = sessionFactory;
	}

	@Override
	@Qualifier("otnAsonSessionFactory")
	@Transactional("otnAsonTransactionManager")
	public List<NccSummary> getAllNetworkConnectionWithComponentsSummary() {
		Session session = this.getSessionFactory().getCurrentSession();
		// The entity class passed with the SQL makes Hibernate build one NccSummary per result
		// row, so the statement's columns must match that entity's mapping.
		@SuppressWarnings({ "unchecked", "deprecation" })
		List<NccSummary> result = session.createNativeQuery(DataSnapshotQueries.GET_NC_COMP_SUMMARY, NccSummary.class)
				.list();
		return result;
	}

	@Override
	@Qualifier("otnAsonSessionFactory")
	@Transactional("otnAsonTransactionManager")
	public List<LccSummary> getAllLCsAndComponentsSummary() {
		Session session = this.getSessionFactory().getCurrentSession();
		@SuppressWarnings({ "unchecked", "deprecation" })
		List<LccSummary> results = session.createNativeQuery(DataSnapshotQueries.GET_ALL_LCC, LccSummary.class).list();
		return results;
	}

	@Override
	@Qualifier("otnAsonSessionFactory")
	@Transactional("otnAsonTransactionManager")
	public List<LcAvailsum> getAllLcAvailsum() {
		Session session = this.getSessionFactory().getCurrentSession();
		@SuppressWarnings({ "unchecked", "deprecation" })
		List<LcAvailsum> results = session.createNativeQuery(DataSnapshotQueries.GET_LC_AVAILSUM, LcAvailsum.class)
				.list();
		return results;
	}
}
