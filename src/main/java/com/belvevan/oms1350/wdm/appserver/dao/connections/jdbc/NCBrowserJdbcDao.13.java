package com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc;

import com.belvevan.oms1350.wdm.appserver.connections.DO.AsonCtpInfo;
import com.belvevan.oms1350.wdm.appserver.connections.DO.ConnectionUsedFreq;
import com.belvevan.oms1350.wdm.common.model.AsonData;
import com.belvevan.oms1350.wdm.common.model.AsonnTccforTcm;
import com.belvevan.oms1350.wdm.common.model.NbiAvailableTimeSlotData;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.nbi.NbiPhysicalConnFromConnec;
import com.belvevan.oms1350.wdm.common.model.nbi.TopologicalLink;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

public class NCBrowserJdbcDao extends BasicConnectionBrowserJdbcDao {
	static final Logger mlogger = LoggerFactory.getLogger(NCBrowserJdbcDao.class);


	public List<Long> getIdsFromQuery(String query) {
	    final Logger lg = getDbLogger();
	    lg.debug("Entering getIdsFromQuery()");
	    List<Long> result = null;

	    // An empty query returns null rather than an empty list, so callers must check for null; a
	    // null query throws instead.
	    if (query.isEmpty()) {
	        return result;
	    }

	    result = getJdbcTemplate().queryForList(query, Long.class);

	    lg.info("Exiting getIdsFromQuery() with Result: {}", result);
	    return result;
	}

	public int getCountFromQuery(String query) {
	    final Logger lg = getDbLogger();
	    lg.debug("Entering getCountFromQuery()");
	    if (query.isEmpty()) {
	        return 0;
	    }

	    List<Integer> result = getJdbcTemplate().queryForList(query, Integer.class);
	    // Takes the first non-null value in the first column; an empty result or a result of only
	    // nulls gives 0.
	    int count = result.stream().filter(Objects::nonNull).findFirst().orElse(0);
	    lg.info("Exiting getCountFromQuery() with Result: {}", count);
	    return count;
	}


	/*
	 * Methods for NBI calls
	 */

	/*
	 * The mapper and method below fetch available free slot information from the
	 * database
	 */

	private static RowMapper<NbiAvailableTimeSlotData> availableTimeSlotDataMapper = new RowMapper<NbiAvailableTimeSlotData>() {
		@Override
		public NbiAvailableTimeSlotData mapRow(ResultSet rs, int rowNum) throws SQLException {
			NbiAvailableTimeSlotData data = new NbiAvailableTimeSlotData();
			data.setServerId(rs.getLong("SERVERID"));
			data.setLcRate(rs.getInt("LCRATE"));
			data.setAvailableTimeSlot(rs.getString("TSLIST"));
			return data;
		}
	};

	public List<NbiAvailableTimeSlotData> getAvailableTimeSlotsById(Long connId) {
		final Logger lg = getDbLogger();
		String query = null;
		Map<String, Object> input = new HashMap<>();
		// The key is put three times with the same value, so the map holds a single entry; any
		// ":connId" occurrences in the named query all bind to it.
		input.put("connId", connId);
		input.put("connId", connId);
		input.put("connId", connId);
		lg.info("**Input is = {}", input);
		query = getNamed().getNamedQuery("getAvailableTimeSlotsByConnId", null);
		query = query.trim();
		lg.info("** getAvailableTimeSlotsById:query is = {}", query);
		List<NbiAvailableTimeSlotData> data = new ArrayList<>();
		try {
			List<NbiAvailableTimeSlotData> result = getNamedJdbcTemplate().query(query, input,
					availableTimeSlotDataMapper);
			lg.info("**result of Input is = {}", result);
			// Errors are logged and an empty list is returned, so callers cannot tell a failure
			// from no free slots.
			if (!result.isEmpty()) {
				data.addAll(result);
			}
		} catch (Exception e) {
			lg.error("Exception", e);
		}
		return data;

	}

