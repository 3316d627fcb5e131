/*
 * Builds route previews from the database for one connection and, optionally, the server
 * connections it rides on. getConnectionRoute loads endpoint details and the server trails each
 * route uses into maps keyed by connection id, then isMultiOdujServerCase picks how routes are
 * grouped into working and protection lists. alignConnectionRoute orders each list into a
 * node-to-node walk, and mapRouteResp turns the groups into PathsByEndPointPair entries.
 * getPreviewResponsePairs is separate: it reads one stored JSON document per client request id,
 * converts each primary/secondary pair into paths, then deletes the stored row.
 */
package com.belvevan.oms1350.wdm.appserver.dao.routePreview.jdbc;

import com.belvevan.oms1350.commonweb.util.LogHolder;
import com.belvevan.oms1350.wdm.appserver.dao.routePreview.RoutePreviewDao;
import com.belvevan.oms1350.wdm.appserver.utils.db.AbstractJdbcDao;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nokia.nfmt.capability.enums.LayerRate;
import com.nokia.nfmt.gre.model.ConnectionDetail;
import com.nokia.nfmt.gre.model.ConnectionRoute;
import com.nokia.nfmt.gre.model.PreviewRouteConnectionData;
import com.nokia.nfmt.gre.model.PreviewRouteConnectionDataPair;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionRate;
import com.nokia.umc.route.preview.model.EndPoint;
import com.nokia.umc.route.preview.model.LinkResource;
import com.nokia.umc.route.preview.model.LinkType;
import com.nokia.umc.route.preview.model.Path;
import com.nokia.umc.route.preview.model.PathType;
import com.nokia.umc.route.preview.model.PathsByEndPointPair;
import com.nokia.umc.route.preview.model.PreviewConnectionInfo;
import com.nokia.umc.route.preview.model.PreviewResponse;
import com.nokia.umc.route.preview.model.PreviewRoutes;
import com.nokia.umc.route.preview.model.PreviewRoutesForMultiServices;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.ResultSetExtractor;
import org.springframework.jdbc.core.RowMapper;

/**
 * The only fields are the row mappers and the result-set extractor, which keep no per-call data,
 * so each public call works only on maps it creates itself; queries go through the named JDBC
 * template inherited from AbstractJdbcDao.
 */
public class RoutePreviewDaoImpl extends AbstractJdbcDao implements RoutePreviewDao {

	/**
	 * Maps one row of the detail query in populateConnectionDetail; the column labels must match
	 * that query's aliases, such as connid, srcnename and sinktpname, or getLong/getString throws
	 * SQLException.
	 */
	private RowMapper<ConnectionDetail> ConnectionDetailListMapper = new RowMapper<ConnectionDetail>() {
		@Override
		public ConnectionDetail mapRow(ResultSet rs, int rowNum) throws SQLException {
			Logger lg = LogHolder.getDbLogger();
			if (lg == null)
				lg = LoggerFactory.getLogger(this.getClass());
			ConnectionDetail connDetail = new ConnectionDetail();
			connDetail.setConnId(rs.getLong("connid"));
			connDetail.setConnName(rs.getString("connectionname"));
			connDetail.setConnectionRate(rs.getShort("connectionrate"));
			connDetail.setProtectionType(rs.getShort("protectiontype"));
			connDetail.setA1NeName(rs.getString("srcnename"));
			connDetail.setA1NeId(rs.getLong("srcneid"));
			connDetail.setA1TpId(rs.getLong("srctpid"));
			connDetail.setA1TpNativeName(rs.getString("srctpname"));
			connDetail.setZ1NeName(rs.getString("sinknename"));
			connDetail.setZ1NeId(rs.getLong("sinkneid"));
			connDetail.setZ1TpId(rs.getLong("sinktpid"));
			connDetail.setZ1TpNativeName(rs.getString("sinktpname"));
			return connDetail;
		}
	};

	/**
	 * Maps one row of the route query in populateConnectionRoute, where serverconnid is the server
	 * trail's own connection id. A1SUBNEID and Z1SUBNEID come from a left outer join, so they can
	 * be SQL NULL, which JDBC getLong reads as 0.
	 */
	private RowMapper<ConnectionRoute> ConnectionRouteListMapper = new RowMapper<ConnectionRoute>() {
		@Override
		public ConnectionRoute mapRow(ResultSet rs, int rowNum) throws SQLException {
			Logger lg = LogHolder.getDbLogger();
			if (lg == null)
				lg = LoggerFactory.getLogger(this.getClass());
			ConnectionRoute connRoute = new ConnectionRoute();
			connRoute.setConnId(rs.getLong("connid"));
			connRoute.setConnProtectionType(rs.getShort("connprotectiontype"));
			connRoute.setServerConnId(rs.getLong("serverconnid"));
			connRoute.setConnName(rs.getString("connectionname"));
			connRoute.setConnectionRate(rs.getShort("connectionrate"));
			connRoute.setConnnectionType(rs.getShort("connectiontype"));
			connRoute.setRouteProtectionType(rs.getShort("routeprotectiontype"));
			connRoute.setOtnLatency(rs.getLong("otnlatency"));
			connRoute.setA1NeName(rs.getString("srcnename"));
			connRoute.setA1NeId(rs.getLong("srcneid"));
			connRoute.setA1SubNeId(rs.getLong("A1SUBNEID"));
			connRoute.setZ1NeName(rs.getString("sinknename"));
			connRoute.setZ1NeId(rs.getLong("sinkneid"));
			connRoute.setZ1SubNeId(rs.getLong("Z1SUBNEID"));
			return connRoute;
		}
	};

