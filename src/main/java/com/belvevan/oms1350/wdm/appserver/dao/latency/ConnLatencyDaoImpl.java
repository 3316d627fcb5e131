/*
 * Reads and writes the OTNLATENCY value of network connections and of the ASON_CONNEC rows tied to
 * them, and finds the client connections carried over given servers. Each method runs one native
 * SQL statement, binding named parameters such as :connid, on the session of a transaction opened
 * by the otnAson transaction manager. Failures are logged and swallowed. Updates then report 0
 * rows, single-value reads return null and the client lookup returns the list built so far, so an
 * update's 0 cannot tell an error from a missing row.
 */
package com.belvevan.oms1350.wdm.appserver.dao.latency;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.query.NativeQuery;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
public class ConnLatencyDaoImpl implements ConnLatencyDao {
	
	private static Logger mLogger = LoggerFactory.getLogger(ConnLatencyDaoImpl.class);

	
	/**
	 * Public and also reachable through the accessors; the query methods read the field directly,
	 * so replacing it changes every later call.
	 */
	@Autowired
	@Qualifier("otnAsonSessionFactory")
	public SessionFactory sessionFactory;

	public SessionFactory getSessionFactory() {
		return sessionFactory;
	}

	public void setSessionFactory(SessionFactory sessionFactory) {
		this.sessionFactory = sessionFactory;
	}
	
	
	private String UPDATE_OTNLATENCY_NC = " UPDATE NETWORKCONNECTION SET OTNLATENCY = :latency WHERE CONNECTIONID = :connid ";
	
	/**
	 * Used for logical connections: rows are matched by their OTNMAPPER column rather than by
	 * their own id, so several rows can be updated at once.
	 */
	private String UPDATE_OTNLATENCY_CONNEC = "UPDATE ASON_CONNEC SET OTNLATENCY = :latency WHERE OTNMAPPER = :connid ";
	
	/**
	 * Used for physical connections: the subquery maps the OTS connection id to NPRTLID. If it
	 * yields more than one distinct value, the scalar comparison makes the database reject the
	 * update. If it yields none, no row is updated.
	 */
	private String UPDATE_OTNLATENCY_CONNEC_OTS = " UPDATE ASON_CONNEC SET OTNLATENCY = :latency WHERE CONNECTID = (SELECT DISTINCT NPRTLID FROM OTS_DETAIL_INFO WHERE OTSNCID = :connid ) ";
			
	/**
	 * Picks the distinct client connections whose CONNSERVERRELATION entry names any given server,
	 * ordered by service rate highest first, then by connection rate and id ascending; the outer
	 * select keeps only the id.
	 */
	private String GET_CLIENTS_OF_CONNECTIONS = 
			 "SELECT CONNECTIONID FROM (SELECT DISTINCT NC.CONNECTIONID,NC.CONNECTIONRATE,NC.SERVICERATE \n" + 
		 " FROM CONNSERVERRELATION CSR , NETWORKCONNECTION NC WHERE \n" + 
		 " NC.CONNECTIONID= CSR.CONNECTIONID AND SERVERCONNID in ( :connids) ) ORDER BY SERVICERATE DESC, CONNECTIONRATE,CONNECTIONID ";
	
	private String GET_OTNLATENCY_BY_NCID = "SELECT OTNLATENCY FROM NETWORKCONNECTION WHERE CONNECTIONID = :connid";