	/**
	 * Returns the associated Asons of a network connection
	 * 
	 * @param connId
	 * @return
	 */
	public String getAsonIdByConnId(long connId) {
		final Logger lg = getDbLogger();
		String query = "SELECT asonid\n"
				+ "FROM asontc\n"
				+ "WHERE asontcid IN (\n"
				+ "    SELECT asontcid\n"
				+ "    FROM asontcc\n"
				+ "    WHERE asontccid IN (\n"
				+ "        SELECT R.ASONTCCOMPONENTID AS ATCCID\n"
				+ "        FROM ROUTECOMPONENT R, NCCOMPONENT NCC\n"
				+ "        WHERE NCC.CONNECTIONID = :connId\n"
				+ "        AND R.NCCOMPONENTID = NCC.NCCOMPONENTID\n"
				+ "        AND R.ASONTCCOMPONENTID > 0\n"
				+ "    )\n"
				+ ")\n";

		/* get the asonid for the connection */
		lg.trace("getAsonIdByConnId query = {}, connId = {}", query, connId);
		MapSqlParameterSource params = new MapSqlParameterSource().addValue("connId", connId);
		List<Long> asonIdList = getNamedJdbcTemplate().queryForList(query, params, Long.class);
		String asonId = "";
		if (!asonIdList.isEmpty()) {
			// Several ASON ids are returned joined by commas, e.g. [5, 7] gives "5,7"; no match
			// gives an empty string.
			asonId = StringUtils.join(asonIdList, ",");
		}

		lg.info("getAsonIdByConnId returns: {}", asonIdList);
		return asonId;
	}

	/**
	 * Returns the associated Asons of a network connection
	 * 
	 * @param connId
	 * @return
	 */
	public List<AsonnTccforTcm> getAsonIdByConnIdforTCM(long connId) {
		final Logger lg = getDbLogger();
		String query = "SELECT\n" + "    r.routecomponentid,\n" + "    r.asontccomponentid,\n"
				+ "    r.srctpid,\n" + "    r.sinktpid\n" + "FROM\n" + "    WDM.ROUTECOMPONENT R,\n"
				+ "    WDM.NCCOMPONENT NCC\n" + "WHERE\n" + "    NCC.CONNECTIONID = :connId\n"
				+ "    AND R.NCCOMPONENTID = NCC.NCCOMPONENTID\n" + "    AND R.ASONTCCOMPONENTID > 0\n";

		/* get the asonid for the connection */
		lg.trace("getAsonIdByConnId query = {}, connId = {}", query, connId);
		MapSqlParameterSource params = new MapSqlParameterSource().addValue("connId", connId);
		List<AsonnTccforTcm> asonIdList = getNamedJdbcTemplate().query(query, params, asonntccforTcmMapper);
		lg.trace("getAsonIdByConnIdforTCM returns: {}", asonIdList);
		return asonIdList;
	}

	/**
	 * Returns the associated Asons of a network connection
	 * 
	 * @param connId
	 * @return
	 */
	public List<Long> getAsonIdsByConnId(long connId) {
		final Logger lg = getDbLogger();
		String query = "SELECT asonid\n"
				+ "FROM asontc\n"
				+ "WHERE asontcid IN (\n"
				+ "    SELECT asontcid\n"
				+ "    FROM asontcc\n"
				+ "    WHERE asontccid IN (\n"
				+ "        SELECT R.ASONTCCOMPONENTID AS ATCCID\n"
				+ "        FROM ROUTECOMPONENT R, NCCOMPONENT NCC\n"
				+ "        WHERE NCC.CONNECTIONID = :connId\n"
				+ "        AND R.NCCOMPONENTID = NCC.NCCOMPONENTID\n"
				+ "        AND R.ASONTCCOMPONENTID > 0\n"
				+ "    )\n"
				+ ")\n";

		/* get the asonid for the connection */
		lg.trace("getAsonIdByConnId query = {}", query);
		MapSqlParameterSource params = new MapSqlParameterSource().addValue("connId", connId);
		List<Long> asonIdList = getNamedJdbcTemplate().queryForList(query, params, Long.class);

		lg.trace("getAsonIdByConnId returns: {}", asonIdList);
		return asonIdList;
	}

	/**
	 * Returns ASON SncId after a last polled time
	 * 
	 * @param since
	 * @return
	 */
	public List<Long> getAsonIdsByLastPolledTime(long since) {
		final Logger lg = getDbLogger();
		// since is compared against LASTMODIFICATIONTIME converted by the database function
		// DATE_TO_MINISECONDS, so it must be in the same unit.
		String query = "SELECT SNCID FROM ASON_SNC WHERE DATE_TO_MINISECONDS(LASTMODIFICATIONTIME) > :since";

		lg.trace("getAsonIdsByLastPolledTime query = {}, since = {}", query, since);

		NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();
		MapSqlParameterSource params = new MapSqlParameterSource().addValue("since", since);
		List<Long> asonIdList = namedTemplate.queryForList(query, params, Long.class);

		lg.trace("getAsonIdsByLastPolledTime returns: {}", asonIdList);
		return asonIdList;
	}

