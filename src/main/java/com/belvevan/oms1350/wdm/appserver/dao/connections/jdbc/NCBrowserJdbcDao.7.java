package com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc;
import com.belvevan.oms1350.wdm.appserver.connections.DO.ParentChildTuple;
import com.belvevan.oms1350.wdm.appserver.utils.db.UsefulUtil;
import com.belvevan.oms1350.wdm.common.model.LoopBackNetworkConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.springframework.jdbc.core.JdbcTemplate;

public class NCBrowserJdbcDao extends BasicConnectionBrowserJdbcDao {

	/**
	 * Gets the loop back connections of PHN tps.
	 *
	 * @param tpIds
	 *            the tp ids
	 * @return the loop back connections of phn tps
	 */
	public List<LoopBackNetworkConnection> getLoopBackConnectionsOfPhnTps(List<Long> tpIds) {
		// An empty tpIds list gives an empty list; duplicates across the direct and client-TP
		// passes are removed at the end.
		Logger lg = getDbLogger();
		String query = "";
		List<LoopBackNetworkConnection> loopBackConnections = new ArrayList<>();
		List<LoopBackNetworkConnection> loopBackConnectionsOnTp = new ArrayList<>();
		lg.info("PHN tpIds = {}", tpIds);
		List<Long> tpIdPlus = new ArrayList<Long>();
		for (Long tpId : tpIds) {
			// One query per TP id: the TP matches either directly or through one of its CTPs, and
			// server connections are widened to their client connections through
			// CONNSERVERRELATION.
			query = ""
					+ "select distinct ne.handle neid, ne.nprneid nprnodeid, ne.name nename, ne.nodename nodename, \n"
					+ "tp.tpid tpid, tp.tpnativename portaddress, tp.tpdisplaylabel tpdisplaylabel, tp.tpprimaryrate tprate,\n"
					+ "nc.connectionid ncid, nc.serviceconnection serviceconnection, nc.connectiontype connectiontype, nc.displayprotectiontype displayprotectiontype, nc.connectionname connectionname, nc.connectionalias connectionalias, nc.connectionrate connectionrate,\n"
					+ "case when tpp.parametername = '55' then 'Terminal' else 'Facility' end loopbacktype \n"
					+ "from tp \n"
					+ "left join tp ctp on (ctp.ptpid=tp.tpid) \n"
					+ "join node ne on (tp.neid=ne.handle) \n"
					+ "join NCCOMPONENT ncc on (ncc.SRCTPID=tp.tpid or ncc.SINKTPID=tp.tpid  or ncc.SRCTPID=ctp.tpid or ncc.SINKTPID=ctp.tpid) \n"
					+ "left join CONNSERVERRELATION csr on (csr.SERVERCONNID=ncc.CONNECTIONID) \n"
					+ "join networkconnection nc on (nc.connectionid =csr.connectionid or nc.connectionid =ncc.connectionid) \n"
					+ "join tpparameters tpp on (tp.tpid=tpp.tpid ) \n"
					+ "where tp.tpid= " + tpId + " and upper(tpp.networkparametervalue) = 'LOOPBACKSET' "; 
			
			loopBackConnectionsOnTp = getNamedJdbcTemplate().query(query, loopBackConnectionMapper);
			if (loopBackConnectionsOnTp != null && loopBackConnectionsOnTp.size() > 0){
				loopBackConnections.addAll(loopBackConnectionsOnTp);
				loopBackConnectionsOnTp = null;
				lg.info("PTP: List of retrieved objects: length = {}", loopBackConnections.size());
			}
			
			// Special client TPs get a second, hierarchical query each; results of both passes are
			// merged and reduced below.
			tpIdPlus = getSpecialClientTpsFromTp(tpId);
			for (Long ctpId : tpIdPlus) {
			
				lg.info("CTP id= {}", ctpId);
				// The outer select filters on the PTP id (tpId), while the hierarchical subquery
				// starts from connections ending on the client TP (ctpId), so the rows describe
				// the PTP's loopback against every connection reachable from the client TP.
				query = ""
						+ "select distinct ne.handle neid, ne.nprneid nprnodeid, ne.name nename, ne.nodename nodename, \n"
						+ "tp.tpid tpid, tp.tpnativename portaddress, tp.tpdisplaylabel tpdisplaylabel, tp.tpprimaryrate tprate,\n"
						+ "nc.connectionid ncid, nc.serviceconnection serviceconnection, nc.connectiontype connectiontype, nc.displayprotectiontype displayprotectiontype, nc.connectionname connectionname, nc.connectionalias connectionalias, nc.connectionrate connectionrate,\n"
						+ "case when tpp.parametername = '55' then 'Terminal' else 'Facility' end loopbacktype \n"
						+ "from node ne, tp, tpparameters tpp, networkconnection nc\n"
						+ "where tp.tpid = " + tpId + " and tpp.tpid = tp.tpid and upper(tpp.networkparametervalue) = 'LOOPBACKSET' and \n"
						+ "ne.handle = tp.neid and nc.connectionid in \n"
						+ "( select nc.connectionid \n"
						+ "from base_networkconnection nc \n"
						+ "left join nccomponent ncc on ncc.connectionid = nc.connectionid \n"
						+ "left join routecomponent rcc on rcc.nccomponentid = ncc.nccomponentid \n"
						+ "left join lccomponent lcc on lcc.lccomponentid = rcc.lccomponentid \n"
						+ "left join lc on lc.lcid = lcc.lcid \n"
						+ "left join cp_client_2_server_nc asonisclient on (asonisclient.asonservertype=2 and nc.sdhconnectionid=asonisclient.serverid) \n"
						+ "left join cp_client_2_server_nc asonisclient2 on (asonisclient2.asonservertype=3 and nc.connectionid=asonisclient2.serverid) \n"
						+ "connect by ( prior nc.connectionid = lc.ncid ) OR ( prior asonisclient.asonncid = nc.connectionid ) \n"
						+ " OR ( prior asonisclient2.asonncid = nc.connectionid ) \n"
						+ "start with nc.connectionid \n"
						+ " in ( select ncc1.connectionid from nccomponent ncc1 \n"
						+ "where ( ncc1.srctpid = " + ctpId + " )\n"
						+ " or ( ncc1.sinktpid = " + ctpId +" ) ) )";
				loopBackConnectionsOnTp = getNamedJdbcTemplate().query(query, loopBackConnectionMapper);
				if (loopBackConnectionsOnTp != null && loopBackConnectionsOnTp.size() > 0){
					lg.info("CTP: List of retrieved objects: length = {}", loopBackConnectionsOnTp.size());
					loopBackConnections.addAll(loopBackConnectionsOnTp);
					loopBackConnectionsOnTp = null;
				}
			}
		}
		lg.info("List of retrieved objects: length = {}", loopBackConnections.size());
		lg.info("Remove duplicate records if any.");
		List<LoopBackNetworkConnection> reducedLoopBackConnections = new ArrayList<LoopBackNetworkConnection>();
		Map<String, LoopBackNetworkConnection> lbConnMap = new HashMap<String, LoopBackNetworkConnection>();
		for (LoopBackNetworkConnection lbConn : loopBackConnections) {
			// Key is the arithmetic sum of the TP id and the NC id turned into a string, not the
			// two ids joined, so two different pairs with the same sum collapse into one entry;
			// the last record put for a key wins, and the HashMap gives no order to the result.
			lbConnMap.put(String.valueOf(lbConn.getTpId() + lbConn.getNcId()), lbConn);
		}
		lg.info("lbConnMap length = {}", lbConnMap.size());
		reducedLoopBackConnections.addAll(lbConnMap.values());
		lg.info("List of reduced objects: length = {}", reducedLoopBackConnections.size());

		return reducedLoopBackConnections;
	}
	
