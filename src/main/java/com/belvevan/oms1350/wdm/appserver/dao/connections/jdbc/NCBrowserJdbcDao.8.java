package com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc;

import com.belvevan.oms1350.wdm.appserver.connections.DO.ParentChildTuple;
import com.belvevan.oms1350.wdm.appserver.utils.db.UsefulUtil;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.OtnAsonSNC;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.util.LogHolder;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;

public class NCBrowserJdbcDao extends BasicConnectionBrowserJdbcDao {

	private List<Long> getNcIdsUsingTpName(String tpName, String neIdsStr) {
		Logger lg = getDbLogger();
		
		String query = 
			  "select distinct nc.CONNECTIONID parentconnid,nvl(csr.connectionid,0) childconnid "
			+ "from tp "
			+ "left join photonicxcroute pxcr on ( pxcr.ptpid=tpid ) "
			+ "left join photonicxc pxc on ( pxc.pxcid=pxcr.PXCID ) "
			+ "left join NCCOMPONENT ncc on (tp.tpid = ncc.srctpid or tp.tpid = ncc.sinktpid) "
			+ "left join CONNSERVERRELATION csr on (csr.SERVERCONNID =ncc.CONNECTIONID or pxc.INUSECONNECTIONID= csr.SERVERCONNID) "
			+  "join NETWORKCONNECTION nc on (nc.connectionid =csr.connectionid or nc.connectionid =csr.SERVERCONNID or nc.connectionid =ncc.connectionid) "
			+ "where tp.TPNATIVENAME like (:tpName) and tp.neid in (:neIds)";
		
		Map<String, Object> input = new HashMap<>();
		input.put("tpName", tpName);
		List<String> neIds = new ArrayList<>();
		for (String neId : splitList(neIdsStr)) {
			// Quotes are stripped so a list like "'12', '13'" binds as plain values 12 and 13.
			neIds.add(neId.replace("'", "").trim());
		}
		// An empty IN list is invalid SQL, so a single null is bound instead; "in (null)" matches
		// no row and the query returns nothing.
		if (neIds.isEmpty()) {
			neIds.add(null);
		}
		input.put("neIds", neIds);
		List<Long> ncIdList = new ArrayList<>();
		lg.debug(query);
		
		List<ParentChildTuple> pcTuples = getNamedJdbcTemplate().
				query(query, input, pcMapper);
		
		if (pcTuples != null) {
			Set<Long> idSet = ParentChildTuple.asSet(pcTuples);
			// The left join makes childconnid 0 for a TP with no child connection, so 0 is dropped
			// from the combined parent and child id set; ids from both columns land in one set, so
			// duplicates collapse.
			idSet.remove(0L); // 0 stands for "no child connection"
			ncIdList = new ArrayList<Long>(idSet);
		}
		return ncIdList;
	}

	public List<Long> getNcIdsOnTps(List<Long> ncIdList, String tpIdsStr) {
		Logger lg = getDbLogger();
		
		List<Long> ncIds = new ArrayList<>();
		if ( ncIdList == null) {
			return ncIds;
		}
		String sep = ",";
		// The ids are turned into separator joined strings, possibly several chunks; each chunk
		// runs its own query and the results are appended, so an id found in two chunks can appear
		// twice.
		List<String> ncIdStrList = UsefulUtil.StringifiedList(ncIdList, true, sep);
	
		for (int i=0; i<ncIdStrList.size(); i++) {
			
			String query1 = "select distinct connectionid from nccomponent where connectionid in \n ( "
				+ ncIdStrList.get(i) + " ) \n and ( srctpid in ( :tpIds ) \n or sinktpid in ( :tpIds ) )";
		
			String query2 = "select distinct connectionid from nccomponent \n inner join table(in_numlist( :cidlist )) ttn on (ttn.id = connectionid) \n and ( srctpid in ( "
					+ ":tpIds ) \n or sinktpid in ( :tpIds ) )";

			Map<String, Object> input = new HashMap<>();
			input.put("tpIds", toIdList(tpIdsStr));
			input.put("cidlist", ncIdStrList.get(i));    
			// longer id lists are bound as one string and split by in_numlist
			if ( UsefulUtil.CountSep(ncIdStrList.get(i), sep) > 3) {
				ncIds.addAll(getNamedJdbcTemplate().queryForList(query2, input, Long.class));
				lg.info(" query2 = {}", query2);
			}
			else {
				ncIds.addAll(getNamedJdbcTemplate().queryForList(query1, input, Long.class));
				lg.info(" query1 = {}", query1);
			}
		}
		lg.info("List of retrieved objects: length = {}", ncIds.size());
		return ncIds;
	}
	