	/**
	 * Returns the associated Asons of a network connection
	 * 
	 * @param connId
	 * @return
	 */
	public List<AsonData> getAsonIdsANDProtectionTypeByConnId(long connId) {
		final Logger lg = getDbLogger();
		List<AsonData> asonDataList = new ArrayList<AsonData>();
		// Rows are ordered by routeProtectionType descending, so callers reading the first element
		// get the highest protection type.
		String query = "SELECT asonid, routeProtectionType\n" + " FROM wdm.asontcc, wdm.asontc, wdm.routecomponent\n"
				+ " WHERE wdm.asontc.asontcid = wdm.asontcc.ASONTCID\n"
				+ "   AND wdm.routecomponent.ASONTCCOMPONENTID = wdm.asontcc.ASONTCCID\n"
				+ "   AND ASSOCIATEDOTNNCID = :connId\n" + " ORDER BY routeProtectionType DESC\n";

		lg.trace("getAsonIdByConnId query = {}, connId = {}", query, connId);
		MapSqlParameterSource params = new MapSqlParameterSource().addValue("connId", connId);
		asonDataList = getNamedJdbcTemplate().query(query, params, asonDataMapper);

		lg.info("getAllAsapData retrieved objects: length = {}", asonDataList.size());

		return asonDataList;
	}

	/**
	 * Each column is read with getLong, so a SQL NULL becomes "0" in the map, and CONNECTID is
	 * stored under the key "NPRID".
	 */
	private static RowMapper<HashMap> connecParamMapper = new RowMapper<HashMap>() {
		@Override
		public HashMap mapRow(ResultSet rs, int rowNum) throws SQLException {
			HashMap m = new HashMap();
			m.put("ASONWTR", String.valueOf(rs.getLong("ASONWTR")));
			m.put("ASONADMSTATE", String.valueOf(rs.getLong("ASONADMSTATE")));
			m.put("LATENCY", String.valueOf(rs.getLong("LATENCY")));
			m.put("ALLPATHCOST", String.valueOf(rs.getLong("ALLPATHCOST")));
			m.put("ALARMSTATUS", String.valueOf(rs.getLong("ALARMSTATUS")));
			m.put("OPERATIONALSTATE", String.valueOf(rs.getLong("OPERATIONALSTATE")));
			m.put("SERVICESTATE", String.valueOf(rs.getLong("SERVICESTATE")));
			m.put("IMPLST", String.valueOf(rs.getLong("IMPLST")));
			m.put("LINKTYPE", String.valueOf(rs.getLong("LINKTYPE")));
			m.put("NPRID", String.valueOf(rs.getLong("CONNECTID")));
			return m;
		}
	};

	public HashMap<String, String> getSNMLConnecParams(Long connId, String filter) {
		final Logger lg = getDbLogger();
		String query = null;
		Map<String, Object> input = new HashMap<>();
		input.put("connId", connId);
		lg.info("**Input is = {}", input);
		query = getNamed().getNamedQuery("getSNMLConnecParams", filter);
		query = query.trim();
		lg.info("** GET_SNML_CONNEC_PARAM is = {}", query);
		HashMap<String, String> data = new HashMap<>();
		try {
			List<HashMap> result = getNamedJdbcTemplate().query(query, input, connecParamMapper);
			lg.info("**result of Input is = {}", result);
			// Only the first row is kept; if the query fails, the exception is logged and an empty
			// map is returned.
			if (result != null && result.size() > 0) {
				data = result.get(0);
			}

		} catch (Exception e) {
			lg.error("Exception: {}", e);
		}
		return data;
	}

	public List<NetworkConnection> getRouteTopoData(long connId) {
		final Logger lg = getDbLogger();
		String query = null;
		Map<String, Object> input = new HashMap<>();
		input.put("connId", connId);
		lg.info("Input is = {}", input);
		query = getNamed().getNamedQuery("getRouteTopoData", null);
		List<Map<String, String>> listMap = getNamedJdbcTemplate().query(query, input, routeTopoDataParamMapper);
		List<NetworkConnection> ncList = new ArrayList<NetworkConnection>();
		for (int i = 0; i < listMap.size(); i++) {

			String conId = listMap.get(i).get("ConnectionId");

			String tlId = listMap.get(i).get("TlId");

			// A ConnectionId of "-1" marks a row that belongs to a topological link, so the link
			// id is resolved instead; any other value must parse as a long or Long.parseLong
			// throws.
			if (!conId.equalsIgnoreCase("-1")) {

				NetworkConnection nc = getNetworkConnectionByConnId(Long.parseLong(conId));
				if (nc != null) {
					ncList.add(nc);
				}
			} else {

				NetworkConnection nc = getNetworkConnectionByTlId(Long.parseLong(tlId));
				// Unlike the branch above, this adds the result without a null check, so the
				// returned list can contain null.
				ncList.add(nc);
			}

		}

		return ncList;
	}