	/**
	 * Gets the loop back TPs of NEs.
	 *
	 * @param neIds
	 *            the ne ids
	 * @return the loop back TPs of NEs
	 */
	public List<Long> getLoopBackTPsOfNes(List<Long> neIds) {
		Logger lg = getDbLogger();
		String neIdsStr = "";
		
		// An empty NE list yields an empty string, and the method then returns null rather than an
		// empty list, so callers must check for null.
		neIdsStr = UsefulUtil.Stringify(neIds, true, ",");
		if (neIdsStr.length() == 0)
			return null;

		List<Long> tpIds = new ArrayList<>();
		String query = "select distinct tp.tpid from node ne, tp, tpparameters tpp \n"
				+ " where ne.handle in ( " + neIdsStr + " ) and \n"
				+ " ne.handle = tp.neid and tp.tpstate = 1 and \n"
				+ " tp.tpid = tpp.tpid and upper(tpp.networkparametervalue) = 'LOOPBACKSET' ";
		Map<String, Long> input = new HashMap();
		tpIds = getNamedJdbcTemplate().queryForList(query, input, Long.class);
		
		lg.info("List of retrieved objects: length = {}", tpIds.size());
		return tpIds;
	}

	/**
	 * Gets those of the given TPs that are on PHN NEs.
	 *
	 * @param tpIds
	 *            the tp ids
	 * @return the TPs of PHN NEs
	 */
	public List<Long> getTPsOfPhnNes(List<Long> tpIds) {
		Logger lg = getDbLogger();
		StringBuilder tpIdsStr = new StringBuilder();

		// Builds "1, 2, 3" for the IN list; an empty input leaves the builder empty and the method
		// returns null.
		for (int i = 0; i < tpIds.size(); i++) {
			tpIdsStr.append(tpIds.get(i));
			if (i < tpIds.size() - 1)
				tpIdsStr.append(", ");
		}
		if (tpIdsStr.isEmpty())
			return null;

		List<Long> phnTpIds = new ArrayList<>();
		// A TP is kept only when its NE model is one of the listed photonic models; any other
		// model, including the plain '1830PSS' used by getTPsOfOcsNes, is left out.
		String query = "select distinct tp.tpid from NODE_NAD_VIEW ne, tp \n"
				+ "where tp.tpid in ( " + tpIdsStr + " ) and \n"
				+ "ne.handle = tp.neid and \n"
				+ "( ne.model = '1830PSS_32' or ne.model = '1830PSS_4' or ne.model = '1830PSS_1' or ne.model = '1830PSS_1_MD4H' or ne.model = '1830PSS_1_GBEH' or ne.model = '1830PSS_1_AHP' or ne.model = '1830PSD' or ne.model = '1830PSI_2T' or ne.model = '1830VWM' or ne.model = '1830PSI_M' or ne.model = 'NetconfNE')";
		Map<String, Long> input = new HashMap();
		phnTpIds = getNamedJdbcTemplate().queryForList(query, input, Long.class);
		lg.info("List of retrieved objects: length = {}", phnTpIds.size());
		return phnTpIds;
	}