	public List<Long> getNcIdsOnNes(List<Long> ncIdList, String neIdsStr) {
		Logger lg = getDbLogger();
		
		List<Long> ncIds = new ArrayList<>();
		if ( ncIdList == null) {
			return ncIds;
		}
		String sep = ",";
		// The ids are turned into separator joined strings, possibly several chunks; each chunk
		// runs its own query and the results are appended, so an id found in two chunks can appear
		// twice.
		List<String> ncIdStrList = UsefulUtil.StringifiedList(ncIdList, true, sep);
	
		for (int i=0; i<ncIdStrList.size(); i++) {
			
			String query1 = "select distinct connectionid from nccomponent where connectionid in \n ( "
				+ ncIdStrList.get(i) + " ) \n and ( srcneid in ( :neIds ) \n or sinkneid in ( :neIds ) )";
		
			String query2 = "select distinct connectionid from nccomponent \n inner join table(in_numlist( :cidlist )) ttn on (ttn.id = connectionid) \n and ( srcneid in ( "
					+ ":neIds ) \n or sinkneid in ( :neIds ) )";

			Map<String, Object> input = new HashMap<>();
			input.put("neIds", toIdList(neIdsStr));
			input.put("cidlist", ncIdStrList.get(i));    
			// longer id lists are bound as one string and split by in_numlist
			if ( UsefulUtil.CountSep(ncIdStrList.get(i), sep) > 3) {
				ncIds.addAll(getNamedJdbcTemplate().queryForList(query2, input, Long.class));
				lg.info(" query2 = {}", query2);
			}
			else {
				ncIds.addAll(getNamedJdbcTemplate().queryForList(query1, input, Long.class));
				lg.info(" query1 = {}", query1);
			}
		}
		lg.info("List of retrieved objects: length = {}", ncIds.size());
		return ncIds;
	}