	public HashMap<String, String> getNetworkConnectionTimeDetails(long connId) {
		final Logger lg = getDbLogger();
		String query = null;
		Map<String, Object> input = new HashMap<>();
		input.put("connId", connId);
		lg.info("**getConnectionCreationTime() Input is = {}", input);
		query = getNamed().getNamedQuery("getConnectionCreationTime", null);
		query = query.trim();
		lg.info("** GET_CONN_CREATION_TIME is = {}", query);
		HashMap<String, String> data = new HashMap<>();
		try {
			List<HashMap> result = getNamedJdbcTemplate().query(query, input, nbiTimeParamMapper);
			lg.info("**result of Input is = {}", result);
			if (result != null && result.size() > 0) {
				data = result.get(0);
			}

		} catch (Exception e) {
			e.printStackTrace();

		}
		return data;
	}

	private static RowMapper<HashMap> nbiTimeParamMapper = new RowMapper<HashMap>() {
		@Override
		public HashMap mapRow(ResultSet rs, int rowNum) throws SQLException {
			HashMap timeMap = new HashMap();
			timeMap.put("CREATIONTIME", rs.getString("CREATIONTIME"));
			timeMap.put("INEFFECTDATE", rs.getString("INEFFECTDATE"));
			return timeMap;
		}
	};


	

	public List<TopologicalLink> getAllTopologicalLinks(String filter) {
		final Logger lg = getDbLogger();
		String query = null;
		query = getNamed().getNamedQuery("getAllTopologicalLinks", filter);
		query = query.trim();
		lg.info("** getAllTopologicalLinks query is = {}", query);
		mlogger.debug("#query-2 getAllTopologicalLinks query is = {}", query);
		List<TopologicalLink> result = new ArrayList<>();
		try {
			// On failure the exception is logged and an empty list is returned.
			result = getTopologicalLinkWithPaging(query);
			lg.info("**result of Input is = {}", result);
		} catch (Exception e) {
			lg.error("Exception: {}", e);
		}
		return result;
	}

	public NetworkConnection getNcByNprTlId(Long nprTlId) {
		Set<Long> nprTlIds = new HashSet<>();
		NetworkConnection nc = new NetworkConnection();
		nprTlIds.add(nprTlId);
		Map<Long, Long> ncIdTlIdMap = getOtnNcIdsByNprTlIds(nprTlIds);
		if (ncIdTlIdMap.size() > 0) {
			// If the map has entries but none for nprTlId, get returns null and the unboxing into
			// the lookup throws; with an empty map the caller gets a new, empty NetworkConnection
			// rather than null.
			nc = getNetworkConnectionByConnId(ncIdTlIdMap.get(nprTlId));
		}

		return nc;
	}

	public NetworkConnection getNcByTlId(Long tlId) {
		final Logger lg = getDbLogger();
		String query = null;
		Map<String, Object> input = new HashMap<>();
		input.put("tlId", tlId);
		lg.info("Inside getNcIdByTlId JdbcDao");
		lg.info("Input is = {}", input);
		query = getNamed().getNamedQuery("getTopologicalLinkData", null);
		List<NetworkConnection> ncList = getNamedJdbcTemplate().query(query, input, tlToNcMapper);
		// Throws if the query returns no rows; only the first row is used when there are several.
		NetworkConnection nc = ncList.get(0);
		return nc;
	}

	public List<NbiPhysicalConnFromConnec> getAllFromAsonConnecView(String filter) {
		final Logger lg = getDbLogger();
		String query = null;
		query = getNamed().getNamedQuery("getAllFromAsonConnecView", filter);
		query = query.trim();
		lg.info("** getAllFromAsonConnecView query is = {}", query);
		mlogger.debug("#query-1-getAllFromAsonConnecView query = {}", query);
		List<NbiPhysicalConnFromConnec> result = new ArrayList<>();
		try {
			result = getAllFromAsonConnecViewWithPaging(query);

			lg.info("**result of Input is = {}", result);
		} catch (Exception e) {
			e.printStackTrace();

		}
		return result;
	}