	/**
	 * Builds the preview for previewConnInfo: details first, then the multiOduj decision, then
	 * routes, then grouping and mapping. The order matters because each step reads maps filled by
	 * the one before it.
	 */
	@Override
	public PreviewRoutes getConnectionRoute(PreviewConnectionInfo previewConnInfo) {
		Logger lg = LogHolder.getDbLogger();
		if (lg == null)
			lg = LoggerFactory.getLogger(this.getClass());
		PreviewRoutes previewRoutes = new PreviewRoutes();
		
		// NOTE: server conections follow same precedure
		Map<Long, LinkedList<ConnectionDetail>> connDetailMap = new HashMap<>();
		Map<Long, LinkedList<ConnectionDetail>> serverConnDetailMap = new HashMap<>();
		// One query loads both the main connection and every server connection; rows are split by
		// id into the two maps, each keeping query order.
		populateConnectionDetail(previewConnInfo, connDetailMap, serverConnDetailMap);
		// connDetailMap only ever receives rows whose id equals the requested connection id, so
		// its single key is that id; with no detail rows the connection id is left unset on
		// previewRoutes.
		if (connDetailMap.keySet().size() > 0) {
			Set<Long> ks = connDetailMap.keySet();
			Iterator i = ks.iterator();
			if (i.hasNext())
				previewRoutes.setConnectionId((long) i.next());
		}
		
		Map<Long, List<ConnectionRoute>> connRouteMap = new HashMap<>();
		Map<Long, List<ConnectionRoute>> serverConnRouteMap = new HashMap<>();
		// Must run after populateConnectionDetail, because it reads serverConnDetailMap, and
		// before populateConnectionRoute, because the flag decides whether the main connection's
		// own routes are queried as well.
		boolean multiOdujServerCase = isMultiOdujServerCase(serverConnDetailMap);
		populateConnectionRoute(previewConnInfo, connRouteMap, serverConnRouteMap, multiOdujServerCase);

		List<RoutesBy2EndPoints> alignedRouteMap = new ArrayList<>();
		// With server ids and the multiOduj case, routes of the main connection and its servers
		// are merged into one working path and an optional protection path, labelled with the main
		// connection's endpoints. With server ids otherwise, each server connection is aligned and
		// labelled on its own. With no server ids, the main connection's routes are used directly.
		if (previewConnInfo.getServerConnectionIds().size() > 0) {
			if (multiOdujServerCase) {
				populateRouteMap_multiOduj(alignedRouteMap, previewRoutes.getConnectionId(), connDetailMap, serverConnDetailMap, connRouteMap, serverConnRouteMap);
				mapRouteResp(previewRoutes, alignedRouteMap, connDetailMap);
			} else {
				populateRouteMap(alignedRouteMap, serverConnDetailMap, serverConnRouteMap);
				mapRouteResp(previewRoutes, alignedRouteMap, serverConnDetailMap);
			}
		} else {
			populateRouteMap(alignedRouteMap, connDetailMap, connRouteMap);
			mapRouteResp(previewRoutes, alignedRouteMap, connDetailMap);
		}

		if (lg.isDebugEnabled())
			lg.debug("RoutePreviewDaoImpl.getConnectionRoute query retuned  ::{}", previewRoutes.toString());

		return previewRoutes;
	}