	public List<Long> getNCIdsOnTps(List<Long> ncIdList, String tpIdsStr) {
		Logger lg = getDbLogger();
		
		List<Long> ncIds = new ArrayList<>();
		
		if ( ncIdList == null) {
			return ncIds;
		}
		
		// The temporary table is filled through the underlying JdbcTemplate, the same one the
		// named template then queries with.
		JdbcTemplate delegate = (JdbcTemplate) getNamedJdbcTemplate().getJdbcOperations();
		
		// The ids must be in TOP_TEMP_NUM before the query joins on it; the table is cleared
		// afterwards, but an exception in the query skips the clean up.
		insertInListData(ncIdList, delegate);
	
		String query = 
		        " select distinct connectionid from nccomponent ncc \n inner join TOP_TEMP_NUM ttn on (ttn.id = ncc.connectionid) \n and ( srctpid in ( "
				+ ":tpIds ) \n or sinktpid in ( :tpIds ) )";
		
		Map<String, Object> input = new HashMap<>();
		input.put("tpIds", toIdList(tpIdsStr));
		ncIds = getNamedJdbcTemplate().
				queryForList(query, input, Long.class);
		lg.info("List of retrieved objects: length = {}", ncIds.size());
		
		cleanUpInListData(delegate);
		
		return ncIds;
	}
	public List<Long> getNCIdsOnNes(List<Long> ncIdList, String neIdsStr) {
		Logger lg = getDbLogger();
		
		List<Long> ncIds = new ArrayList<>();
		
		if ( ncIdList == null) {
			return ncIds;
		}
		
		JdbcTemplate delegate = (JdbcTemplate) getNamedJdbcTemplate().getJdbcOperations();
		
		// The ids must be in TOP_TEMP_NUM before the query joins on it; the table is cleared
		// afterwards, but an exception in the query skips the clean up.
		insertInListData(ncIdList, delegate);
	
		String query = 
		        " select distinct connectionid from nccomponent ncc \n inner join TOP_TEMP_NUM ttn on (ttn.id = ncc.connectionid) \n and ( srcneid in ( "
				+ ":neIds ) \n or sinkneid in ( :neIds ) )";
		
		Map<String, Object> input = new HashMap<>();
		input.put("neIds", toIdList(neIdsStr));
		ncIds = getNamedJdbcTemplate().
				queryForList(query, input, Long.class);
		lg.info("List of retrieved objects: length = {}", ncIds.size());
		
		cleanUpInListData(delegate);
		
		return ncIds;
	}
	// get OTN NEIds from the NPR node Ids
	public String getOtnNeIdsStrFromNPRNodeIds(String filterValueString) {  // NPR node Ids
		List<Long> neIds = new ArrayList<>();
		StringBuilder otnNeIdsStr = new StringBuilder();
		neIds = getOtnNeIdsByNprNodeIds(filterValueString);  // NPR node Ids
		// Null from the lookup is passed on as null; an empty lookup gives an empty string.
		if (neIds == null) {
			return null;
		}
		
		// Ids are joined with ", ", e.g. 5 and 7 give "5, 7".
		for (int i=0; i<neIds.size(); i++) {
			otnNeIdsStr.append(neIds.get(i));
			if (i < neIds.size()-1) {
				otnNeIdsStr.append(", ");
			}
		}
		return otnNeIdsStr.toString();
	}

	// maps a network connection row together with its source and sink TP
	private static RowMapper<NetworkConnection> simpleNCMapper = new RowMapper<NetworkConnection>() {
		@Override
		public NetworkConnection mapRow(ResultSet rs, int rownum) throws SQLException {
			NetworkConnection nc = new NetworkConnection();

			nc.setName(rs.getString("cname"));
			nc.setEffectiveRate(rs.getString("erate"));
			
			// Ids and rates are read as int, so values beyond the int range do not fit.
			nc.setId( rs.getInt("cid"));
			nc.setNprTlId( rs.getInt("nprid"));
			nc.setConnRate(rs.getInt("crate"));
			
			TPData tpdata = new TPData();
			tpdata.setTpId( rs.getInt("srctpid") );
			tpdata.setNeId( rs.getInt("srcneid") );
			nc.setA1TPData(tpdata);

			tpdata = new TPData();
			tpdata.setTpId( rs.getInt("sinktpid") );
			tpdata.setNeId( rs.getInt("sinkneid") );
			nc.setZ1TPData(tpdata);

			return nc;
        }
    };