	public List<NbiPhysicalConnFromConnec> getTlFromAsonConnecView(long connectId) {
		final Logger lg = getDbLogger();
		Map<String, Object> input = new HashMap<>();
		input.put("connectId", connectId);
		String query = null;
		query = getNamed().getNamedQuery("getTlFromAsonConnecView", null);
		query = query.trim();
		lg.info("** getAllFromAsonConnecView query is = {}", query);
		List<NbiPhysicalConnFromConnec> result = new ArrayList<>();
		try {
			result = getNamedJdbcTemplate().query(query, input, getNbiConnecRowMapper());

			lg.info("**result of Input is = {}", result);
		} catch (Exception e) {
			lg.error("Exception: {}", e);
		}
		return result;
	}
	
	public List<Long> getSpecialClientTpsFromTps(List<Long> tpIds) {
            final Logger lg = getDbLogger();
            List<Long> tpIdPlus = new ArrayList<Long>();
            for(Long tpId : tpIds) {
            	List<Long> ctpIds = getSpecialClientTpsFromTp(tpId);
            	// Matches for each TP are appended in input order; duplicates across TPs are not
            	// removed.
            	if (ctpIds != null && ctpIds.size() > 0) tpIdPlus.addAll(ctpIds);
            	
            }
            if (tpIdPlus != null) 
                    lg.info("Total specialClientTps List of retrieved objects: length = {}", tpIdPlus.size());
            return tpIdPlus;
	}
	
	public List<Long> getSpecialClientTpFromTpIds(List<Long> tpIds, boolean skipInserts) {
		final Logger lg = getDbLogger();
	    List<Long> stpIds = new ArrayList<>();
	    List<Long> emptyStpIds = new ArrayList<>();

	    lg.info("getSpecialClientTpFromTpIds called");
	    
	    if (!skipInserts) {
		    // With inserts enabled, null or empty input returns null; with skipInserts true the
		    // temporary table is assumed to be filled already and tpIds is not checked, so a null
		    // list throws at the size log below.
		    if ((tpIds == null) || tpIds.size() == 0) {
		        return null;
		    }
	
		    // Insert tpIds into IN LIST data (temporary table)
		    insertInListData(tpIds);
	    }
	    lg.info("tpIds.size() = {}", tpIds.size());
	
		// TPs on the same NE whose native name matches the source TP after the first '-',
		// restricted to ODU and otu4x2 layer rates
	    List<TPData> tpDatas = new ArrayList<TPData>();
		// The query reads its source TPs from top_temp_num, so it only sees what insertInListData
		// wrote; it takes no parameters. The name match keeps everything after the first '-', e.g.
		// "A-1-2" and "B-1-2" both compare as "1-2".
		String query = " select distinct targettp.neid neid, '' nename, 0 nodeid, '' nodename, '' nemodel, '' nesoftwareversion, " +
				 " targettp.ptpid ptpid, targettp.tpid tpid, targettp.tpnativename tpname,  targettp.tpdisplaylabel tpdisplaylabel, " +
                 "-1 ptplayerrate, targettp.tpprimaryrate layerrate, " +
				 " targettp.tptype tptype, targettp.effectiverate effectiverate," + 
	    		 "targettp.tpcardname cardname,  " +
	    		 "targettp.networkinterfacetype networkinterfacetype " +
				 " from top_temp_num ttn " +
			 	 " inner join tp sourcetp on ( sourcetp.tpid = ttn.id ) " +
				 " inner join tp targettp on ( sourcetp.neid = targettp.neid " +
				 "  and SUBSTR(targettp.tpnativename, INSTR(targettp.tpnativename,'-',1)+1) " 
				 + " = SUBSTR(sourcetp.tpnativename,INSTR(sourcetp.tpnativename,'-',1)+1) " +
				 " and targettp.tpid != sourcetp.tpid ) " +
				 " inner join layerratemap lrmap on ( targettp.tpprimaryrate = lrmap.layerratevalue " +
				 " and (lrmap.layerratename like 'odu%' or lrmap.layerratename = 'otu4x2' ) ) ";
				
		lg.info("getSpecialClientTpFromTpIds query {}", query);

		tpDatas = getNamedJdbcTemplate().query(query, tpDataMapper);
		if (tpDatas != null)
			lg.info("getSpecialClientTpFromTpIds retrieved # of objects: {}", tpDatas.size());
		else
			lg.info("getSpecialClientTpFromTpIds retrieved 0 of object! ");

	    // The temporary table is cleared only when this call filled it, leaving ownership with the
	    // caller when skipInserts is true.
	    if (!skipInserts)
	    	clearInListData();	
	    boolean hasOtu4x2TPs = false;
	    for (TPData tpd : tpDatas) {
	    	// effectiveRate is read directly; a null value would throw here.
	    	if (tpd.effectiveRate.equalsIgnoreCase("otu4x2")) {
	    		hasOtu4x2TPs = true;
	    		continue;
	    	} else {
	    		stpIds.add(tpd.getTpId());
	    	}
	    }
	    lg.info("getSpecialClientTpFromTpIds hasOTu4xTPs? {}", hasOtu4x2TPs);
	    
	    lg.info("getSpecialClientTpFromTpIds retrieved # of objects: {}", stpIds.size());
		// A single otu4x2 match discards all other matches and yields an empty list, not null.
		if (hasOtu4x2TPs) 
			return emptyStpIds;
		else 
			return stpIds;
	}
	