	@Override
	public PreviewRoutesForMultiServices getPreviewResponsePairs(String clientRequestId) throws Exception {

		Logger lg = LogHolder.getDbLogger();
		if (lg == null)
			lg = LoggerFactory.getLogger(this.getClass());

		PreviewRoutesForMultiServices routesForMultiServices = new PreviewRoutesForMultiServices();
		List<PreviewResponse> previewResponseList = new ArrayList<>();
		// Only the first matching row is read, because the extractor stops after one rs.next().
		final String REQ_QUERY_STR = "SELECT PREVIEWRESPONSEDATA FROM PREVIEWROUTEDATA WHERE CLIENTREQUESTID = :clientRequestId";

		Map<String, Object> inputMap = new HashMap<>();
		inputMap.put("clientRequestId", clientRequestId);
		String clobString = getNamedJdbcTemplate().query(REQ_QUERY_STR, inputMap,
				previewResponseExtractor);
		// The extractor returns the empty string when no row matches; the response then holds an
		// empty list and no request id, and the delete below is skipped.
		if("".equalsIgnoreCase(clobString)){
			routesForMultiServices.setPreviewResponsePairs(previewResponseList);
			return routesForMultiServices;
		}
		// readValue throws on malformed JSON. The exception leaves the method before the delete,
		// so the stored row is kept.
		ObjectMapper mapper = new ObjectMapper();
		List<PreviewRouteConnectionDataPair> connectionDataPairs = mapper.readValue(clobString,
				new TypeReference<List<PreviewRouteConnectionDataPair>>() {
				});
		// These holders are reused across loop iterations, but each pair gets a fresh
		// PreviewResponse and fresh lists, so no pair shares a list with another.
		PreviewRouteConnectionData primaryRouteConnectionData = null;
		PreviewRouteConnectionData secondaryRouteConnectionData = null;
		PreviewResponse previewResponse = null;
		PathsByEndPointPair pathsByEndPointPair = null;
		List<PathsByEndPointPair> pathsByEndPointPairs = null;
		for (PreviewRouteConnectionDataPair connectionDataPair : connectionDataPairs) {
			primaryRouteConnectionData = connectionDataPair.getPrimaryConnectionData();
			previewResponse = new PreviewResponse();
			
			if(primaryRouteConnectionData != null){
				pathsByEndPointPair = getPathsByEndPointPairs(primaryRouteConnectionData);
				// A primary without a ConnectionDetail yields null here, so that response gets no
				// primary list at all.
				if (pathsByEndPointPair != null) {
					pathsByEndPointPairs = new ArrayList<>();
					pathsByEndPointPairs.add(pathsByEndPointPair);
					previewResponse.setPathsByEndPointPair_primary(pathsByEndPointPairs);
				}
				// This is set on the shared result for every pair that has a primary, so the map
				// from the last such pair is the one returned.
				routesForMultiServices.setServerIdMapWithReservedCapacity(primaryRouteConnectionData.getServerIdMapWithRsvCapacity());
			}
			
			secondaryRouteConnectionData = connectionDataPair.getSecondaryConnectionData();
			if(secondaryRouteConnectionData != null){
				pathsByEndPointPair = getPathsByEndPointPairs(secondaryRouteConnectionData);
				if (pathsByEndPointPair != null) {
					pathsByEndPointPairs = new ArrayList<>();
					pathsByEndPointPairs.add(pathsByEndPointPair);
					previewResponse.setPathsByEndPointPair_secondary(pathsByEndPointPairs);
				}
			}
			
			// Added even when both halves are null, so the output list has exactly one entry per
			// stored pair, in stored order.
			previewResponseList.add(previewResponse);
		}

		routesForMultiServices.setReqIdentifier(clientRequestId);
		routesForMultiServices.setPreviewResponsePairs(previewResponseList);

		// delete after fetching
		final String DELETE_QUERY_STR = "DELETE FROM PREVIEWROUTEDATA WHERE CLIENTREQUESTID = :clientRequestId";
		// The row is deleted only after every pair has been converted. status is the deleted row
		// count, so the log shows true only when exactly one row was removed.
		int status = getNamedJdbcTemplate().update(DELETE_QUERY_STR, inputMap);
		lg.info("Preview data deleted status: {}", status==1);
		return routesForMultiServices;
	}

	private ResultSetExtractor<String> previewResponseExtractor = new ResultSetExtractor<String>() {

		@Override
		public String extractData(ResultSet rs) throws SQLException, DataAccessException {
			String clobString = "";
			if (rs.next()) {
				clobString = rs.getString("PREVIEWRESPONSEDATA");
			}
			return clobString;
		}
	};


	/**
	 * Returns null when the data has no ConnectionDetail. Otherwise the pair is always typed
	 * WORKING and carries exactly two paths: index 0 from the working routes and index 1 from the
	 * protection routes, either of which may be empty.
	 */
	private PathsByEndPointPair getPathsByEndPointPairs(PreviewRouteConnectionData routeConnectionData) {
		
		PathsByEndPointPair pathsByEndPointPair = null;
		ConnectionDetail connectionDetail = routeConnectionData.getConnectionDetail();
		if (connectionDetail != null) {
			pathsByEndPointPair = new PathsByEndPointPair();
			pathsByEndPointPair.setPathType(PathType.WORKING);
			pathsByEndPointPair.setSrcEndPoint(mapEndPoint(connectionDetail.getA1NeId(), connectionDetail.getA1NeName(),
					connectionDetail.getA1TpId()));
			pathsByEndPointPair.setSinkEndPoint(mapEndPoint(connectionDetail.getZ1NeId(),
					connectionDetail.getZ1NeName(), connectionDetail.getZ1TpId()));
			pathsByEndPointPair.setA1PackName(connectionDetail.getA1PackName());
			pathsByEndPointPair.setZ1PackName(connectionDetail.getZ1PackName());
			pathsByEndPointPair.setContainer(connectionDetail.getContainer());
			// The CTP labels are set after mapEndPoint, because mapEndPoint clears them to the
			// empty string.
			pathsByEndPointPair.getSrcEndPoint().setCtpLabel(connectionDetail.getA1TpNativeName());
			pathsByEndPointPair.getSinkEndPoint().setCtpLabel(connectionDetail.getZ1TpNativeName());

			List<Path> paths = new ArrayList<>();
			paths.add(getPath(routeConnectionData.getConnectionRoutes_working()));
			paths.add(getPath(routeConnectionData.getConnectionRoutes_protection()));
			pathsByEndPointPair.getAllPaths().addAll(paths);
		}
		return pathsByEndPointPair;
	}

	/**
	 * Keeps the input order; unlike mapRouteResp, there is no alignment step and the hop count is
	 * copied. Link ends get port id -1, and the long latency is narrowed to int, which drops the
	 * high bits of values outside int range.
	 */
	private Path getPath(List<ConnectionRoute> connectionRoutes) {
		List<LinkResource> linkResourceList = new LinkedList<>();
		LinkResource linkResource = null;
		Path path = new Path();
		for (ConnectionRoute connectionRoute : connectionRoutes) {
			linkResource = new LinkResource();
			linkResource.type = LinkType.Trail;

			linkResource.setaEnd(mapEndPoint(connectionRoute.getA1NeId(), connectionRoute.getA1NeName(), -1));
			linkResource.setzEnd(mapEndPoint(connectionRoute.getZ1NeId(), connectionRoute.getZ1NeName(), -1));
			linkResource.setTrailId(connectionRoute.getServerConnId());
			linkResource.setTrailName(connectionRoute.getConnName());
			linkResource.setOtnLatency((int) connectionRoute.getOtnLatency());
			linkResource.setNumOfHops(connectionRoute.getNumOfHops());
			linkResourceList.add(linkResource);
		}
		path.setLinkResourceList(linkResourceList);
		return path;
	}