	/**
	 * Sums the stored latencies of the servers under :connid. TEMP1 holds ASON route entries
	 * reached through its route components. TEMP2 takes connections whose ids are direct route
	 * component servers other than itself, type 3 entries of TEMP1, or type 3 entries whose ASONTC
	 * id appears as a type 2 server in TEMP1. The ids feed an IN list, so each server counts once:
	 * servers with latencies 5 and 7 give 12. Null latencies add nothing, and NVL gives 0 when
	 * none are found.
	 */
	private String GET_CALCULATED_OTNLATENCY = "With TEMP1 AS \n"
			+ "  ( SELECT ARTE.ASONSERVERTYPE, ARTE.ASONSERVERID \n"
			+ "  FROM ASONTCCRTE ARTE \n"
			+ "  INNER JOIN ASONTCC TCC ON (ARTE.ASONTCCID = TCC.ASONTCCID) AND ARTE.ASONRTEROLE IN (0) and ARTE.ASONSERVERTYPE in (2,3)  \n"
			+ "  INNER JOIN ROUTECOMPONENT RCC ON (RCC.ASONTCCOMPONENTID = TCC.ASONTCCID)  \n"
			+ "  AND (RCC.ROUTECOMPONENTTYPE IN (12)) AND (RCC.ROUTEPROTECTIONTYPE IN (1,2)) AND (RCC.ASONTCCOMPONENTID > 0) \n"
			+ "  INNER JOIN NCCOMPONENT NCC ON (RCC.NCCOMPONENTID = NCC.NCCOMPONENTID) \n"
			+ "  INNER JOIN NETWORKCONNECTION NC ON (  NCC.CONNECTIONID = NC.CONNECTIONID  AND NC.CONNECTIONID = :connid )), \n"
			+ "  TEMP2 AS  \n"
			+ "  ( SELECT N.CONNECTIONID, N.CONNECTIONNAME, N.CONNECTIONRATE, N.OTNLATENCY   \n"
			+ "  FROM NETWORKCONNECTION N  \n"
			+ "  WHERE N.CONNECTIONID IN   \n"
			+ "  ( SELECT DISTINCT RCC.SERVERID   \n" + "  FROM ROUTECOMPONENT RCC   \n"
			+ "  INNER JOIN NCCOMPONENT NCC ON (RCC.NCCOMPONENTID = NCC.NCCOMPONENTID)  \n"
			+ "  INNER JOIN NETWORKCONNECTION NC ON ( NCC.CONNECTIONID = NC.CONNECTIONID   \n"
			+ "  AND NC.CONNECTIONID = :connid  AND RCC.SERVERID != NC.CONNECTIONID)   \n"
			+ "  WHERE RCC.ROUTEPROTECTIONTYPE IN (1,2) AND RCC.SERVERID > 0  \n" + "  UNION  \n"
			+ "  SELECT ARTE.ASONSERVERID  \n" + "  FROM TEMP1 ARTE  \n" + "  WHERE ARTE.ASONSERVERTYPE = 3 \n"
			+ "  UNION \n" + "  SELECT ARTE.ASONSERVERID   \n" + "  FROM ASONTCCRTE ARTE  \n"
			+ "  INNER JOIN ASONTCC TCC ON ( ARTE.ASONTCCID = TCC.ASONTCCID )  \n"
			+ "  AND ARTE.ASONRTEROLE IN (0) and ARTE.ASONSERVERTYPE = 3 \n"
			+ "  INNER JOIN ASONTC TC ON ( TC.ASONTCID = TCC.ASONTCID) \n"
			+ "  INNER JOIN ASONTC ASONIMPLICIT ON (ASONIMPLICIT.ASONTCID = TC.ASONTCID) \n"
			+ "  INNER JOIN TEMP1 ASONIMPLICITTCRTE ON ( ASONIMPLICIT.ASONID = ASONIMPLICITTCRTE.ASONSERVERID)  \n"
			+ "  AND ASONIMPLICITTCRTE.ASONSERVERTYPE = 2 )  )  \n"
			+ "  SELECT NVL( SUM(OTNLATENCY), 0 ) OTNLATENCY FROM TEMP2 ";

	@Override
	@Transactional("otnAsonTransactionManager")
	public int updateOTNLatencyOnNetworkConnection(Long connectionId, Long latency) {
		mLogger.debug("inside updateOTNLatencyOnNetworkConnection method:::");
		try {
			
			Session session = sessionFactory.getCurrentSession();
			mLogger.debug("updateOTNLatencyOnNetworkConnection got session object:::{}", session);
			NativeQuery<?> query = session.createNativeQuery(UPDATE_OTNLATENCY_NC);
			query.setParameter("latency", latency);
			query.setParameter("connid", connectionId);
			if(mLogger.isDebugEnabled()) {
				mLogger.debug("updateOTNLatencyOnNetworkConnection query : {}",query.toString());
			}
			
			int update = query.executeUpdate();
			mLogger.debug("updateOTNLatencyOnNetworkConnection update : {}",update);
			return update ;
		}catch (HibernateException e) {
			mLogger.error("updateOTNLatencyOnNetworkConnection HibernateException : ",e);
		}catch (Exception e) {
			mLogger.error(" updateOTNLatencyOnNetworkConnection Exception : ",e);
		}
		
		// Reached only after a caught failure, while a 0 from executeUpdate means no row matched.
		return 0;	
		
				
	}