	/**
	 * Returns the network connections that end on the first TP of end1.
	 * The TP is looked up by id first, then by TP and node name at the
	 * source end, then at the sink end; the first non-empty result is returned.
	 * end2 is not used.
	 * @return the matching connections, or an empty list
	 */
	@Override
	public List<NetworkConnection> getAllNetworkConnectionsBetweenEndPoints(TPData[] end1, TPData[] end2)
	{
		if (end1 == null || end1.length < 1)
			return new ArrayList<NetworkConnection>();

		String ANODENAME = "aNodeName";
		String ATPNAME   = "aTPName";
        String ATPID     = "aTPId";
        
        String COLUMNS = " nc.connectionid cid, nc.connectionname cname, nc.effectiverate erate, nc.connectionrate crate, nc.sdhconnectionid nprid, ncc.srctpid srctpid, ncc.srcneid srcneid, ncc.sinktpid sinktpid, ncc.sinkneid sinkneid";
		
        String TABLES  = "networkconnection nc "; 

		Map<String, Object> namedParameters = new HashMap<String, Object>();
		
		// A negative TP id means no id is known, so only the name based lookups run.
		if (end1[0].getTpId() > -1)
		{
			// connections starting or ending at the TP id
			StringBuilder sqlbuilder = new StringBuilder(1000);
			sqlbuilder.append("select "); sqlbuilder.append(COLUMNS);
			sqlbuilder.append(" from "); sqlbuilder.append(TABLES);
			sqlbuilder.append("\n join nccomponent ncc on nc.connectionid = ncc.connectionid and ");
			sqlbuilder.append( String.format("(ncc.srctpid = :%s or ncc.sinktpid = :%s)", ATPID, ATPID) );
			
			// The TP id is bound as a string, not as a number.
			namedParameters.put(ATPID, String.valueOf(end1[0].getTpId()));
			
			List<NetworkConnection> nclist = null;
			String sql = sqlbuilder.toString();
	    	try {
	        	nclist  = getNamedJdbcTemplate().
        					query(sql, namedParameters, simpleNCMapper);
	        	// An empty result or a failed query falls through to the name based lookups.
	        	if (nclist != null && !nclist.isEmpty() ) {
	        		return nclist;
	        	}
	        } catch (Exception ee) {
	    		Logger log = LoggerFactory.getLogger(getClass());
				log.error("{}._getAllNetworkConnectionsBetweenEndPoints() params = {} \n {}", 
						getClass().getSimpleName(), namedParameters, sql, ee);
	        }
		}

		// connections starting at the TP and node names
		StringBuilder sqlbuilder = new StringBuilder(1000);
		sqlbuilder.append("select "); sqlbuilder.append(COLUMNS);
		sqlbuilder.append(" from "); sqlbuilder.append(TABLES);
		sqlbuilder.append("\n join nccomponent ncc on nc.connectionid = ncc.connectionid ");
		sqlbuilder.append(String.format("\n join tp atp   on (atp.tpid = ncc.srctpid and atp.tpnativename = :%s)", ATPNAME));
		sqlbuilder.append(String.format("\n join node anode on (anode.handle = ncc.srcneid and anode.handle = atp.neid and anode.name = :%s)", ANODENAME));
		
		String sql = sqlbuilder.toString();
		// A fresh map is used so the unused TP id parameter is not carried into the name queries;
		// the sink query below reuses this map.
		namedParameters = new HashMap<String, Object>();
		namedParameters.put(ATPNAME, end1[0].getTpName());
		namedParameters.put(ANODENAME, end1[0].getNodeName());
		try {
        	List<NetworkConnection> nclist = getNamedJdbcTemplate().query(sql, namedParameters, simpleNCMapper);
        	if (nclist != null && nclist.size() > 0) {
        		return nclist;
        	}
        } catch (Exception ee) {
    		Logger log = LoggerFactory.getLogger(getClass());
			log.error("{}._getAllNetworkConnectionsBetweenEndPoints() params = {} \n {}", 
					getClass().getSimpleName(), namedParameters, sql, ee);
			// A failure here ends the search with an empty list, unlike the other two steps, which
			// fall through.
			return new ArrayList<NetworkConnection>();
		}

		// connections ending at the TP and node names
		sqlbuilder = new StringBuilder(1000);
		sqlbuilder.append("select "); sqlbuilder.append(COLUMNS);
		sqlbuilder.append(" from "); sqlbuilder.append(TABLES);
		sqlbuilder.append("\n join nccomponent ncc on nc.connectionid = ncc.connectionid ");
		sqlbuilder.append(String.format("\n join tp atp   on (atp.tpid = ncc.sinktpid and atp.tpnativename = :%s)", ATPNAME));
		sqlbuilder.append(String.format("\n join node anode on (anode.handle = ncc.sinkneid and anode.handle = atp.neid and anode.name = :%s)", ANODENAME));

		sql = sqlbuilder.toString();
		
		try {
        	List<NetworkConnection> nclist = getNamedJdbcTemplate().query(sql, namedParameters, simpleNCMapper);
        	if (nclist != null && nclist.size() > 0) {
        		return nclist;
        	}
        } catch (Exception ee) {
    		Logger log = LoggerFactory.getLogger(getClass());
			log.error("{}._getAllNetworkConnectionsBetweenEndPoints() params = {} \n {}", 
					getClass().getSimpleName(), namedParameters, sql, ee);
		}

		return new ArrayList<NetworkConnection>();
	}
	