	/**
	 * The IN list holds the main id and all server ids. Ordering by nccomponenttype puts a
	 * connection's type-1 row before its type-2 row, so getFirst gives the endpoints used for
	 * working paths and getLast gives the endpoints used for protection paths in populateRouteMap
	 * and populateRouteMap_multiOduj.
	 */
	private void populateConnectionDetail(PreviewConnectionInfo previewConnInfo,
			Map<Long, LinkedList<ConnectionDetail>> connDetailMap, Map<Long, LinkedList<ConnectionDetail>> serverConnDetailMap) {
		Logger lg = LogHolder.getDbLogger();
		if (lg == null)
			lg = LoggerFactory.getLogger(this.getClass());
		final String REQCONNINFOQUERYSTR = " select NC.connectionid connid, connectionname, connectionrate,NC.protectiontype, A.name srcnename, NCC.srcneid,  NCC.srctpid, C.tpnativename srctpname, B.name sinknename, NCC.sinkneid, NCC.sinktpid, D.tpnativename sinktpname "
				+ " from networkconnection NC " + " INNER JOIN NCCOMPONENT NCC ON (NC.CONNECTIONID = NCC.CONNECTIONID ) "
				+ " INNER JOIN NODE A ON ( A.handle = NCC.srcneid) " + " INNER JOIN NODE B ON ( B.handle = NCC.sinkneid) "
				+ " INNER JOIN TP C ON ( C.tpid = NCC.srctpid) " + " INNER JOIN TP D ON ( D.tpid = NCC.sinktpid) "
				+ " where nc.connectionid IN ( :connids ) " + " AND  ncc.nccomponenttype in (1,2) "
				+ " order by ncc.nccomponenttype ";
		Map<String, Object> pmap = new HashMap<>();
		List<Long> connIds = new ArrayList<>();
		connIds.add(previewConnInfo.getConnectionId());
		connIds.addAll(previewConnInfo.getServerConnectionIds());
		pmap.put("connids", connIds);
		final String query = REQCONNINFOQUERYSTR;
		lg.debug("RoutePreviewDaoImpl.getConnectionRoute  executing RequestConnectionInfo query :: + {}", query);
		List<ConnectionDetail> connDetails = new ArrayList<>();
		connDetails = getNamedJdbcTemplate().query(query, pmap, this.ConnectionDetailListMapper);
		for (ConnectionDetail d : connDetails) {
			if (lg.isDebugEnabled())
				lg.debug("RoutePreviewDaoImpl.getConnectionRoute ConnectionDetail  ::{}", d.toString());
			
			// The two checks are independent: an id that is both the main id and listed as a
			// server id lands in both maps.
			if (d.getConnId() == previewConnInfo.getConnectionId()) {
				if (connDetailMap.containsKey(d.getConnId()))
					connDetailMap.get(d.getConnId()).add(d);
				else {
					LinkedList<ConnectionDetail> l = new LinkedList<>();
					l.add(d);
					connDetailMap.put(d.getConnId(), l);
				}
			}
			if (previewConnInfo.getServerConnectionIds().contains(d.getConnId())) {
				if (serverConnDetailMap.containsKey(d.getConnId()))
					serverConnDetailMap.get(d.getConnId()).add(d);
				else {
					LinkedList<ConnectionDetail> dl = new LinkedList<>();
					dl.add(d);
					serverConnDetailMap.put(d.getConnId(), dl);
				}
			}
		}
		
	}

