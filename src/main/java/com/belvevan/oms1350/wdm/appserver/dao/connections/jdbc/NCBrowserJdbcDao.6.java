package com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc;

import com.belvevan.oms1350.wdm.appserver.connections.DO.ParentChildTuple;
import com.belvevan.oms1350.wdm.common.model.LoopBackNetworkConnection;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionType;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import org.slf4j.Logger;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;

/**
 * Read-only connection lookups over the browser tables; most methods load ids into TOP_TEMP_NUM,
 * join against it, then clear it, so each such call must finish its query before any other call
 * reuses the temp table.
 */
public class NCBrowserJdbcDao extends BasicConnectionBrowserJdbcDao{
	
	/**
	 * Shared stateless mapper; the query must return every aliased column read here, or
	 * getLong/getString fails on the missing label.
	 */
	private static RowMapper<LoopBackNetworkConnection> loopBackConnectionMapper = new RowMapper<LoopBackNetworkConnection>() {
		
		@Override
		public LoopBackNetworkConnection mapRow(final ResultSet rs, final int rowNum) throws SQLException {
			LoopBackNetworkConnection data = new LoopBackNetworkConnection();
			
			data.setNprNodeId(rs.getLong("nprnodeid"));
			data.setNeId(rs.getLong("neid"));
			data.setNeName(rs.getString("nename"));
			data.setNodeName(rs.getString("nodename"));
			data.setTpId(rs.getLong("tpid"));
			data.setPortAddress(rs.getString("portaddress"));
			data.setTpDisplayLabel(rs.getString("tpdisplaylabel"));
			data.setTpRate(rs.getInt("tprate"));
			data.setNcId(rs.getLong("ncid"));
			data.setConnectionName(rs.getString("connectionname"));
			data.setConnectionAlias(rs.getString("connectionalias"));
			data.setConnectionRate( rs.getShort("connectionrate"));
			data.setLoopBackType(rs.getString("loopbacktype"));
			data.setConnectionType((rs.getInt("connectiontype")));
			data.setDisplayProtectionType(rs.getInt("displayprotectiontype"));
			int serviceConnection = rs.getInt("serviceconnection");
			// connection rates 20 and 30 denote physical links
			if ((data.getConnectionRate() == 20)|| data.getConnectionRate() == 30){
				data.setObjectType("PhysicalLink");
			} else if (serviceConnection == 1) {
				data.setObjectType("Service");
			} else if(data.getConnectionType() == ConnectionType.Lopc.ordinal()) {
				data.setObjectType("LOPC");
			} else if(data.getConnectionType() == ConnectionType.VirtualServer.ordinal()) {
				data.setObjectType("Virtual Server");
			} else {
				data.setObjectType("Trail");
			}
			
			return data;
		}
	};

	/**
	 * Returns the ids from otnNcIds whose category is in otnNcCat; either set empty gives an empty
	 * list without touching the database.
	 */
	public List<Long> getConnectionIdsByCategorySet(Set<Long> otnNcIds, Set<Integer> otnNcCat){
		Logger lg = getDbLogger();
		if(otnNcIds.isEmpty() || otnNcCat.isEmpty()) {
			return new ArrayList<>();
		}
		lg.debug("getConnectionIdsByCategorySet() with otnNcIds: {} otnNcCat: {}", otnNcIds, otnNcCat);
		final JdbcTemplate delegate = (JdbcTemplate) getNamedJdbcTemplate().getJdbcOperations();
		// The ids go through the temp table rather than an IN list, which keeps large id sets out
		// of the bound parameters; the categories stay bound because that set is small.
		insertInListData(otnNcIds, delegate);
		String query = "select nc.connectionid from networkconnection nc \n"
				+ " inner join TOP_TEMP_NUM ttn on (nc.connectionid = ttn.id) \n"
				+ " where nc.connectioncategory in (:categories) \n";
		MapSqlParameterSource params = new MapSqlParameterSource()
		.addValue("categories", otnNcCat);
		List<Long> selectedNcIds = getNamedJdbcTemplate().queryForList(query, params, Long.class);
		lg.debug("getConnectionIdsByCategorySet() get list of retrieved objects:  {}", selectedNcIds);
		// Runs only after the query succeeds; an exception in the query skips it and leaves the
		// ids in the temp table.
		cleanUpInListData(delegate);
		return selectedNcIds;
	}