	/**
	 * Gets those of the given TPs that are on OCS NEs.
	 *
	 * @param tpIds
	 *            the tp ids
	 * @return the TPs of OCS NEs
	 */
	public List<Long> getTPsOfOcsNes(List<Long> tpIds) {
		Logger lg = getDbLogger();

		StringBuilder tpIdsStr = new StringBuilder();
		for (int i = 0; i < tpIds.size(); i++) {
			tpIdsStr.append(tpIds.get(i));
			if (i < tpIds.size() - 1)
				tpIdsStr.append(", ");
		}
		if (tpIdsStr.isEmpty())
			return null;

		List<Long> ocsTpIds = new ArrayList<>();
		// Only the exact model '1830PSS' counts here, so the two model lists select disjoint NE
		// sets.
		String query = "select distinct tp.tpid from NODE_NAD_VIEW ne, tp \n"
				+ "where tpid in ( " + tpIdsStr + " ) and \n"
				+ "ne.handle = tp.neid and \n" + " ne.model = '1830PSS' ";
		Map<String, Long> input = new HashMap();
		ocsTpIds = getNamedJdbcTemplate().queryForList(query, input, Long.class);
		lg.info("List of retrieved objects: length = {}", ocsTpIds.size());
		return ocsTpIds;
	}

	/**
	 * Gets the loop back TPs of all NEs.
	 *
	 * @return the loop back TPs of all NEs
	 */