	/**
	 * The ids queried are the server ids when there are any, plus the main id in the multiOduj
	 * case; otherwise only the main id. So connRouteMap stays empty when server ids exist and the
	 * multiOduj case does not apply.
	 */
	private void populateConnectionRoute(PreviewConnectionInfo previewConnInfo,
			Map<Long, List<ConnectionRoute>> connRouteMap, Map<Long, List<ConnectionRoute>> serverConnRouteMap, boolean multiOdujServerCase) {
		Logger lg = LogHolder.getDbLogger();
		if (lg == null)
			lg = LoggerFactory.getLogger(this.getClass());
		List<Long> connIds = new ArrayList<>();
		if (previewConnInfo.getServerConnectionIds().size() > 0) {
			connIds.addAll(previewConnInfo.getServerConnectionIds());
			if (multiOdujServerCase)
				connIds.add(previewConnInfo.getConnectionId());
		} else
			connIds.add(previewConnInfo.getConnectionId());

		// TEMP1 collects, for each queried connection, the server ids its route components point
		// to. It prefers a virtual-server association, then for component type 14 the connection
		// owning the server component, and otherwise the server id itself. The UNION adds ASON
		// route entries, remapping route protection 1 to 2 or 3 by route role. The outer select
		// then attaches each server connection's name, rate, latency and type-1 endpoints, and the
		// GROUP BY folds duplicate rows.
		final String ROUTEQUERYSTR = "   WITH TEMP1 AS   " + "( SELECT DISTINCT nc.connectionid connid, nc.protectiontype connprotectiontype,   "
				+ " CASE WHEN VS.serverconnectionid IS NOT NULL THEN VS.serverconnectionid WHEN RCC.ROUTECOMPONENTTYPE = 14 THEN SERVERNCC.CONNECTIONID ELSE RCC.SERVERID END serverconnid,   "
				+ " RCC.ROUTEPROTECTIONTYPE   " + " FROM ROUTECOMPONENT RCC   "
				+ " INNER JOIN NCCOMPONENT NCC ON (RCC.NCCOMPONENTID = NCC.NCCOMPONENTID )   "
				+ " INNER JOIN NETWORKCONNECTION NC ON ( NCC.CONNECTIONID = NC.CONNECTIONID and nc.connectionid in ( :connids ) and ncc.nccomponenttype IN ( 1,2)  )   "
				+ " LEFT OUTER JOIN NCCOMPONENT SERVERNCC ON ( RCC.SERVERID = SERVERNCC.NCCOMPONENTID  )   "
				+ " LEFT OUTER JOIN VIRTUALSERVERASSOC VS ON ( RCC.SERVERID = VS.associatedconnectionid )   "
				+ " WHERE  RCC.SERVERID > 0   " + " AND RCC.SERVERID != NC.CONNECTIONID   "
				+ " AND RCC.ROUTEPROTECTIONTYPE IN (1,2,3)   " + " UNION   "
				+ " SELECT distinct nc.connectionid connid, nc.protectiontype connprotectiontype, ARTE.ASONSERVERID serverconnid,  "
				+ " CASE  WHEN (ARTE.ASONRTEROLE = 0 AND RCC.ROUTEPROTECTIONTYPE = 1) THEN 2  "
				+ " WHEN (ARTE.ASONRTEROLE = 1 AND RCC.ROUTEPROTECTIONTYPE = 1) THEN 3  "
				+ " ELSE RCC.ROUTEPROTECTIONTYPE END ROUTEPROTECTIONTYPE   "
				+ " FROM ASONTCCRTE ARTE    INNER JOIN ASONTCC TCC ON (ARTE.ASONTCCID = TCC.ASONTCCID)    "
				+ " INNER JOIN ROUTECOMPONENT RCC ON (RCC.ASONTCCOMPONENTID = TCC.ASONTCCID)   "
				+ " INNER JOIN NCCOMPONENT NCC ON (RCC.NCCOMPONENTID = NCC.NCCOMPONENTID and ncc.nccomponenttype in ( 1,2 ) )   "
				+ " INNER JOIN NETWORKCONNECTION NC ON (  NCC.CONNECTIONID = NC.CONNECTIONID and nc.connectionid in ( :connids ) )   "
				+ " WHERE (RCC.ROUTECOMPONENTTYPE IN (12))   " + " AND (RCC.ROUTEPROTECTIONTYPE IN (1,2,3))   "
				+ " AND (RCC.ASONTCCOMPONENTID > 0)   " + " AND ARTE.ASONSERVERTYPE = 3   "
				+ " )    SELECT T1.connid, T1.connprotectiontype connprotectiontype, N.CONNECTIONID serverconnid, N.CONNECTIONNAME, N.CONNECTIONRATE, N.connectiontype, T1.ROUTEPROTECTIONTYPE, N.otnlatency,   "
				+ " A.name srcnename, NCC.srcneid, P.A1SUBNEID, B.name sinknename, NCC.sinkneid, P.Z1SUBNEID   "
				+ " FROM NETWORKCONNECTION N   " + " INNER JOIN TEMP1 T1 ON (N.CONNECTIONID = T1.serverconnid)   "
				+ " INNER JOIN NCCOMPONENT NCC ON (N.CONNECTIONID = NCC.CONNECTIONID and ncc.nccomponenttype = 1)   "
				+ " LEFT OUTER JOIN POTENTIALLCIDS P ON ( N.CONNECTIONID = P.SERVERID)   "
				+ " INNER JOIN NODE A ON (A.HANDLE = NCC.srcneid )   "
				+ " INNER JOIN NODE B ON (B.HANDLE = NCC.sinkneid )   "
				+ " group by T1.connid, connprotectiontype, N.connectionid, N.CONNECTIONNAME, N.CONNECTIONRATE, N.otnlatency,  A.name,NCC.srcneid,"
				+ "    P.A1SUBNEID, B.name, NCC.sinkneid, P.Z1SUBNEID, N.connectiontype, T1.ROUTEPROTECTIONTYPE ";
		Map<String, Object> pmap = new HashMap<>();
		pmap.put("connids", connIds);
		final String query = ROUTEQUERYSTR;
		lg.debug("RoutePreviewDaoImpl.getConnectionRoute  executing ConnectionRoute Detail query :: + {}", query);
		List<ConnectionRoute> connRoutes = new ArrayList<>();
		connRoutes = getNamedJdbcTemplate().query(query, pmap, this.ConnectionRouteListMapper);
		for (ConnectionRoute r : connRoutes) {
			if (lg.isDebugEnabled())
				lg.debug("RoutePreviewDaoImpl.getConnectionRoute ConnectionRoute  ::{}", r.toString());
			if (r.getConnId() == previewConnInfo.getConnectionId()) {
				if (connRouteMap.containsKey(r.getConnId()))
					connRouteMap.get(r.getConnId()).add(r);
				else {
					List<ConnectionRoute> l = new ArrayList<>();
					l.add(r);
					connRouteMap.put(r.getConnId(), l);
				}
			}
			if (previewConnInfo.getServerConnectionIds().contains(r.getConnId())) {
				if (serverConnRouteMap.containsKey(r.getConnId()))
					serverConnRouteMap.get(r.getConnId()).add(r);
				else {
					List<ConnectionRoute> rl = new ArrayList<>();
					rl.add(r);
					serverConnRouteMap.put(r.getConnId(), rl);
				}
			}
		}
	}