	// maps an ASON SNC row belonging to an OTN connection
	protected RowMapper<OtnAsonSNC> otnAsonSNCMapper =
	new RowMapper<OtnAsonSNC>() {
		@Override
		public OtnAsonSNC mapRow(ResultSet rs, int rowNum) throws SQLException {
			OtnAsonSNC otnAsonSnc = new OtnAsonSNC();
			
			otnAsonSnc.setOtnConnectId(rs.getLong("belongtrailid"));			
			otnAsonSnc.setNativeName(rs.getString("nativename"));
			otnAsonSnc.setWdmLayer(rs.getInt("wdmlayer"));
			otnAsonSnc.setWdmType(rs.getInt("wdmtype"));
			otnAsonSnc.setNpaName(rs.getString("userlabel"));
			otnAsonSnc.setNpaId(rs.getInt("npaid"));
			
			return otnAsonSnc;
        }
    };
    
    // DSR
    protected RowMapper<OtnAsonSNC> otnDSRSNCMapper =
	new RowMapper<OtnAsonSNC>() {
		@Override
		public OtnAsonSNC mapRow(ResultSet rs, int rowNum) throws SQLException {
			OtnAsonSNC otnAsonSnc = new OtnAsonSNC();
			otnAsonSnc.setNpaName(rs.getString("userlabel"));  
			otnAsonSnc.setNpaId(rs.getInt("npaid"));
			
			return otnAsonSnc;
        }
    };
		
	public List<OtnAsonSNC> getAsonSNCFromOtnConnection(long OtnConnectId) {
		StringBuilder sqlbuilder = new StringBuilder(1000);
		
		sqlbuilder.append("select trail.endtoendotntrailid, npa.userlabel, npa.npaid, snc.nativename, snc.wdmtype, snc.wdmlayer, snc.belongtrailid ");
		sqlbuilder.append("from ason_snc snc ");
		sqlbuilder.append("INNER JOIN ason_trail trail ON (snc.belongtrailid=trail.trailid) ");
		sqlbuilder.append("INNER JOIN ason_npa npa ON ( snc.npaid = npa.npaid ) ");
		sqlbuilder.append("where trail.endtoendotntrailid is not null ");

		// filter by the OTN connection only when its id is not negative
		if ( OtnConnectId > -1 ) {
			sqlbuilder.append("and (trail.endtoendotntrailid = :OtnConnectId)");
		}
		String sql = sqlbuilder.toString();

		Map<String, Object> params = new HashMap<String, Object>();

		// The parameter is bound even when the filter is not added; an unused named parameter is
		// ignored.
		params.put("OtnConnectId", OtnConnectId);
				
		List<OtnAsonSNC> asonSNC = null;
		Logger lg = getDbLogger();
		try {
			asonSNC = getNamedJdbcTemplate().query(sql, params, otnAsonSNCMapper);
			lg.info("getAsonSNCFromOtnConnection({}) returns: {}", OtnConnectId, OtnConnectId);
		} catch (Exception ee) {
			lg.error("{}.getAsonSNCFromOtnConnection() sql = {} params = {}", getClass().getSimpleName(), sql, asonSNC, ee);
		}
		
		// Returns null when the query throws.
		return asonSNC;
	}
	