	public List<Long> getAllLoopBackTPs() {
		Logger lg = getDbLogger();
		List<Long> tpIds = new ArrayList<>();
		// Same loopback filter as getLoopBackTPsOfNes, over every NE in the database.
		String query = "select distinct tp.tpid from tp, tpparameters tpp \n"
				+ " where tp.tpstate = 1 and tp.tpid = tpp.tpid \n"
				+ " and upper(tpp.networkparametervalue) = 'LOOPBACKSET' ";
		Map<String, Long> input = new HashMap();
		tpIds = getNamedJdbcTemplate().queryForList(query, input, Long.class);

		lg.info("List of retrieved objects: length = {}", tpIds.size());
		return tpIds;
	}

	public List<Long> getLoopBackTPsByNprNodeIds(String filterValueString){
		Logger lg = getDbLogger();
		// split string to list and convert values to longs
		List<Long> nprNodeIds = Arrays.stream(filterValueString.split(","))
				.map(String::trim)
				.filter(s -> !s.isEmpty())
				.map(Long::valueOf)
				.distinct()
				.collect(Collectors.toList());
		// Returns an empty list here, but getLoopBackTPsOfNes returns null if no NE matches the
		// ids.
		if(nprNodeIds.isEmpty()){
			return new ArrayList<>();
		}
		lg.trace("Input nprNodeIds: {}", nprNodeIds);
		
		String query = "SELECT DISTINCT handle\n" +
				"FROM node\n" +
				"INNER JOIN TOP_TEMP_NUM ttn ON node.nprneid = ttn.id\n";
		
		// The temporary id table must be filled before the join and emptied afterwards, so the
		// next caller starts from an empty table.
		insertInListData(nprNodeIds);
		List<Long> neIds = getJdbcTemplate().queryForList(query, Long.class);
		cleanUpInListData();
		lg.trace("neIds from query: {}", neIds);
		List<Long> tpIds = getLoopBackTPsOfNes(neIds);
		lg.trace("Returning tpIds: {}", tpIds);
		return tpIds;
	}

	public List<Long> getLoopBackTPsByNprNeIds(String filterValueString){
		Logger lg = getDbLogger();
		// split string to list and convert values to longs
		List<Long> nprNeIds = Arrays.stream(filterValueString.split(","))
				.map(String::trim)
				.filter(s -> !s.isEmpty())
				.map(Long::valueOf)
				.distinct()
				.collect(Collectors.toList());
		if(nprNeIds.isEmpty()){
			return new ArrayList<>();
		}
		lg.trace("Input nprNeIds: {}", nprNeIds);
		
		String query = "SELECT DISTINCT handle\n" +
				"FROM node\n" +
				"INNER JOIN TOP_TEMP_NUM ttn ON node.nprcomponentneid = ttn.id\n";
		
		insertInListData(nprNeIds);
		List<Long> neIds = getJdbcTemplate().queryForList(query, Long.class);
		cleanUpInListData();
		lg.trace("neIds from query: {}", neIds);
		List<Long> tpIds = getLoopBackTPsOfNes(neIds);
		lg.trace("Returning tpIds: {}", tpIds);
		return tpIds;
	}

	public List<Long> getLoopBackTPsByOtnNodeIds(String filterValueString){
		Logger lg = getDbLogger();
		// split string to list and convert values to longs
		List<Long> otnNodeIds = Arrays.stream(filterValueString.split(","))
				.map(String::trim)
				.filter(s -> !s.isEmpty())
				.map(Long::valueOf)
				.distinct()
				.collect(Collectors.toList());
		if(otnNodeIds.isEmpty()){
			return new ArrayList<>();
		}
		lg.trace("Input otnNodeIds: {}", otnNodeIds);
		
		String query = "SELECT DISTINCT handle\n" +
				"FROM node\n" +
				"INNER JOIN TOP_TEMP_NUM ttn ON node.handle = ttn.id\n";
		
		insertInListData(otnNodeIds);
		List<Long> neIds = getJdbcTemplate().queryForList(query, Long.class);
		cleanUpInListData();
		lg.trace("neIds from query: {}", neIds);
		List<Long> tpIds = getLoopBackTPsOfNes(neIds);
		lg.trace("Returning tpIds: {}", tpIds);
		return tpIds;
	}
	