	/**
	 * Walks greedily from srcNe toward destNe, collecting routes in walk order. Each pass first
	 * adds routes that start and end on the current node, then scans for routes touching it and
	 * moves to the far end of the first one whose far end is unvisited. If the walk stalls before
	 * reaching destNe, the input list is returned unchanged. Example: routes A-B and B-C from A to
	 * C: the first pass adds A-B and moves to B, the second adds B-C and moves to C, and the
	 * result is [A-B, B-C].
	 */
	private LinkedList<ConnectionRoute> alignConnectionRoute(List<ConnectionRoute> crL, long srcNe, long srcPort, long destNe, long destPort) {
		Logger lg = LogHolder.getDbLogger();
		if (lg == null)
			lg = LoggerFactory.getLogger(this.getClass());
		// A LinkedHashSet keeps the order in which routes are added and never adds the same route
		// twice, so revisiting a route during a later scan does not duplicate it.
		Set<ConnectionRoute> retList = new LinkedHashSet<>();
		Set<Long> neSet = new LinkedHashSet<>();
		int i = 0;
		boolean connectivity = true;
		lg.debug("path ConnectionRoute list size:{}", crL.size());
		while (!neSet.contains(destNe)) {
			neSet.add(srcNe);
			lg.debug("alignConnectionRoute working on neId:{}", srcNe);
			lg.debug("iteration:{}", i);
			long tmpNeId = srcNe;

			// Routes whose a-end and z-end are both the current node are taken first.
			for (ConnectionRoute cr : crL) {
				if (cr.getA1NeId() == srcNe && cr.getA1NeId() == cr.getZ1NeId()) retList.add(cr);
			}
			for (ConnectionRoute cr : crL) {
				// Every route that touches the current node is added, even when its far end is
				// already visited. The scan stops only at the first route that leads to an
				// unvisited node.
				if (cr.getA1NeId() == srcNe || cr.getZ1NeId() == srcNe) {
					if (cr.getA1NeId() == cr.getZ1NeId())
						retList.add(cr);
					else if (cr.getA1NeId() != cr.getZ1NeId()) retList.add(cr);

					if(cr.getA1NeId()==srcNe) {
						if(!neSet.contains(cr.getZ1NeId())) {
							srcNe = cr.getZ1NeId();
							neSet.add(srcNe);
							break;
						}
					}
					else if(cr.getZ1NeId() == srcNe) {
						if(!neSet.contains(cr.getA1NeId())) {
							srcNe = cr.getA1NeId();
							neSet.add(srcNe);
							break;
						}
					}
				}
			}
			lg.debug("At end of iteration:{}, alignedRoute:{}", i, retList);
			i++;
			// The loop ends when a pass did not move and the pass count has reached the number of
			// collected routes; a pass that did not move but is below that count simply repeats.
			// With an empty route list, the first pass ends the loop, and the result is the empty
			// input unless srcNe equals destNe.
			if ((i >= retList.size()) && srcNe == tmpNeId) {
				if (srcNe != destNe) {
					lg.debug("Could be some issue with aligning route");
					connectivity = false;
				}
				break;
			}
		}
		if (connectivity) {
			lg.debug("alignConnectionRoute Returning ]]] :{}", retList);
			return new LinkedList<>(retList);
		} else {
			lg.debug("alignConnectionRoute Returning the I/P List]]] :{}", crL);
			return new LinkedList<>(crL);
		}
	}

	/**
	 * Each key of cRouteMap needs at least one detail row in cDetailMap. Protection type 9 gives
	 * one aligned path; types 10 and 11 give a working path and a protection path. Connections
	 * with any other protection type get no entry at all.
	 */
	private void populateRouteMap(List<RoutesBy2EndPoints> alignedRouteMap, Map<Long, LinkedList<ConnectionDetail>> cDetailMap, Map<Long, List<ConnectionRoute>> cRouteMap) {
		List<LinkedList<ConnectionRoute>> pL = new ArrayList<>();
		for (Map.Entry<Long, List<ConnectionRoute>> e : cRouteMap.entrySet()) {
			short protType = cDetailMap.get(e.getKey()).get(0).getProtectionType();
			if (protType == 9) {
				ConnectionDetail d = cDetailMap.get(e.getKey()).getFirst();
				LinkedList<ConnectionRoute> p = alignConnectionRoute(e.getValue(), d.getA1NeId(), d.getA1TpId(), d.getZ1NeId(), d.getZ1TpId());
				pL.add(p);
				RoutesBy2EndPoints routes = new RoutesBy2EndPoints(e.getKey(), pL);
				alignedRouteMap.add(routes);
				// A fresh list is needed because RoutesBy2EndPoints keeps the reference; reusing
				// pL would make later entries append to earlier ones.
				pL = new ArrayList<>();
			} else if (protType == 10 || protType == 11) {
				List<ConnectionRoute> l = e.getValue();
				List<ConnectionRoute> wl = new ArrayList<>();
				List<ConnectionRoute> pl = new ArrayList<>();
				for (ConnectionRoute cr : l) {
					// Route protection type 1 goes to both lists, 2 only to working and 3 only to
					// protection. For example, r1(1), r2(2) and r3(3) give working [r1, r2] and
					// protection [r1, r3].
					if (cr.getRouteProtectionType() == 1) {
						wl.add(cr);
						pl.add(cr);
					}
					else if (cr.getRouteProtectionType() == 2)
						wl.add(cr);
					else if (cr.getRouteProtectionType() == 3)
						pl.add(cr);
				}   
				LinkedList<ConnectionDetail> dL = cDetailMap.get(e.getKey());
				LinkedList<ConnectionRoute> wP = alignConnectionRoute(wl, dL.getFirst().getA1NeId(), dL.getFirst().getA1TpId(), dL.getFirst().getZ1NeId(),
						dL.getFirst().getZ1TpId());
				LinkedList<ConnectionRoute> pP = alignConnectionRoute(pl, dL.getLast().getA1NeId(), dL.getLast().getA1TpId(), dL.getLast().getZ1NeId(),
						dL.getLast().getZ1TpId());
				pL.add(wP);
				pL.add(pP);
				RoutesBy2EndPoints routes = new RoutesBy2EndPoints(e.getKey(), pL);
				alignedRouteMap.add(routes);
				pL = new ArrayList<>();
			}
		}
	}