	// This function will fetch all OTN dsr-snc info
	public List<OtnAsonSNC> getDSRSNCFromOtnConnection(long OtnConnecId) {
				
		StringBuilder sqlbuilder = new StringBuilder(1000);
		
		sqlbuilder.append("SELECT ");
		sqlbuilder.append("npa.userlabel, npa.npaid ");	
		sqlbuilder.append("\nFROM connserverrelation cs ");
		sqlbuilder.append("\nLEFT JOIN ason_connec cnc on (cs.serverconnid=cnc.otnmapper) ");
		sqlbuilder.append("\nINNER JOIN ason_transobjnpa transobj on (cnc.connectid=transobj.transobjid) ");	
		sqlbuilder.append("\nINNER JOIN ason_npa npa ON ( transobj.npaid = npa.npaid ) ");	
		sqlbuilder.append("\nWHERE cs.service = 1 ");

		// A negative id leaves the filter off, so all service rows are returned.
		if ( OtnConnecId > -1 ) {
			sqlbuilder.append("and (cs.connectionid = :OtnConnectId)");
		}
		
		String sql = sqlbuilder.toString();

		Map<String, Object> params = new HashMap<String, Object>();

		params.put("OtnConnectId", OtnConnecId);
				
		List<OtnAsonSNC> asonSNCDSR = null;
		Logger lg = LogHolder.getDbLogger();
			
		try {
			asonSNCDSR = getNamedJdbcTemplate().query(sql, params, otnDSRSNCMapper);
			lg.info("getDSRSNCFromOtnConnection({}) returns: {}", OtnConnecId, OtnConnecId);
		} catch (Exception ee) {
			lg.error("{}.getAsonSNCFromOtnConnection() sql ={} params = {}", getClass().getSimpleName(), sql, asonSNCDSR, ee);
		}
		
		// Returns null when the query throws.
		return asonSNCDSR;
	}
	
	// get OTN NEIds from the NPR NE Ids
	public String getOtnNeIdsStrFromNPRNeIds(String filterValueString) { // NPR NE Ids
		List<Long> neIds = new ArrayList<>();
		StringBuilder otnNeIdsStr = new StringBuilder();
		neIds = getOtnNeIdsByNprNeIds(filterValueString); // NPR NE Ids
		// Null from the lookup is passed on as null; an empty lookup gives an empty string.
		if (neIds == null) {
			return null;
		}
		
		// Ids are joined with ", ", e.g. 5 and 7 give "5, 7".
		for (int i=0; i<neIds.size(); i++) {
			otnNeIdsStr.append(neIds.get(i));
			if (i < neIds.size()-1) {
				otnNeIdsStr.append(", ");
			}
		}
		return otnNeIdsStr.toString();
	}

	public List<Long> getNcIdListFromNcNames(String filterValueString) {
		Logger lg = getDbLogger();
		List<Long> ncIds = new ArrayList<>();
		 // convert ncNames string to ncNames list
		List<String> ncNames = splitList(filterValueString);
		
		// No names gives null rather than an empty list, so callers must tell the two apart.
		if (ncNames.isEmpty()) {
			return null;
		}
		String query = "select distinct connectionid from networkconnection where connectionname in \n ( "
				+ ":ncNames ) ";
				
		Map<String, Object> input = new HashMap<>();
		// The name list is expanded into the IN clause, one bind value per name.
		input.put("ncNames", ncNames);
		ncIds = getNamedJdbcTemplate().
				queryForList(query, input, Long.class);
		lg.info("List of retrieved objects: length = {}", ncIds.size());
		return ncIds;
	}
	
	
	/**
	 * Get the NC id of all the Virtual Connections associated to a Server Connection. 
	 * @param svNcId
	 * @return
	 */
	public List<Long> getVsNcIdByServerNcId(Long svNcId) {
		Logger lg = getDbLogger();
		String sql = "select ASSOCIATEDCONNECTIONID from VIRTUALSERVERASSOC\n" + 
				"where SERVERCONNECTIONID = :serverncid"; 
				Map<String, Long> paramMap = new HashMap<String, Long>();
				paramMap.put("serverncid", svNcId);
				List<Long> vsNcIdList = getNamedJdbcTemplate().
						queryForList(sql, paramMap, Long.class);
				
				lg.info("getVsNcIdByServerNcId() returns nsNcId {}", vsNcIdList);
				return vsNcIdList;
	}