	/**
	 * Collects connections with a component ending on any given NE, their direct clients, and then
	 * clients found through routes; an empty list returns an empty list.
	 */
	public List<Long> getConnectionIdListThruNes(List<Long> neIds) {
		Logger lg = getDbLogger();
		if(neIds.isEmpty()) {
			return new ArrayList<>();
		}
		List<Long> ncIds = new ArrayList<>();
		String query;
		// The left join with nvl yields child id 0 for a parent with no client, so the tuple set
		// may contain 0 unless asSet drops it.
		query="select distinct ncc.connectionid parentconnid, "
				+ " nvl(cs.connectionid,0) childconnid \n from "
				+ " nccomponent ncc \n left join connserverrelation cs on "
				+ "(ncc.connectionid=cs.serverconnid) \n where "
				+ "  ((ncc.srcneid in (:neIds ) \n or ncc.sinkneid in (:neIds)))  \n";
		
		MapSqlParameterSource paramMap = new MapSqlParameterSource().addValue("neIds", neIds);
		List<ParentChildTuple> pcTuple = getNamedJdbcTemplate().query(query, paramMap, pcMapper);
		Set<Long> idSet = ParentChildTuple.asSet(pcTuple);
		ncIds = new ArrayList<>(idSet);
		lg.info("List of IE objects: length = {}",ncIds.size());
		// Second pass over the ids found so far; duplicates across the two lists are not removed,
		// so the result can hold the same id twice.
		List<Long> pendingIds = getMissingClientsOf(ncIds);
		ncIds.addAll(pendingIds);

		lg.info("List of all objects: length = {}",ncIds.size());
		return ncIds;
	}

	/**
	 * Returns the client connection ids routed over the given connections.
	 */
	private List<Long>  getMissingClientsOf(List<Long> ncIds){
		Logger lg = getDbLogger();
		lg.info("getMissingClientsOf() begin with ncIds= {}", ncIds);
		final JdbcTemplate delegate = (JdbcTemplate) getNamedJdbcTemplate().getJdbcOperations();
		insertInListData(ncIds, delegate);

		String query="select distinct cs.connectionid \n"+
				"from \n"+
				"top_temp_num ttn \n"+
				"inner join routecomponent rc on ((ttn.id=rc.serverid) and (rc.lccomponentid is not null)) \n"+
				"inner join nccomponent ncc on (rc.nccomponentid=ncc.nccomponentid) \n"+
				"inner join connserverrelation cs on (ncc.connectionid=cs.serverconnid) \n"+
				"UNION \n"+
				"select distinct nc.connectionid \n"+
				"from \n"+
				"top_temp_num ttn \n"+
				"inner join routecomponent rc on ((ttn.id=rc.serverid) and (rc.lccomponentid is not null)) \n"+
				"inner join nccomponent ncc on (rc.nccomponentid=ncc.nccomponentid) \n"+
				"inner join networkconnection nc on (ncc.connectionid=nc.connectionid) \n"+
				"UNION \n"+
				"select distinct ancc.connectionid \n"+
				"from \n"+ 
				"top_temp_num ttn \n"+
				"inner join routecomponent rc on ((ttn.id=rc.serverid) and (rc.lccomponentid is not null)) \n"+
				"inner join nccomponent ncc on (rc.nccomponentid=ncc.nccomponentid) \n"+
				"inner join asontccrte arte on ((ncc.connectionid=arte.asonserverid) and (arte.asonservertype=3)) \n"+
				"inner join routecomponent arc on (arte.asontccid=arc.asontccomponentid) \n"+
				"inner join nccomponent  ancc on (arc.nccomponentid=ancc.nccomponentid) \n";
		

		List<Long> missingClientNcIdList = delegate.queryForList(query, Long.class);
		cleanUpInListData(delegate);
		lg.info("getMissingClientsOf() returns missingClientNcIdList= {}", missingClientNcIdList);
		return missingClientNcIdList;
	}

	/**
	 * Turns a comma list such as " 5, ,7,5" into [5, 7], then maps each NPR node id to the OTN NE
	 * handle; a non-numeric entry throws NumberFormatException before any database access.
	 */
	public List<Long> getOtnNeIdsByNprNodeIds(final String filterValueString){
		Logger lg = getDbLogger();
		
		List<Long> nprNeIds = Arrays.stream(filterValueString.split(","))
                .map(String::trim)
                .filter(s -> !s.isEmpty())
                .map(Long::valueOf)
                .distinct()
                .collect(Collectors.toList());
		if (nprNeIds.isEmpty())
			return new ArrayList<>();
		
		lg.trace("Input nprNeIds: {}", nprNeIds);
		String query = "SELECT DISTINCT handle\nFROM node\nINNER JOIN TOP_TEMP_NUM ttn ON node.nprneid = ttn.id\n";
		// Uses the temp table overloads without a delegate, unlike the methods above.
		insertInListData(nprNeIds);
		List<Long> neIds = getJdbcTemplate().queryForList(query, Long.class);
		cleanUpInListData();
		lg.trace("Returning neIds: {}", neIds);
		return neIds;
	}
	