	/**
	 * Flattens two levels into one working list and one protection list for the main connection.
	 * For each first-level route, it looks up the server connection; servers whose two endpoints
	 * sit on the same node are skipped. The server's own routes are used, or the first-level route
	 * itself when the server has none. Every server id found in the routes must have a detail row
	 * in sDetailMap.
	 */
	private void populateRouteMap_multiOduj(List<RoutesBy2EndPoints> alignedRouteMap, Long connectionId, 
			Map<Long, LinkedList<ConnectionDetail>> cDetailMap, Map<Long, LinkedList<ConnectionDetail>> sDetailMap, 
			Map<Long, List<ConnectionRoute>> cRouteMap, Map<Long, List<ConnectionRoute>> sRouteMap) {
		Logger lg = LogHolder.getDbLogger();
		if (lg == null)
			lg = LoggerFactory.getLogger(this.getClass());
		lg.debug("Entering populateRouteMap_multiOduj");
		// These lists accumulate across every entry and every server, so all server routes end up
		// aligned as one path.
		List<ConnectionRoute> wl = new ArrayList<>();
		List<ConnectionRoute> pl = new ArrayList<>();
		for (Map.Entry<Long, List<ConnectionRoute>> e : cRouteMap.entrySet()) {
			ConnectionDetail cd = cDetailMap.get(e.getKey()).getFirst();
			short connProtType = cd.getProtectionType();
			lg.debug("Starting object connId: {} -- protType: {}", e.getKey(), connProtType);
			List<ConnectionRoute> l = e.getValue();
			for (ConnectionRoute cr : l) {
				Long serverConnId = cr.getServerConnId();
				ConnectionDetail sd = sDetailMap.get(serverConnId).getFirst();
				short serverProtType = sd.getProtectionType();
				lg.debug("First level server connId: {} -- protType: {} -- a1NeId: {} -- z1NeId: {}",
						serverConnId, serverProtType, sd.getA1NeId(), sd.getZ1NeId());
				if (sd.getA1NeId() == sd.getZ1NeId()) {
					lg.debug("--internal link, discarded");
					continue;
				}
				List<ConnectionRoute> serverRoute = sRouteMap.get(serverConnId);
				if (serverRoute == null) {
					serverRoute = new LinkedList<>();
					serverRoute.add(cr);
				}
				for (ConnectionRoute sr : serverRoute) {
					lg.debug("--Second level server connId: {} -- routeProtType: {}", sr.getServerConnId(), sr.getRouteProtectionType());
					// With main protection type 9, the server-level route protection type and the
					// server's protection type decide the list; otherwise the first-level values
					// decide it. For example, main 9, server 10 and route protection 1 adds the
					// route to both lists, while main 10 with first-level protection 2 puts every
					// server route only in the working list.
					short routeProtType = (connProtType == 9) ? sr.getRouteProtectionType() : cr.getRouteProtectionType();
					short protType = (connProtType == 9) ? serverProtType : connProtType;
					if (routeProtType == 1) {
						wl.add(sr);
						if (protType == 10 || protType == 11) pl.add(sr);
					} else if (routeProtType == 2)
						wl.add(sr);
					else if (routeProtType == 3)
						pl.add(sr);
				}
			}
		}
		// A working entry is always added, even if wl is empty, and a protection entry only when
		// pl has routes. Both carry the same connectionId, so mapRouteResp labels them WORKING and
		// PROTECTION in that order.
		LinkedList<ConnectionDetail> dL = cDetailMap.get(connectionId);
		LinkedList<ConnectionRoute> wP = alignConnectionRoute(wl, dL.getFirst().getA1NeId(), dL.getFirst().getA1TpId(), dL.getFirst().getZ1NeId(),
				dL.getFirst().getZ1TpId());
		List<LinkedList<ConnectionRoute>> wList = new ArrayList<>();
		wList.add(wP);
		lg.debug("wP: {}", wP);
		RoutesBy2EndPoints routesW = new RoutesBy2EndPoints(connectionId, wList);
		alignedRouteMap.add(routesW);
		if (!(pl.isEmpty())) {
			LinkedList<ConnectionRoute> pP = alignConnectionRoute(pl, dL.getLast().getA1NeId(), dL.getLast().getA1TpId(), dL.getLast().getZ1NeId(),
					dL.getLast().getZ1TpId());
			List<LinkedList<ConnectionRoute>> pList = new ArrayList<>();
			pList.add(pP);
			lg.debug("pP: {}", pP);
			RoutesBy2EndPoints routesP = new RoutesBy2EndPoints(connectionId, pList);
			alignedRouteMap.add(routesP);
		}
		lg.debug("Leaving populateRouteMap_multiOduj");
	}