	/**
	 * Not implemented: always returns null.
	 * @param svNcId
	 * @return null
	 */
	public List<Long> getUsedVsNcIdByServerNcId(Long svNcId) {
		getDbLogger();
        return null;
	}
	
	/**
	 * Get the server/virtual connection id pairs of all the Virtual Connections
	 * associated to the given Server Connections.
	 * @param svNcIds
	 * @return the pairs, or null when no server id is given
	 */
	public List<ParentChildTuple> getAllUsedVsNcIdByServerNcIds(
			List<Long> svNcIds) {
		Logger lg = getDbLogger();
		
		// Null or empty input gives null, not an empty list.
		if ( svNcIds == null || svNcIds.size() == 0) {
			return null;
		}
		
		List<Long> vsNcIdList = new ArrayList<>();
		List<ParentChildTuple> ncVsNcIdList = new ArrayList<>();
		
		// A single id skips the temporary table and builds the pairs from one plain query, setting
		// each parent to that server id.
		if ( svNcIds.size() > 1 ) {
			// the server ids go through the temporary id table
			JdbcTemplate delegate = (JdbcTemplate) getNamedJdbcTemplate().getJdbcOperations();
			// The server ids must be in TOP_TEMP_NUM before the join runs; the table is cleared
			// only after the query returns.
			insertInListData(svNcIds, delegate);
			String vsSql = " select SERVERCONNECTIONID parentconnid, ASSOCIATEDCONNECTIONID childconnid \n" + 
					" from VIRTUALSERVERASSOC \n" +
					" inner join TOP_TEMP_NUM ttn on ( ttn.id = SERVERCONNECTIONID ) ";
			
			ncVsNcIdList = getNamedJdbcTemplate().
			          query(vsSql, pcMapper);
			cleanUpInListData(delegate);
		} else {
			// Each virtual id is paired with the single server id, as the temporary table query
			// does for many.
			vsNcIdList = getVsNcIdByServerNcId(svNcIds.get(0)); // single server ncId
			for (long vsNcId : vsNcIdList) {
				ParentChildTuple pct = new ParentChildTuple(); 
				pct.setParent(svNcIds.get(0));
				pct.setChild(vsNcId);
				ncVsNcIdList.add(pct);
			}
		}
		
		lg.info("getAllUsedVsNcIdByServerNcId() returns nsNcId {}",
				ncVsNcIdList);
		
		return ncVsNcIdList;
	}

	// splits a comma separated list into its trimmed, non-empty values
	private static List<String> splitList(String listStr) {
		List<String> values = new ArrayList<>();
		if (listStr != null) {
			// Blank entries are skipped, so "1,,2" gives "1" and "2", and null or blank input
			// gives an empty list.
			for (String value : listStr.split(",")) {
				String trimmed = value.trim();
				if (!trimmed.isEmpty()) {
					values.add(trimmed);
				}
			}
		}
		return values;
	}

	// converts a comma separated id list; an empty list matches no id
	private static List<Long> toIdList(String idsStr) {
		List<Long> ids = new ArrayList<>();
		for (String id : splitList(idsStr)) {
			// Quotes are removed before parsing; a value that is still not a number throws
			// NumberFormatException out of the calling query method.
			ids.add(Long.valueOf(id.replace("'", "").trim()));
		}
		// An empty id list becomes a single null so "in (:ids)" still expands to valid SQL and
		// matches no id.
		if (ids.isEmpty()) {
			ids.add(null);
		}
		return ids;
	}
	
}