	/**
	 * Returns an empty list when no NE matches, skipping the connection lookup.
	 */
	public List<Long> getAllNcIdsThruNprNodeIds(final String filterValueString){
		List<Long> ncIds = new ArrayList<>();
		List<Long> neIds = getOtnNeIdsByNprNodeIds(filterValueString);
		if (neIds != null && !neIds.isEmpty()) {
			ncIds = getConnectionIdListThruNes(neIds);
		}
		return ncIds;
	}
	
	/**
	 * Same parsing as getOtnNeIdsByNprNodeIds, but matches node.nprcomponentneid instead of
	 * node.nprneid.
	 */
	public List<Long> getOtnNeIdsByNprNeIds(final String filterValueString){
		Logger lg = getDbLogger();

		List<Long> nprComponentNeIds = Arrays.stream(filterValueString.split(","))
                .map(String::trim)
                .filter(s -> !s.isEmpty())
                .map(Long::valueOf)
                .distinct()
                .collect(Collectors.toList());
		if (nprComponentNeIds.isEmpty())
			return new ArrayList<>();
		
		lg.trace("Input nprComponentNeIds: {}", nprComponentNeIds);
		String query = "SELECT DISTINCT handle\nFROM node\nINNER JOIN TOP_TEMP_NUM ttn ON node.nprcomponentneid = ttn.id\n";
		insertInListData(nprComponentNeIds);
		List<Long> neIds = getJdbcTemplate().queryForList(query, Long.class);
		cleanUpInListData();
		lg.trace("Returning neIds: {}", neIds);
		return neIds;
	}
	
	public List<Long> getAllNcIdsThruNprNeIds(final String filterValueString){
		getDbLogger();
		List<Long> neIds = new ArrayList<>();
		List<Long> ncIds = new ArrayList<>();
		neIds = getOtnNeIdsByNprNeIds(filterValueString);
		if (neIds != null && neIds.size() > 0) {
			ncIds = getConnectionIdListThruNes(neIds);
		}
		return ncIds;
	}
	
	/**
	 * Keeps only the given handles that exist in NODE before the connection lookup; if none exist,
	 * getConnectionIdListThruNes returns an empty list.
	 */
	public List<Long> getAllNcIdsThruOtnNodeIds(final String filterValueString){
		Logger lg = getDbLogger();
		
		List<Long> otnNeIds = Arrays.stream(filterValueString.split(","))
                .map(String::trim)
                .filter(s -> !s.isEmpty())
                .map(Long::valueOf)
                .distinct()
                .collect(Collectors.toList());
		if (otnNeIds.isEmpty())
			return new ArrayList<>();
		
		lg.trace("Input otnNeIds: {}", otnNeIds);
		String query = "SELECT DISTINCT HANDLE\nFROM NODE\nINNER JOIN TOP_TEMP_NUM TTN ON NODE.HANDLE = TTN.ID\n";
		insertInListData(otnNeIds);
		List<Long> neIds = getJdbcTemplate().queryForList(query, Long.class);
		cleanUpInListData();
		lg.trace("neIds from query: {}", neIds);
		List<Long> ncIds = getConnectionIdListThruNes(neIds);
		lg.trace("Returning ncIds: {}", ncIds);
		return ncIds;
	}
	