	/**
	 * Gets the connection IDs whose OMSP trail is one of the connections in the input argument.
	 *
	 * @param ncIdList the nc id list
	 * @return the omsp parent connection ids
	 */
	public List<Long> getOmspParentConnectionIds(List<Long> ncIdList) {

		Logger lg = getDbLogger();
		List<Long> ncIds = new ArrayList<>();
		if (ncIdList.isEmpty()) {
			lg.info("Input ncIdList is empty, just return empty parent ncid list");
			return ncIds;
		}
		
		// A single id goes through a bound parameter, which skips the temporary-table round trip.
		if (ncIdList.size() == 1){
			Map<String, Long> input = new HashMap<>();
			input.put("ncid", ncIdList.get(0));
			String query = " select distinct connectionid from base_networkconnection \n" +
					" where omsptrailid = :ncid ";
			ncIds = getNamedJdbcTemplate().queryForList(query, input, Long.class);
			lg.info("Case of only one ncid: List of retrieved objects: length = {}", ncIds.size());
			return ncIds;	
		} else {
			// The temporary table is filled and read through the same underlying JdbcTemplate.
			JdbcTemplate delegate = (JdbcTemplate) getNamedJdbcTemplate().getJdbcOperations();
			insertInListData(ncIdList, delegate);
			
			// Get Parent ids
			String query = " select distinct nc.connectionid from base_networkconnection nc \n" +
					" inner join TOP_TEMP_NUM ttn on ( nc.omsptrailid = ttn.id ) ";
			ncIds = delegate.queryForList(query, Long.class);
			lg.info("List of retrieved objects: length = {}", ncIds.size());
			
			// Cleanup
			cleanUpInListData(delegate);

			lg.info("List of retrieved objects: length = {}", ncIds.size());
			return ncIds;
		}
	}	
	
	/**
	 * Gets the omsp client connection ids.
	 *
	 * @param ncIdList the nc id list
	 * @return the omsp client connection ids
	 */
	public List<Long> getOmspClientConnectionIds(List<Long> ncIdList) {

		// nc -> omsp trail -> client nc ids
		Logger lg = getDbLogger();
		List<Long> ncIds = new ArrayList<>();
		
		if (ncIdList.isEmpty()) {
			return ncIds;
		}
		// Removes duplicates while keeping input order; the caller's list is then rewritten in
		// place to hold only positive ids.
		Set<Long> ncIdSet = new LinkedHashSet<>(ncIdList);
		lg.debug("getOmspClientConnectionIds: Size of input = {} : {} ", ncIdList.size(), ncIdList);
		ncIdList.clear();
		ncIdSet.forEach(ncid -> {
			if (ncid > 0)
				ncIdList.add(ncid);
		});

		JdbcTemplate delegate = (JdbcTemplate) getNamedJdbcTemplate().getJdbcOperations();
		String query = "";
		insertInListData(ncIdList, delegate);
		query = " select distinct omsptrailid from base_networkconnection nc \n" +
			" inner join TOP_TEMP_NUM ttn on ( nc.connectionid = ttn.id ) \n" +
			" where omsptrailid > 0";
		lg.info("query for getting omsptrailid: {}", query);
		ncIds = delegate.queryForList(query, Long.class);
		cleanUpInListData(delegate);
		// With no OMSP trails there is nothing to expand, and the table has already been cleaned.
		if (ncIds.isEmpty())
			return ncIds;
		lg.info("List of retrieved objects: length = {}", ncIds.size());
		// Reuses the set to drop duplicate trail ids and any non-positive ones before the second
		// pass.
		ncIdSet.clear();
		ncIdSet.addAll(ncIds);
		ncIds.clear();
		for (long ncid : ncIdSet) {
			if (ncid > 0)
				ncIds.add(ncid);
		}
		if (ncIds.isEmpty())
			return ncIds;
		
		// Second use of the temporary table, now holding trail ids as start points for the
		// hierarchical client walk.
		insertInListData(ncIds, delegate);
		
		query = "select distinct nc.connectionid \n" +
				"from base_networkconnection nc \n" +
				"left join nccomponent ncc on ncc.connectionid = nc.connectionid \n" +
				"left join routecomponent rcc on rcc.nccomponentid = ncc.nccomponentid \n" +
				"left join lccomponent lcc on lcc.lccomponentid = rcc.lccomponentid \n" +
				"left join lc on lc.lcid = lcc.lcid \n" +
				"left join cp_client_2_server_nc asonisclient on (asonisclient.asonservertype=2 and nc.sdhconnectionid=asonisclient.serverid) \n" +
				"left join cp_client_2_server_nc asonisclient2 on (asonisclient2.asonservertype=3 and nc.connectionid=asonisclient2.serverid) \n" +
				"connect by ( prior nc.connectionid = lc.ncid ) OR ( prior asonisclient.asonncid = nc.connectionid ) \n" +
			    " OR ( prior asonisclient2.asonncid = nc.connectionid ) \n" +
				"start with nc.connectionid  in ( select id from TOP_TEMP_NUM ) ";
		lg.info("query for getting omsp client: {}", query);
		ncIds = delegate.queryForList(query, Long.class);
		cleanUpInListData(delegate);
		lg.info("List of retrieved objects: length = {}", ncIds.size());
		return ncIds;
	}