	/**
	 * Converts each grouped entry into a PathsByEndPointPair whose endpoints come from the first
	 * detail row of the entry's connection. Each inner route list becomes one Path of Trail link
	 * resources in aligned order, with link-end port id -1 and no hop count; the result replaces
	 * the list on previewRoutes.
	 */
	private void mapRouteResp(PreviewRoutes previewRoutes, List<RoutesBy2EndPoints> alignedRouteMap, Map<Long, LinkedList<ConnectionDetail>> cDetailMap) {
		List<PathsByEndPointPair> PathsByEndPointPairL = new ArrayList<>();
		int i = 0;
		// populateRouteMap adds one entry per connection, so all of its entries are WORKING and a
		// protection route appears as the second Path of the same entry.
		// populateRouteMap_multiOduj adds up to two entries for one id, and the second becomes
		// PROTECTION.
		for (RoutesBy2EndPoints e : alignedRouteMap) {
			PathsByEndPointPair pathsByEndPointPair = new PathsByEndPointPair();
			ConnectionDetail d = cDetailMap.get(e.connectionId).getFirst();
			// The first entry, and any entry for a different connection than the first, is labelled
			// WORKING; a later entry for the same connection as the first is labelled PROTECTION.
			// The order in alignedRouteMap therefore sets the path types.
			if (i == 0 || !e.connectionId.equals(alignedRouteMap.get(0).connectionId))
				pathsByEndPointPair.setPathType(PathType.WORKING);
			else if (i > 0)
				pathsByEndPointPair.setPathType(PathType.PROTECTION);
			pathsByEndPointPair.setSrcEndPoint(mapEndPoint(d.getA1NeId(), d.getA1NeName(), d.getA1TpId()));
			pathsByEndPointPair.setSinkEndPoint(mapEndPoint(d.getZ1NeId(), d.getZ1NeName(), d.getZ1TpId()));
			List<Path> previewPathL = new ArrayList<>();
			for (LinkedList<ConnectionRoute> crL : e.routes) {
				List<LinkResource> lrList = new LinkedList<>();
				for (ConnectionRoute cr : crL) {
					LinkResource previewLr = new LinkResource();
					previewLr.type = LinkType.Trail;
					previewLr.setaEnd(mapEndPoint(cr.getA1NeId(), cr.getA1NeName(), -1));
					previewLr.setzEnd(mapEndPoint(cr.getZ1NeId(), cr.getZ1NeName(), -1));
					previewLr.setTrailId(cr.getServerConnId());
					previewLr.setTrailName(cr.getConnName());
					previewLr.setOtnLatency((int) cr.getOtnLatency());
					lrList.add(previewLr);
				}
				Path previewPath = new Path();
				previewPath.setLinkResourceList(lrList);
				previewPathL.add(previewPath);
			}
			i++;
			pathsByEndPointPair.setAllPaths(previewPathL);
			PathsByEndPointPairL.add(pathsByEndPointPair);
		}
		previewRoutes.setPathsByEndPointPair(PathsByEndPointPairL);
	}

	/**
	 * Fills only the node handle, node label and port id; the other fields get fixed placeholder
	 * values. The node id is narrowed to int, and callers pass -1 as tpid for the ends of trail
	 * links.
	 */
	private EndPoint mapEndPoint(long neid, String nename, long tpid) {
		EndPoint ep = new EndPoint();
		ep.setCardType("");
		ep.setOtnNodeHandle((int) neid);
		ep.setCtpLabel("");
		ep.setNeLabel(nename);
		ep.setPhysPortLabel("");
		ep.setPortId(tpid);
		ep.setPtpId(-1L);
		ep.setPortRate(LayerRate.unknown);
		return ep;
	}

	/**
	 * Pairs a connection id with its aligned route lists, in working-then-protection order for
	 * populateRouteMap and a single list per entry for populateRouteMap_multiOduj.
	 */
	private class RoutesBy2EndPoints {
		public Long connectionId;
		public List<LinkedList<ConnectionRoute>> routes;

		RoutesBy2EndPoints(Long connectionId, List<LinkedList<ConnectionRoute>> routes) {
			this.connectionId = connectionId;
			this.routes = routes;
		}
	}
	
	/**
	 * Returns true only when more than one server connection has a detail row at an ODU rate and
	 * at least one server connection has a row with connection rate 20. For example, three
	 * servers, two at ODU rates and one at rate 20, give true; an empty map gives false.
	 */
	private boolean isMultiOdujServerCase(Map<Long, LinkedList<ConnectionDetail>> serverConnDetailMap) {
		Logger lg = LogHolder.getDbLogger();
		if (lg == null)
			lg = LoggerFactory.getLogger(this.getClass());
		boolean osServer = false;
		int oduCount = 0;
		for (Map.Entry<Long, LinkedList<ConnectionDetail>> e : serverConnDetailMap.entrySet()) {
			if (e.getValue().stream().anyMatch(d -> d.getConnectionRate() == 20))
				osServer = true;
 			if (e.getValue().stream().anyMatch(d -> ConnectionRate.isODURate(ConnectionRate.fromValue(d.getConnectionRate()))))
 				++oduCount;
		}
		boolean out = ((oduCount > 1) && osServer);
		lg.debug("isMultiOdujServerCase() returns {}", out);
		return out;
	}
}