	/**
	 * Runs one query per TP, so cost grows with the number of TPs plus special client TPs; rows
	 * are not de-duplicated across TPs.
	 */
	public List<LoopBackNetworkConnection> getLoopBackConnectionsOfOcsTps(List<Long> tpIds) {
		Logger lg = getDbLogger();
		List<LoopBackNetworkConnection> loopBackConnections= new ArrayList<LoopBackNetworkConnection>();
		List<LoopBackNetworkConnection> loopBackConnectionsOnTp= new ArrayList<LoopBackNetworkConnection>();
		lg.info("OCS tpIds = {}", tpIds);

		List<Long> tpIdPlus = new ArrayList<>();
		// The returned list is extended in place, so the special client TPs come first and the
		// given TPs after them.
		tpIdPlus = getSpecialClientTpsFromTps(tpIds);
		tpIdPlus.addAll(tpIds);
		lg.info("OCS tpIdPlus = {}",tpIdPlus);
		
		String query = "";
		
		for(int i = 0; i < tpIdPlus.size(); i++ ) {
			query = "select distinct ne.handle neid, ne.nprneid nprnodeid, ne.name nename, ne.nodename nodename, \n"+
					"tp.tpid tpid, tp.tpnativename portaddress, tp.tpdisplaylabel tpdisplaylabel, tp.tpprimaryrate tprate, \n"+
					"nc.connectionid ncid, nc.serviceconnection serviceconnection, nc.connectiontype connectiontype, nc.displayprotectiontype displayprotectiontype, nc.connectionname connectionname, nc.connectionalias connectionalias, nc.connectionrate connectionrate,\n" +
					"case when tpp.parametername = '55' then 'Terminal' else 'Facility' end loopbacktype \n"+
					"from tp \n"+
					"left join tp ctp on (ctp.ptpid=tp.tpid) \n"+
					"join node ne on (tp.neid=ne.handle) \n"+
					"join NCCOMPONENT ncc on (ncc.SRCTPID=tp.tpid or ncc.SINKTPID=tp.tpid "+
					" or ncc.SRCTPID=ctp.tpid or ncc.SINKTPID=ctp.tpid) \n"+
					"join tpparameters tpp on (tp.tpid=tpp.tpid ) \n"+
					"join networkconnection nc on (nc.connectionid =ncc.connectionid) \n" +
					"where tp.tpid = :tpIdPlus and upper(tpp.networkparametervalue) = 'LOOPBACKSET' ";

			MapSqlParameterSource paramMap = new MapSqlParameterSource().addValue("tpIdPlus", tpIdPlus.get(i) );
			loopBackConnectionsOnTp = getNamedJdbcTemplate().query(query, paramMap, loopBackConnectionMapper);
			if (!loopBackConnectionsOnTp.isEmpty()) {
				loopBackConnections.addAll(loopBackConnectionsOnTp);
				loopBackConnectionsOnTp = null;
			}
		}// for i
	
		lg.info("List of retrieved objects: length = {}",loopBackConnections.size());
		return loopBackConnections;
		
	}