	/**
	 * Gets all NC ids that use a set of OTN TP ids as their Endpoint TPs.
	 *
	 * @param filterValueString comma separated OTN TP ids
	 * @return the nc ids, or null if the filter is empty
	 */
	public List<Long> getAllNcIdsThruOtnTpIds(String filterValueString) {

		Logger lg = getDbLogger();
		List<Long> ncIds = new ArrayList<>();
		// Null or empty filter gives null, not an empty list.
		if ((filterValueString == null) || (filterValueString.length() == 0)) {
			return null;
		}
		String query = "";

		// only numeric ids go into the query
		String tpIdsStr = Arrays.stream(filterValueString.split(","))
				.map(String::trim)
				.filter(s -> !s.isEmpty())
				.map(Long::valueOf)
				.map(String::valueOf)
				.collect(Collectors.joining(","));

		// Get parents in direct tps -> nc relationship
		query = "select distinct ncc.connectionid parentconnid,  nvl(cs.connectionid,0) childconnid \n" +
				" from  nccomponent ncc \n" +
				" left join connserverrelation cs on (ncc.connectionid=cs.serverconnid) \n" +
				" where   ((ncc.srctpid in ( " + tpIdsStr + " ) \n" +
				" or ncc.sinktpid in ( " + tpIdsStr + " )))  \n";

		Map<String, Long> input = new HashMap<>();
		lg.debug("Executing query: {} ", query);
		List<ParentChildTuple> pcTuples = getNamedJdbcTemplate().query(query,
				input, pcMapper);
		if (pcTuples != null) {
			Set<Long> idSet = ParentChildTuple.asSet(pcTuples);
			idSet.remove(0l);
			ncIds = new ArrayList<>(idSet);
		}
		lg.info("List of retrieved objects: length = {}", ncIds.size());

		// Adds client connections that the one-level server relation join did not reach.
		List<Long> pendingIds = getMissingClientsOf(ncIds);
		if (pendingIds != null)
			ncIds.addAll(pendingIds);
		return ncIds;
	}