	@Override
	@Transactional("otnAsonTransactionManager")
	public int updateOTNLatencyOnCONNEC(Long connectionId, Long latency, boolean physical) {
	mLogger.debug("inside updateOTNLatencyOnCONNEC method:::");
	try {
		
		Session session = sessionFactory.getCurrentSession();
		mLogger.debug("updateOTNLatency got session object:::{}", session );
		// The OTS statement is prepared first and replaced when physical is false; both statements
		// bind the same :latency and :connid names.
		NativeQuery query = session.createNativeQuery(UPDATE_OTNLATENCY_CONNEC_OTS);
				
		if(!physical) {
			 query = session.createNativeQuery(UPDATE_OTNLATENCY_CONNEC);
		} 

		query.setParameter("latency", latency);
		query.setParameter("connid", connectionId);
		if(mLogger.isDebugEnabled()) {
			mLogger.debug("updateOTNLatencyOnCONNEC query : {}",query.toString());
		}
		
		int update = query.executeUpdate();
		mLogger.debug("updateOTNLatencyOnCONNEC update : {}",update);
		return update ;
	}catch (HibernateException e) {
		mLogger.error("updateOTNLatencyOnCONNEC HibernateException : ",e);
	}catch (Exception e) {
		mLogger.error(" updateOTNLatencyOnCONNEC Exception : ",e);
	}
	
	return 0;	
	}

	
	@Override
	@Transactional("otnAsonTransactionManager")
	public Long getDerivedOtnLatencyByConnId(Long connectionId) {
	mLogger.debug("inside getDerivedOtnLatencyByConnId method:::");
	try {
		
		Session session = sessionFactory.getCurrentSession();
		NativeQuery query = session.createNativeQuery(GET_CALCULATED_OTNLATENCY);
		query.setParameter("connid", connectionId);
		if(mLogger.isDebugEnabled()) {
			mLogger.debug("getDerivedOtnLatencyByConnId query : {}",query.toString());								
		}
		
		// An aggregate without GROUP BY returns exactly one row, so the result is non-null on
		// success. Going through Number accepts whatever numeric type the driver returns, for
		// example a BigDecimal 12 becomes 12L.
		long otnlatency = ((Number) query.uniqueResult()).longValue();
		mLogger.debug("getDerivedOtnLatencyByConnId returning otnlatency : {}", otnlatency);
		return otnlatency;
		
		}catch (HibernateException e) {
			mLogger.error("getDerivedOtnLatencyByConnId HibernateException : ",e);
		}catch (Exception e) {
			mLogger.error(" getDerivedOtnLatencyByConnId Exception : ",e);
		}
		
		// Null marks a failed query, unlike the 0 returned when the connection has no servers.
		return null;
	}
	
	@Override
	@Transactional("otnAsonTransactionManager")
	public Long getOTNLatencyByConnectionId(Long connectionId) {
	mLogger.debug("inside getOTNLatencyByConnectionId method:::");
	boolean status = false;
	try {
		
		Session session = sessionFactory.getCurrentSession();
		mLogger.debug("getOTNLatencyByConnectionId got session object:::{}", session );
		NativeQuery query = session.createNativeQuery(GET_OTNLATENCY_BY_NCID);
		query.setParameter("connid", connectionId);
		// uniqueResult is null when no row matches or the column is null, and the cast then throws
		// a NullPointerException. More than one row also throws. The generic catch turns both
		// cases into a null return.
		long otnlatency = ((Number) query.uniqueResult()).longValue();
		
		mLogger.debug("getOTNLatencyByConnectionId returning otnlatency : {}", otnlatency);
		return otnlatency;

		}catch (HibernateException e) {
			mLogger.error("getOTNLatencyByConnectionId HibernateException : ",e);
		}catch (Exception e) {
			mLogger.error(" getOTNLatencyByConnectionId Exception : ",e);
		}
		
		return null;
	}
	
	@Override
	@Transactional("otnAsonTransactionManager")
	public List<Long> getClientIdsUsingServerIds(List<Long> connIds) {
		
		List<Long> results = new ArrayList<Long>();
		mLogger.debug( "inside getClientIdsUsingServerId method:::");
		try {				
			Session session = sessionFactory.getCurrentSession();
			NativeQuery query = session.createNativeQuery(GET_CLIENTS_OF_CONNECTIONS);
			// Expands :connids into one bind value per id, so [4, 9] becomes two placeholders
			// inside the IN list.
			query.setParameterList("connids", connIds);
			if(mLogger.isDebugEnabled()) {
				mLogger.debug("getClientIdsUsingServerId query : {}",query.toString());
			}
			// Each id is narrowed through Number to a Long, keeping the order set by the query's
			// ORDER BY.
			for (Object t : query.list()) {
				Long x = ((Number) t).longValue();
				results.add(x);
			}
		}catch (HibernateException e) {
			mLogger.error("getClientIdsUsingServerId HibernateException : ",e);
		}catch (Exception e) {
			mLogger.error(" getClientIdsUsingServerId Exception : ",e);
		}
		mLogger.debug( "getClientIdsUsingServerId results : {}",results);
		// Never null: after a failure the caller gets whatever was added before the error, usually
		// an empty list.
		return results;
		
	}

}