	/**
	 * Returns the loopback connections on the given TPs and their child TPs, without duplicates.
	 * When skipInserts is set, the TP ids are expected to be in the temp table already.
	 */
	public List<LoopBackNetworkConnection> getLoopBackConnections(List<Long> tpIds, boolean skipInserts) {
		Logger lg = getDbLogger();
		List<LoopBackNetworkConnection> loopBackConnections= new ArrayList<LoopBackNetworkConnection>();
		List<LoopBackNetworkConnection> loopBackConnectionsOnTp= new ArrayList<LoopBackNetworkConnection>();
		if(!skipInserts) {
			//if tpIds is null or empty, simply return nothing
			if (tpIds == null || tpIds.size() == 0) {
				return null;
			}
			List<Long> specialClientTpIds = getSpecialClientTpFromTpIds(tpIds,skipInserts);
			if(specialClientTpIds != null && specialClientTpIds.size() > 0) {
				// Calls the lookup a second time instead of reusing specialClientTpIds, and adds
				// to the caller's list, so the caller sees the added ids.
				tpIds.addAll(getSpecialClientTpFromTpIds(tpIds,skipInserts));
			}
			insertInListData(tpIds);//kept in the temp table for the query below
		}

		lg.info("All Loopback tpIds = {}",tpIds);

		String query = "";
		
		// The CTE collects connections on each TP and on its child TPs, leaving out children whose
		// parameter '1684' is LO-ODU-T; the outer part returns client connections of these and the
		// connections themselves, always excluding connection type 4.
		query = " WITH tempTp AS ( \n select distinct ne.handle neid,  ne.nprneid nprnodeid,  ne.name nename,  ne.nodename nodename, \n"
		+ " tp.tpid tpid,  tp.tpnativename portaddress,  tp.tpdisplaylabel tpdisplaylabel, tp.tpprimaryrate tprate, \n"
		+ " ncc.CONNECTIONID"
		+ " \n from top_temp_num tmp join tp tp on ( tmp.id= tp.tpid ) \n"
		+ " join tp ctp on (ctp.ptpid=tp.tpid) \n"
		+ " join NCCOMPONENT ncc on (ncc.SRCTPID=ctp.tpid or ncc.SINKTPID=ctp.tpid ) \n"
		+ " join node ne on tp.neid=ne.handle \n"
		+ " left join tpparameters tpp on (ctp.tpid=tpp.tpid  and tpp.PARAMETERNAME = '1684' ) \n"
		+ " where nvl(tpp.NETWORKPARAMETERVALUE, '-') != 'LO-ODU-T' \n"
		+ " UNION \n" 
		+ " select distinct ne.handle neid,  ne.nprneid nprnodeid,  ne.name nename,  ne.nodename nodename, \n"
		+ " tp.tpid tpid,  tp.tpnativename portaddress,  tp.tpdisplaylabel tpdisplaylabel, tp.tpprimaryrate tprate, \n"
		+ " ncc.CONNECTIONID"
		+ " \n from top_temp_num tmp join tp tp on ( tmp.id= tp.tpid ) \n"
		+ " join NCCOMPONENT ncc on (ncc.SRCTPID=tp.tpid or ncc.SINKTPID=tp.tpid ) \n"
		+ " join node ne on tp.neid=ne.handle \n"
		+ " ) \n"
		+ " select distinct tempTp.neid neid, tempTp.nprnodeid nprnodeid,  tempTp.nename nename,  tempTp.nodename nodename, \n"
		+ " tempTp.tpid tpid,  tempTp.portaddress portaddress,  tempTp.tpdisplaylabel tpdisplaylabel,  tempTp.tprate tprate, \n"
		+ " nc.connectionid ncid,  nc.serviceconnection serviceconnection,  nc.connectiontype connectiontype,  nc.displayprotectiontype displayprotectiontype, "
		+ " nc.connectionname connectionname,  nc.connectionalias connectionalias,  nc.connectionrate connectionrate, \n"
		+ " case when tpp.parametername = '55' then 'Terminal' else 'Facility' end loopbacktype \n"
		+ " from tempTp \n"
		+ " left join CONNSERVERRELATION csr on (csr.SERVERCONNID=tempTp.CONNECTIONID) \n"
		+ " join networkconnection nc on (nc.connectiontype!=4 and nc.connectionid =csr.connectionid  ) \n"
		+ " join tpparameters tpp on (tempTp.tpid=tpp.tpid ) and upper(tpp.networkparametervalue) = 'LOOPBACKSET' \n"
		+ " UNION \n"
		+ " select distinct tempTp.neid neid, tempTp.nprnodeid nprnodeid,  tempTp.nename nename,  tempTp.nodename nodename, \n"
		+ " tempTp.tpid tpid,  tempTp.portaddress portaddress,  tempTp.tpdisplaylabel tpdisplaylabel,  tempTp.tprate tprate, \n"
		+ " nc.connectionid ncid,  nc.serviceconnection serviceconnection,  nc.connectiontype connectiontype,  nc.displayprotectiontype displayprotectiontype, "
		+ " nc.connectionname connectionname,  nc.connectionalias connectionalias,  nc.connectionrate connectionrate, \n" 
		+ " case when tpp.parametername = '55' then 'Terminal' else 'Facility' end loopbacktype \n"
		+ " from tempTp \n"
		+ " join networkconnection nc on (nc.connectiontype!=4 and nc.connectionid =tempTp.CONNECTIONID ) \n"
		+ " join tpparameters tpp on (tempTp.tpid=tpp.tpid ) and upper(tpp.networkparametervalue) = 'LOOPBACKSET' ";
		
		lg.info("Sending query: {}", query);
		loopBackConnectionsOnTp = getNamedJdbcTemplate().query(query, loopBackConnectionMapper);
			if (loopBackConnectionsOnTp != null && loopBackConnectionsOnTp.size() > 0) {
				loopBackConnections.addAll(loopBackConnectionsOnTp);
				loopBackConnectionsOnTp = null;
				lg.info("PTP: List of retrieved objects: length = {}",loopBackConnections.size());
		}
			
		lg.info("List of retrieved objects: length = {}",loopBackConnections.size());
		
		// Remove duplicate records if any
		lg.info("Remove duplicate records if any.");
		List<LoopBackNetworkConnection> reducedLoopBackConnections = new ArrayList<LoopBackNetworkConnection>();
		Map<String, LoopBackNetworkConnection> lbConnMap = new HashMap<String, LoopBackNetworkConnection>();
		for (LoopBackNetworkConnection lbConn : loopBackConnections) {
			String key = String.valueOf(lbConn.getTpId()) + "_" + String.valueOf(lbConn.getNcId());
			lbConnMap.put(key, lbConn);
		}
		lg.info("lbConnMap length = {}",lbConnMap.size());
		reducedLoopBackConnections.addAll(lbConnMap.values());
		lg.info("List of reduced objects: length = {}",reducedLoopBackConnections.size());

		// The temp table is cleared only when this method filled it; with skipInserts the caller
		// owns the rows and the clearing.
		if (!skipInserts) {
			clearInListData();
		}
		return reducedLoopBackConnections;
	}
	
	
	
}
