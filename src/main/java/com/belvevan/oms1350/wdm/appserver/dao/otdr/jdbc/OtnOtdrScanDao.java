/*
 * Hibernate implementation of OtnOtdrScanDbService over the session factory qualified
 * otnAsonSessionFactory. Both public methods run in an otnAsonTransactionManager transaction and
 * get their session from getSession. A null session is only logged, so a save then does nothing
 * and a lookup returns null.
 */
package com.belvevan.oms1350.wdm.appserver.dao.otdr.jdbc;

import com.belvevan.oms1350.wdm.appserver.dao.otdr.OtnOtdrScanDbService;
import com.nokia.oms1350.otn.entities.OtnOtdrScanResultEntity;

import java.util.List;

import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository("otnOtdrScanDao")
public class OtnOtdrScanDao implements OtnOtdrScanDbService {

  private static Logger logger = LoggerFactory.getLogger(OtnOtdrScanDao.class);


  @Autowired
  @Qualifier("otnAsonSessionFactory")
  private SessionFactory sessionFactory;

  public SessionFactory getSessionFactory()
  {
  	return sessionFactory;
  }
  
  public void setSessionFactory(SessionFactory sessionFactory)
  {
  	this.sessionFactory = sessionFactory;
  }

  
  
  /**
   * saveOrUpdate inserts or updates the entity, and flush sends the SQL at once so database errors
   * surface inside this call. clear then detaches every entity held by the session, including ones
   * loaded earlier in the same transaction.
   */
  @Override
  @Qualifier("otnAsonSessionFactory")
  @Transactional("otnAsonTransactionManager")
  public void saveOtdrScanSummary(OtnOtdrScanResultEntity scanRsltEntity) {
  	Session session = getSession();
  	if ( session != null)
  	{
  		session.saveOrUpdate(scanRsltEntity);
  		session.flush();
  		session.clear();
  	}
  	else
  	{
  		logger.error("Session is null | saveOtdrScanSummary(): OtnOtdrScanDao");
  	}
  }
  
	/**
	 * Runs the named query with the given id and returns only the first row. It returns null when
	 * there are no rows, when the session is null, or when the query throws; in that last case the
	 * error is logged and not rethrown.
	 */
	@Override
	@Transactional("otnAsonTransactionManager")
	public OtnOtdrScanResultEntity getScanResultSummaryByPhysConnId(long id) {
		List<OtnOtdrScanResultEntity> reslt = null;
		try {
			Session session  = getSession();
			if ( session != null)
			{
				reslt = (List<OtnOtdrScanResultEntity>) session.getNamedQuery("OtnOtdrScanResult.findByPhysicalConnId")
					    						   										  .setParameter("id",id)
					    						   										  .list();
			}
			else
			{
				logger.error("Session is null | getScanResultSummaryByPhysConnId(): OtnOtdrScanDao");
			}
		

		} catch (Exception e) {
			logger.error("Error getting OtnOtdrScanResultEntity for physical connection id={}", id, e);
		}
		logger.debug("Returning resultEntity", reslt);
		return (reslt != null && reslt.size() > 0 ) ? reslt.get(0) : null;
	}
	
	// Prefers the current session and opens a new one when none is bound
	private Session getSession() {
		Session session = null;
		try {
			session = getSessionFactory().getCurrentSession();
			if ( session == null)
			{
				session = getSessionFactory().openSession();
			}
		} catch (HibernateException he) {
			session = getSessionFactory().openSession();
		}
		finally
		{
			logger.debug("returning session ::: {}", session);
		}
		return session;
	}

}