  /**
   * Gets the NC ids that use a set of TP ids as their Endpoint TPs.
   *
   * @param tpIds the tp ids
   * @param skipInserts true if the tp ids are already in the temporary id table
   * @return the nc ids, or null if no tp ids are given
   */
	public List<Long> getNcIdListThruOTNTpIds(List<Long> tpIds, boolean skipInserts) {

		Logger lg = getDbLogger();
		List<Long> ncIds = new ArrayList<>();
		// Null or empty input gives null.
		if ( (tpIds == null) || ( tpIds.size() == 0)) {
			return null;
		}
		// When skipInserts is true the caller owns the temporary table, so it is neither filled
		// nor cleared here.
		if (!skipInserts) {
		  insertInListData(tpIds);
		}
		String query = "";

	  // Get parents in direct tps -> nc relationship
		query = "select distinct ncc.connectionid parentconnid,  nvl(cs.connectionid,0) childconnid \n" +
				" from  nccomponent ncc \n" +
				" left join connserverrelation cs on (ncc.connectionid=cs.serverconnid) \n" +
				" inner join TOP_TEMP_NUM  ttn on \n" +
				" ( ncc.srctpid = ttn.id or ncc.sinktpid = ttn.id ) ";
		
		Map<String, Long> input = new HashMap<>();
		lg.debug("Executing query: {} ", query);
		List<ParentChildTuple> pcTuples = getNamedJdbcTemplate().query(query,
				input, pcMapper);
		if (pcTuples != null) {
			Set<Long> idSet = ParentChildTuple.asSet(pcTuples);
			idSet.remove(0l);
			ncIds = new ArrayList<>(idSet);
		}
		lg.info("List of retrieved objects: length = {}", ncIds.size());

		if (!skipInserts) {
			// Cleared before getMissingClientsOf runs.
			clearInListData();
		}

		List<Long> pendingIds = getMissingClientsOf(ncIds);
		if (pendingIds != null)
			ncIds.addAll(pendingIds);
		return ncIds;
	}
	
	/**
	 * Gets the NC ids that use the given photonic cross-connects,
	 * or, for MVAC TPs, the NC ids found through the TP name.
	 *
	 * @param pxcIdList the photonic cross-connect ids
	 * @param tpName the tp name
	 * @param neIdsStr the ne ids
	 * @return the additional nc ids
	 */
	public List<Long> getAdditionalNcIdsThruPxcIds(List<Long> pxcIdList, String tpName, String neIdsStr) {

		Logger lg = getDbLogger();
		List<Long> additionalncIds = new ArrayList<>();
		String query = "";
		final String sep = ",";

		// The ids are split into several comma-joined strings, and each string is run as its own
		// IN list.
		final List<String> pcxidStrList = UsefulUtil.StringifiedList(pxcIdList,
				true, sep);

		lg.debug("pxcIdList: {}", pxcIdList);
		// TP names starting with "MVAC" bypass the cross-connect ids and look up connections by TP
		// name and NE ids.
		if (StringUtils.isNotBlank(tpName) && tpName.startsWith("MVAC")) {
			List<Long> ncIdList = getNcIdsUsingTpName(tpName,neIdsStr);
			lg.debug("The NcIdList returned {} ", ncIdList);
			return ncIdList;
		} else {
			// Get parents in direct pxc -> nc relationship
			for (int i = 0; i < pcxidStrList.size(); i++) {
				query = "select distinct ncc.connectionid parentconnid, nvl(cs.connectionid,0) childconnid"
						+ " from  nccomponent ncc LEFT JOIN NETWORKCONNECTION NC ON (NC.CONNECTIONID=NCC.CONNECTIONID)"
						+ " left join connserverrelation cs on (nc.connectionid=cs.serverconnid)"
						+ " left join photonicxc pxc on (nc.connectionid = pxc.inuseconnectionid )"
						+ " where pxcid in ( " + pcxidStrList.get(i) + ")";

				Map<String, Long> input = new HashMap<>();
				lg.debug("Executing query sar: {} ", query);			
				List<ParentChildTuple> pcTuples = getNamedJdbcTemplate().query(query, input, pcMapper);
				if (pcTuples != null) {
					Set<Long> idSet = ParentChildTuple.asSet(pcTuples);
					idSet.remove(0l);
					// Each pass replaces the result instead of adding to it, so only the ids found
					// for the last chunk are returned.
					additionalncIds = new ArrayList<>(idSet);

				}
			}
			lg.info("List of retrieved objects sar: length = {}", additionalncIds.size());
			return additionalncIds;
		}

	}
}
