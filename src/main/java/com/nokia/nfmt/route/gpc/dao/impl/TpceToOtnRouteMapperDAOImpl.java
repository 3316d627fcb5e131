/*
 * Runs two native SQL queries through the current Hibernate session of the injected session
 * factory, and a result transformer turns each result row into a model object. The first query
 * matches a route element's ingress and egress network elements and termination points to a trail
 * between paired ports. The second finds the OTN termination point tied to a 3R-flagged port of a
 * given network element. Both read their result with uniqueResult, so each expects at most one
 * matching row. getCurrentSession needs a session already bound to the calling context.
 */
package com.nokia.nfmt.route.gpc.dao.impl;

import com.nokia.gpcint.tpce.core.model.api.RouteElementBase;
import com.nokia.nfmt.route.gpc.dao.TpceToOtn3RInfoResultTransformer;
import com.nokia.nfmt.route.gpc.dao.TpceToOtnRouteL0ResultTransformer;
import com.nokia.nfmt.route.gpc.dao.TpceToOtnRouteMapperDAO;
import com.nokia.nfmt.route.gpc.model.TpceToOtn3RInfo;
import com.nokia.nfmt.route.gpc.model.TpceToOtnRouteInfoL0;

import org.hibernate.SessionFactory;
import org.hibernate.query.Query;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Repository;

/**
 * This class queries the DB and returns the corresponding OTN router resource 
 * for the TPCE router element 
 */

@Repository
public class TpceToOtnRouteMapperDAOImpl implements TpceToOtnRouteMapperDAO {

	private static final Logger LOG = LoggerFactory
			.getLogger(TpceToOtnRouteMapperDAOImpl.class);

	/**
	 * The qualifier picks which session factory bean is injected, and the setter below can replace
	 * it.
	 */
	@Autowired
	@Qualifier("otnAsonSessionFactory")
	SessionFactory sessionFactory;

	@Override
	public TpceToOtnRouteInfoL0 getOtnResourcesFromTpceRouteElement(RouteElementBase routeElement) {
		LOG.debug("Entering getOtnResourcesFromTpceRouteElement with Id:{}", routeElement.getRouteElementId());
		
		// The CTE pairs the A and Z ports that share one portconnid and keeps only native names
		// containing 'PTP:1'. It strips 'PTP:' to form data link ids: for example, 'PTP:17'
		// becomes '17'. The outer select joins the trail id to networkconnection for its name and
		// rate, then filters on the stripped ids.
		String otnResourceQueryStr = " with temp as \n"
				+ " ( select connec.otnmapper trailid, aport.portid aportid, aport.neid anprneid, replace(aport.nativename,'PTP:') adatalinkid, \n"
				+ " zport.portid zportid, zport.neid znprneid, replace(zport.nativename,'PTP:') zdatalinkid \n" 
				+ " from ason_prt aport \n" 
				+ " inner join ason_connec connec on (aport.portconnid = connec.portconnid) \n"
				+ " inner join ason_prt zport on (zport.portconnid = connec.portconnid) \n" 
				+ " where aport.nativename like '%PTP:1%' \n"
				+ " and zport.nativename like '%PTP:1%' \n" 
				+ " and aport.neid = :ingressneid \n" 
				+ " and zport.neid = :egressneid \n" 
				+ " )  \n"
				+ " select trailid, connectionname, connectionrate, anprneid, adatalinkid, znprneid, zdatalinkid \n" 
				+ " from temp \n" 
				+ " inner join networkconnection nc on (  trailid = nc.connectionid )  \n"
				+ " where adatalinkid = :ingressdlid \n"
				+ " and zdatalinkid = :egressdlid ";
		

		TpceToOtnRouteL0ResultTransformer rteTransformer = new TpceToOtnRouteL0ResultTransformer();
		Query query = (Query) getSessionFactory().getCurrentSession().createNativeQuery(otnResourceQueryStr);
		query.setParameter("ingressneid", routeElement.getIngressNe());
		query.setParameter("egressneid", routeElement.getEgressNe());
		// Termination points are bound by their toString form, so that form must equal the
		// stripped native name for a row to match.
		query.setParameter("ingressdlid", routeElement.getIngressTerminationPoint().toString());
		query.setParameter("egressdlid", routeElement.getEgressTerminationPoint().toString());
		// The transformer receives the columns under the aliases given in the select list and
		// builds the TpceToOtnRouteInfoL0.
		query.setResultTransformer(rteTransformer);
		
		// uniqueResult returns null when no row matches and throws when several do; nothing
		// catches it here, so the exception reaches the caller.
		TpceToOtnRouteInfoL0 rteElemInfo = (TpceToOtnRouteInfoL0) query.uniqueResult();
		LOG.debug("returning from  getOtnResourcesFromTpceRouteElement with rteElemInfo:{}", rteElemInfo);
		return rteElemInfo;
	}
	

	
	@Override
	public TpceToOtn3RInfo get3RInfoFromTpceRouteElement(Integer nprNeId, Integer portIfIndex) {
		LOG.debug("Entering get3RInfoFromTpceRouteElement with nprNeId: {} , portIfIndex: {} ", nprNeId, portIfIndex);
		TpceToOtn3RInfo threeRInfo = null;
		
		// Joins tp to the node whose nprcomponentneid is the given id, then to that element's
		// ports with involvedin3r = 1 whose native name without 'PTP:' equals the ifIndex.
		// regexp_substr takes the second '/'-separated segment of the port user label, so a label
		// 'a/b/c' gives 'b', which must equal the TP native name.
		String threeRQueryStr = 
				" select otntp.neid otnneid, n.name nename, otntp.tpid otntpid, otntp.tpnativename tpname \n"
				+ " from tp otntp \n"
				+ " inner join node n on (n.handle = otntp.neid and n.nprcomponentneid = :nprNeId ) \n"
				+ " inner join ason_prt prt on ( prt.neid = n.nprcomponentneid  \n"
				+ " and prt.involvedin3r = 1  \n"
				+ " and REPLACE(prt.nativename,'PTP:') =   :ifIndex \n"
				+ " ) \n"
				+ " where regexp_substr(prt.userlabel, '[^/]+',1,2) = otntp.tpnativename \n"
				+ " and tptype = 0 ";

		TpceToOtn3RInfoResultTransformer threeRTransformer = new TpceToOtn3RInfoResultTransformer();
		Query query = (Query) getSessionFactory().getCurrentSession().createNativeQuery(threeRQueryStr);
		query.setParameter("nprNeId", nprNeId);
		// The Integer is compared with the text left by REPLACE, so the match depends on the
		// database converting between the two types.
		query.setParameter("ifIndex", portIfIndex);
		query.setResultTransformer(threeRTransformer);
		
		// Every exception, including more than one matching row, is caught and logged, and null is
		// returned. Callers therefore cannot tell a failure from no match.
		try {
			threeRInfo = (TpceToOtn3RInfo)query.uniqueResult();
		} catch (Exception e) {
			e.printStackTrace(System.err);
			LOG.info("get3RInfoFromTpceRouteElement: No corresponding 3R element found");
		} 
		LOG.debug("returning from  get3RInfoFromTpceRouteElement with threeRInfo:{}", threeRInfo);
		return threeRInfo;
	}

	public SessionFactory getSessionFactory() {
		return sessionFactory;
	}

	public void setSessionFactory(SessionFactory sessionFactory) {
		this.sessionFactory = sessionFactory;
	}

}