	// Other TPs on the same NE whose native name matches this TP's name with its card prefix replaced by a wildcard
	public List<Long> getSpecialClientTpsFromTp(Long tpId) {
		final Logger lg = getDbLogger();
        List<Long> tpIdPlus = new ArrayList<Long>();
        
        lg.info("Check and add client TP if needed for this tp: {}", tpId);

        // tpId is concatenated into the SQL text, so a null tpId produces the literal "null" in
        // the query. Each prefix branch applies only when this TP's name starts with that prefix,
        // and the prefix is swapped for '%' so names on the same NE that differ only in the prefix
        // match; the OCH branch also requires tptype 0.
        String query = "select tpid from tp where neid in ( select neid from tp where tpid = " + tpId + 
        	" ) and " +
        	"( tpnativename like ( select replace(tpnativename, '20P200', '%') tpnamelike  from tp where tpid = " + tpId + " and tpnativename like '20P200%') or " +
        	" tpnativename like ( select replace(tpnativename, '12P120', '%') tpnamelike  from tp where tpid = " + tpId + " and tpnativename like '12P120%') or " +
        	" tpnativename like ( select replace(tpnativename, '260SCX2', '%') tpnamelike  from tp where tpid = " + tpId + " and tpnativename like '260SCX2%') or " +
        	" tpnativename like ( select replace(tpnativename, 'S2AD200', '%') tpnamelike  from tp where tpid = " + tpId + " and tpnativename like 'S2AD200%') or " +
        	" tpnativename like ( select replace(tpnativename, 'DA2C4', '%') tpnamelike  from tp where tpid = " + tpId + " and tpnativename like 'DA2C4%') or " +
        	" tpnativename like ( select replace(tpnativename, 'OCH', '%') tpnamelike  from tp where tpid = " + tpId + " and tptype=0 and tpnativename like 'OCH%')) and " +
        	" tpid != " + tpId;
        
        // The query has no named parameters, so the map stays empty.
        Map<String, Long> input = new HashMap<String, Long>();
        
    	List<Long> ctpIds = getNamedJdbcTemplate().queryForList(query, input, Long.class);
        lg.info(" done with query = {}", query);
        if (ctpIds != null && ctpIds.size() > 0) {
        	tpIdPlus.addAll(ctpIds);
            lg.info(" for this TP: tpIdPlus = {}", tpIdPlus);
        }
        if (tpIdPlus != null) 
                lg.info("specialClientTps List of retrieved objects: length = {}", tpIdPlus.size());
        return tpIdPlus;
	}
	private RowMapper<ConnectionUsedFreq> ncFreqMapper = new RowMapper<ConnectionUsedFreq>() {
		@Override
		public ConnectionUsedFreq mapRow(ResultSet rs, int rowNum) throws SQLException {
			ConnectionUsedFreq cuf = new ConnectionUsedFreq();

			cuf.setConnectionId(rs.getLong("connectionid"));
			cuf.setFrequencies(rs.getString("frequencies"));

			return cuf;
		}
	};
	
	private RowMapper<AsonCtpInfo> asonCtpMapper = new RowMapper<AsonCtpInfo>() {
		@Override
		public AsonCtpInfo mapRow(ResultSet rs, int rowNum) throws SQLException {
			AsonCtpInfo ctpInfo = new AsonCtpInfo();

			ctpInfo.setTpid(rs.getInt("tpid"));
			ctpInfo.setNativeName(rs.getString("nativename"));
			ctpInfo.setTpType(rs.getInt("tptype"));

			return ctpInfo;
		}
	};	
}
