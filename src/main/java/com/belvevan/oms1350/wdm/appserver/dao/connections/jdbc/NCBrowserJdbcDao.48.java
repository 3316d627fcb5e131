package com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc;

import com.belvevan.oms1350.wdm.appserver.connections.DO.FrequencySpectrumWidthTuple;
import com.belvevan.oms1350.wdm.appserver.connections.DO.ReroutedConnectionTuple;
import com.belvevan.oms1350.wdm.common.model.BasicNetworkElement;
import com.belvevan.oms1350.wdm.common.model.NMSncData;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LayerRate;
import com.belvevan.oms1350.wdm.common.util.LogHolder;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

public class NCBrowserJdbcDao extends BasicConnectionBrowserJdbcDao {
	static final Logger mlogger = LoggerFactory.getLogger(NCBrowserJdbcDao.class);
	public Long getInUseConnIdMarkedHOInNominalRoute(String connId,String unit,String effRate) {
		Logger lg = getDbLogger();

		if (lg == null) {
			lg = LoggerFactory.getLogger(getClass());
		}
		lg.info("In getInUseConnIdMarkedHOInNominalRoute with connId :: {}, unit :: {} and effRate :: {} ",connId,unit,effRate);
		String query = "SELECT DISTINCT BLC.INUSECONNECTIONID "
				+ "FROM BASELCCOMPONENT BLC "
				+ "INNER JOIN LC LCE "
				+ "ON BLC.LCID = LCE.LCID "
				+ "WHERE BLC.INUSECONNECTIONID != -1 AND BLC.INUSECONNECTIONID IS NOT NULL "
				+ "AND BLC.AVAILABILITY = 2049 AND LCE.NCID = :connId AND LCE.UNIT = :unit AND LCE.CLIENTRATE = :effRate";

		Map<String,String> input = new HashMap<>();
		input.put("connId", connId);
		input.put("unit", unit);
		input.put("effRate", effRate);

		// Returns null when no LC component matches, unlike getInUseConnIdMarkedInNRForOTUk, which
		// returns -1.
		Long sncId = null;
		List<Long> sncIdList = new ArrayList<Long>();
		try {
			
			lg.info("In getInUseConnIdMarkedHOInNominalRoute query :: {} ", query);
			// DISTINCT can still return several in-use connection ids; only the first one returned
			// is used and the order is not fixed by the query.
			sncIdList = getNamedJdbcTemplate().queryForList(query, input, Long.class);
			if (sncIdList.size() > 0) {
				sncId = sncIdList.get(0);
			}
		} catch (EmptyResultDataAccessException e) {
			sncId = null;
		}

		lg.info("returining getInUseConnIdMarkedInNominalRoute for connId :: {} with sncId :: {}", connId, sncId);

		return sncId;
	}

	public int getCountOfLCMarkedZInNominalRoute(long connId, long serverLcUnit, long lcUnit) {

		Logger lg = getDbLogger();

		if (lg == null) {
			lg = LoggerFactory.getLogger(getClass());
		}

		lg.info("In getCountOfLCMarkedZorUInNominalRoute with connId :: {}, serverLcUnit :: {}, lcUnit :: {} ", connId,
				serverLcUnit, lcUnit);

		// The result is discarded; the call is kept so namedJdbcTemplate is set before the field
		// is used directly below.
		getNamedJdbcTemplate();

		String query = "SELECT COUNT(*) " + "FROM BASELCCOMPONENT BLC "
				+ "INNER JOIN LC LCE ON BLC.LCID = LCE.LCID "
				+ "INNER JOIN VIRTUALSERVERASSOC VSA ON LCE.NCID = VSA.ASSOCIATEDCONNECTIONID AND VSA.SERVERCONNECTIONID = :connId \n"
				+ "AND BLC.INUSECONNECTIONID != -1 AND BLC.AVAILABILITY = 2049 AND VSA.SERVERLCUNIT = :serverLcUnit "
				+ "AND LCE.UNIT = :lcUnit";

		MapSqlParameterSource parameters = new MapSqlParameterSource().addValue("connId", connId)
				.addValue("serverLcUnit", serverLcUnit).addValue("lcUnit", lcUnit);

		lg.info("In getCountOfLCMarkedZorUInNominalRoute query :: {} ", query);
		List<Integer> result = namedJdbcTemplate.queryForList(query, parameters, Integer.class);
		// COUNT(*) yields one row, so this is normally that count; 0 only covers a null or missing
		// row.
		int lcCount = (int) result.stream().filter(Objects::nonNull).findFirst().orElse(0);
		lg.info("returining getCountOfLCMarkedZorUInNominalRoute for connId :: {} with lcCount :: {}", connId,
				lcCount);
		return lcCount;

	}

	public String getNeType(String sql,Integer neId){
		Logger lg = getDbLogger();
		// Returns "NA" when the query finds no row; with several rows, only the first is used.
		String neTypeStr ="";

		// The logger from getDbLogger() is used without a null check here, unlike the methods
		// above.
		lg.debug("inside db transaction isEnabled");

		JdbcTemplate jdbcTemplate = new JdbcTemplate(dataSource);
		Map<String,Integer> paramMap = new HashMap<String,Integer>();
		paramMap.put("neId",neId);
		lg.debug("query is {}", sql);
		List<String> neType = getNamedJdbcTemplate().queryForList(sql,paramMap,String.class);
		if (neType.size()>0) {
			lg.debug("enabled in result" + neType.get(0));
			neTypeStr = neType.get(0);
		}
		else {
			neTypeStr = "NA";

		}
		return neTypeStr ;
	}
	
	public List<Map<String,Object>> getNodeAlarms(String sql,Object[] params){
		Logger lg = getDbLogger();
		lg.debug("inside db transaction getNodeAlarms");
		JdbcTemplate jdbcTemplate = new JdbcTemplate(dataSource);
		lg.debug("query is {}", sql);
		// params are bound positionally, so their order must match the '?' placeholders in sql.
		List<Map<String,Object>> neType = jdbcTemplate.queryForList(sql,params);
		return neType;
	}
	
	
	/**
	 * @param trailIds the set of trail ids
	 **/
	public Map<Long, String> getOmspTrailIdConnNameMap(Set<Long> trailIds) {
		// The temp-table rows written by insertInListData are read through getNamedJdbcTemplate()
		// below, so the insert, the join query and cleanUpInListData must stay in this order; if
		// the query throws, cleanUpInListData is skipped and the rows stay in TOP_TEMP_NUM.
		JdbcTemplate delegate = (JdbcTemplate) getNamedJdbcTemplate().getJdbcOperations();
		Logger lg = getDbLogger();
		lg.info("Size of input = {} : {}", trailIds.size(), trailIds);
		insertInListData(trailIds, delegate);
		String query = "select nc.connectionid, nc.connectionname from networkconnection nc \n"
				+ "inner join TOP_TEMP_NUM ttn on (ttn.id = nc.connectionid)";
		Map<Long, String> omspTrailIdConnNameMap = getNamedJdbcTemplate().query(query, rs -> {
			Map<Long, String> results = new HashMap<>();
			while (rs.next()) {
				// A null connectionname throws NullPointerException on trim(), which aborts the
				// whole load and also skips the cleanup below.
				results.put(rs.getLong("connectionid"), rs.getString("connectionname").trim());
			}
			return results;
		});
		cleanUpInListData(delegate);
		return omspTrailIdConnNameMap;
	}
	
	
	public void updateAsonTrailReservedInfo(long connId, String value) {
		
		mlogger.debug("Update reservedInfo for the connId - {} with the value - {}", connId, value);
		
		String updateReservedInfoQuery = "update ason_trail set reservedinfo = ? where endtoendotntrailid = ?";
		
		// Parameter order matches the placeholders: reservedinfo first, then endtoendotntrailid.
		// The row count is only logged, so an unknown connId passes silently.
		int result = getJdbcTemplate().update(updateReservedInfoQuery, value, connId);
		
		mlogger.debug("updateAsonTrailReservedInfo result: {}", result);
		
	}

	public int getCountOfLCMarkedZInNR(long connId, long lcUnit) {

		Logger lg = getDbLogger();

		if (lg == null) {
			lg = LoggerFactory.getLogger(getClass());
		}

		lg.info("In getCountOfLCMarkedZInNR with connId :: {}, lcUnit :: {} ", connId, lcUnit);

		String query = "SELECT COUNT(*) " + "FROM BASELCCOMPONENT BLC "
				+ "INNER JOIN LC LCE ON BLC.LCID = LCE.LCID "
				+ "INNER JOIN VIRTUALSERVERASSOC VSA ON LCE.NCID = VSA.ASSOCIATEDCONNECTIONID AND VSA.SERVERCONNECTIONID = :connId \n"
				+ "AND BLC.INUSECONNECTIONID != -1 AND BLC.AVAILABILITY = 2049 AND LCE.EFFECTIVERATE = 'ODU0' "
				+ "AND LCE.UNIT = :lcUnit";

		MapSqlParameterSource parameters = new MapSqlParameterSource().addValue("connId", connId)
				.addValue("lcUnit", lcUnit);

		lg.info("In getCountOfLCMarkedZInNR query :: {} ", query);
		// Uses the namedJdbcTemplate field directly, which relies on it having been set earlier by
		// getNamedJdbcTemplate().
		List<Integer> result = namedJdbcTemplate.queryForList(query, parameters, Integer.class);
		int lcCount = (int) result.stream().filter(Objects::nonNull).findFirst().orElse(0);
		lg.info("returning getCountOfLCMarkedZInNR for connId :: {} with lcCount :: {}", connId, lcCount);

		return lcCount;

	}

	// Finds the in-use connection of an ODU0 LC carried by the given OTUk server connection, or -1 if none
	
	public Long getInUseConnIdMarkedInNRForOTUk(String connId, String lcUnit) {

		Logger lg = getDbLogger();

		if (lg == null) {
			lg = LoggerFactory.getLogger(getClass());
		}

		lg.info("In getInUseConnIdMarkedForOTUk with connId :: {}, serverLcUnit :: {}, lcUnit :: {} ", connId, lcUnit);
		String query = "SELECT DISTINCT BLC.INUSECONNECTIONID "
				+ "FROM BASELCCOMPONENT BLC "
				+ "INNER JOIN LC LCE ON BLC.LCID = LCE.LCID \n"
				+ "INNER JOIN VIRTUALSERVERASSOC VSA ON LCE.NCID = VSA.ASSOCIATEDCONNECTIONID AND BLC.INUSECONNECTIONID != -1 AND BLC.INUSECONNECTIONID IS NOT NULL AND VSA.SERVERCONNECTIONID = :connId \n"
				+ "AND LCE.EFFECTIVERATE = 'ODU0' AND LCE.UNIT = :lcUnit"; 

		Map<String, String> input = new HashMap<>();
		input.put("connId", connId);
		input.put("lcUnit", lcUnit);

		lg.info("In getInUseConnIdMarkedForOTUk query :: {} ", query);
		List<Long> sncIdList = getNamedJdbcTemplate().queryForList(query, input, Long.class);
		// Returns -1 when nothing matches, matching the -1 that the query itself excludes as "no
		// in-use connection".
		long sncId = sncIdList.stream().filter(Objects::nonNull).findFirst().orElse(-1l);

		lg.info("returining getInUseConnIdMarkedForOTUk for connId :: {} with sncId :: {}", connId, sncId);

		return sncId;
	}

	public List<FrequencySpectrumWidthTuple> getL0OverlappedConnectionDetailsGivenOtnMapper(long connId) {
		Logger lg = LogHolder.getDbLogger();

		if (lg == null) {
			lg = LoggerFactory.getLogger(getClass());
		}

		Map<String, Object> pmap = new HashMap<>();
		pmap.put("connId", connId);

		String query = "SELECT DISTINCT BLC.AVAILABILITY AS AVAILABILITY , BLC.INUSECONNECTIONID AS INUSECONNID , "
				+ "ACV.WDMFREQUENCY AS WDMFREQ, SPECTRUMWIDTH AS SW \n"
				+ "FROM BASE_NETWORKCONNECTION BNC INNER JOIN ASON_CURRENTROUTE_VIEW ACV ON \n"
				+ "BNC.CONNECTIONID = ACV.ENTOENDOTNTRAILID INNER JOIN LC LCE ON \n"
				+ "ACV.WDMFREQUENCY = LCE.FREQUENCY INNER JOIN BASELCCOMPONENT BLC ON \n"
				+ "BLC.LCID = LCE.LCID INNER JOIN ASON_SNC ASNC ON \n"
				+ "ASNC.BELONGTRAILID = ACV.TRAILID AND \n"
				+ "LCE.NCID = ACV.OTNMAPPER AND BLC.AVAILABILITY != 0 AND \n"
				+ "ASNC.ROUTINGST = 1 AND LCE.NCID = :connId";
		NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();

		List<FrequencySpectrumWidthTuple> overLappedConnFreqSwDetailsList = new ArrayList<FrequencySpectrumWidthTuple>();

		// DISTINCT is applied to all selected columns, so the same in-use connection can appear
		// once per availability or frequency value.
		overLappedConnFreqSwDetailsList = namedTemplate.query(query, pmap, overlappedConnTupleMapper);

		lg.debug("getL0OverlappedConnectionDetailsGivenOtnMapper returns: {}", overLappedConnFreqSwDetailsList);
		return overLappedConnFreqSwDetailsList;
	}

	private RowMapper<FrequencySpectrumWidthTuple> overlappedConnTupleMapper = new RowMapper<FrequencySpectrumWidthTuple>() {

		@Override
		public FrequencySpectrumWidthTuple mapRow(ResultSet rs, int rowNum) throws SQLException {

			FrequencySpectrumWidthTuple freqSwTuple = new FrequencySpectrumWidthTuple();
			// getLong returns 0 for SQL NULL, so a null in-use id or width cannot be told apart
			// from 0.
			freqSwTuple.setAvailability(rs.getLong("AVAILABILITY"));
			freqSwTuple.setInUseConnectionId(rs.getLong("INUSECONNID"));
			freqSwTuple.setWdmFrequency(rs.getString("WDMFREQ"));
			freqSwTuple.setSpectrumWdith(rs.getLong("SW"));

			return freqSwTuple;
		}

	};


	public boolean isPhysicalConnection(int serverConnRate) {
		return Wdm_LayerRate.isPhysicalConnectionRate(serverConnRate);
	}
	
	public Map<Long, String> getNMSNameForNCID(List<Long> ncid) {
		Logger lg = LogHolder.getTracer();
		JdbcTemplate delegate = (JdbcTemplate) getNamedJdbcTemplate().getJdbcOperations();
		if (lg != null) {
			lg.info("Size of input = {}", ncid.size());
		}
		// Fills TOP_TEMP_NUM with the given ids; the join below keeps only connections whose id
		// was inserted here.
		insertInListData(ncid, delegate);
		String nmsNameQuery = "select NC.CONNECTIONID as connId, nms.NAME as nmsName FROM BASE_NETWORKCONNECTION NC \n" + 
				" INNER JOIN TOP_TEMP_NUM TTN ON ( NC.CONNECTIONID = TTN.ID ) \n" + 
				"LEFT JOIN NODE nms ON (NC.NMSID = nms.HANDLE) ";
		
		
		if (lg != null) {
			lg.info("nmsNameQuery {} ", nmsNameQuery);
		}
		
		// Unlike the other temp-table readers, this method never calls cleanUpInListData, so the
		// inserted ids stay in TOP_TEMP_NUM after it returns.
		List<NMSncData> nmsNameList = getNamedJdbcTemplate().query(nmsNameQuery, nmsNameMapper);
		
		
		// A connection id seen twice keeps the name from the last row read.
		Map<Long, String> ncNmsList = new HashMap<>();
		nmsNameList.forEach(ncNmsName -> {
			ncNmsList.put(ncNmsName.getConnectionId(), ncNmsName.getNmsName());
		});
		
		
		return ncNmsList;
	}

	public List<ReroutedConnectionTuple> getL0ReroutedConnDetailsGivenOtnMapper(long connId) {
		
		Logger lg = LogHolder.getDbLogger();

		if (lg == null) {
			lg = LoggerFactory.getLogger(getClass());
		}

		Map<String, Object> pmap = new HashMap<>();
		pmap.put("connId", connId);

		String query = "SELECT DISTINCT BNC.CONNECTIONID AS CONNID , "
				+ "ACV.WDMFREQUENCY AS WDMFREQ ,BNC.SPECTRUMWIDTH AS SW "
				+ "FROM BASE_NETWORKCONNECTION BNC INNER JOIN ASON_CURRENTROUTE_VIEW ACV ON"
				+ " \n"
				+ "BNC.CONNECTIONID = ACV.ENTOENDOTNTRAILID INNER JOIN LC LCE ON "
				+ "ACV.WDMFREQUENCY = LCE.FREQUENCY INNER JOIN BASELCCOMPONENT BLC ON \n"
				+ "BLC.LCID = LCE.LCID INNER JOIN ASON_SNC ASNC ON "
				+ "ASNC.BELONGTRAILID = ACV.TRAILID AND LCE.NCID = ACV.OTNMAPPER AND \n"
				+ "ASNC.ROUTINGST = 1 AND LCE.NCID = :connId";
		NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();
		
		List<ReroutedConnectionTuple> reRoutedConnectionDetailsList = new ArrayList<ReroutedConnectionTuple>();

		reRoutedConnectionDetailsList = namedTemplate.query(query, pmap, reroutedConnTupleMapper);

		lg.debug("getL0ReroutedConnDetailsGivenOtnMapper returns: {}", reRoutedConnectionDetailsList);
		return reRoutedConnectionDetailsList;
	}

	private RowMapper<ReroutedConnectionTuple> reroutedConnTupleMapper = new RowMapper<ReroutedConnectionTuple>() {

		@Override
		public ReroutedConnectionTuple mapRow(ResultSet rs, int rowNum) throws SQLException {

			ReroutedConnectionTuple reroutedConnTuple = new ReroutedConnectionTuple();
			reroutedConnTuple.setConnectionId(rs.getLong("CONNID"));
			reroutedConnTuple.setWdmFrequency(rs.getString("WDMFREQ"));
			reroutedConnTuple.setSpectrumWdith(rs.getLong("SW"));

			return reroutedConnTuple;
		}

	};

	public int getRoutingStForInUseConnId(long inUseConnId, long otnMapper, String timeslot) {
		Logger lg = getDbLogger();

		if (lg == null) {
			lg = LoggerFactory.getLogger(getClass());
		}

		String rouringStQuery = "SELECT ASNC.ROUTINGST FROM ASON_CURRENTROUTE_VIEW  ACV" + 
				" INNER JOIN ASON_SNC ASNC ON ACV.TRAILID  = ASNC.BELONGTRAILID " + 
				"AND ACV.OTNMAPPER = :otnMapper " + 
				"AND ACV.ENTOENDOTNTRAILID = :inUseConnId AND ACV.TIMESLOTS = :timeslot";
		
		
		MapSqlParameterSource  parameters = new MapSqlParameterSource();
		parameters.addValue("otnMapper", otnMapper);
		parameters.addValue("inUseConnId", inUseConnId);
		parameters.addValue("timeslot", timeslot);
		
		lg.info("In getRoutingStForInUseConnId rouringStQuery :: {} ", rouringStQuery);
		// Depends on namedJdbcTemplate already being set, since getNamedJdbcTemplate() is not
		// called in this method.
		List<Integer> result = namedJdbcTemplate.queryForList(rouringStQuery, parameters, Integer.class);
		// Returns 0 when no route row matches; several matches keep only the first.
		Integer routingSt = result.stream().filter(Objects::nonNull).findFirst().orElse(0);
		lg.info("returning getRoutingStForInUseConnId for inUseConnId :: {} with routingSt :: {}", inUseConnId, routingSt);
		
		return routingSt;
	}
	
	/**
	 * Loads the network elements of the given connections.
	 * @param ncIdSet the connection ids
	 * @return the network elements, or null if the set is null or empty
	 */
	protected List<BasicNetworkElement> getNEListForAllNCsFromNcIdSet(Set<Long> ncIdSet){
		Logger lg = getDbLogger();

		if ((ncIdSet != null) && (ncIdSet.size() > 0)) {
			lg.info("Begin getNEListForAllNCsFromNcIdSet ncIdSet.size(): {}", ncIdSet.size());
			JdbcTemplate delegate = (JdbcTemplate) getNamedJdbcTemplate().getJdbcOperations();
			lg.info("Size of input = {} : {}", ncIdSet.size(), ncIdSet);
			// The named query "getNEdataforConnections:InList" is expected to join against the ids
			// inserted here; cleanup must run after it on the same delegate.
			insertInListData(ncIdSet, delegate);
			List<BasicNetworkElement> neSet = delegate.query(getNamed().getNamedQuery("getNEdataforConnections:InList", null),
					basicNEMapper);
			cleanUpInListData(delegate);
			lg.info("Finished getNEListForAllNCsFromNcIdSet : {}", neSet.size());
			return neSet;
		} else {
			lg.info("getNEListForAllNCsFromNcIdSet neIdSet is null");
			// Callers get null, not an empty list, for a null or empty set and must check for it.
			return null;
		}
	}
	
	public long getXCsForAllNeList(List<Long> neHandles, long otnConnId) {
		
		Logger lg = getDbLogger();
		
		lg.info("Begin getXCsForAllNeList neHandles.size(): {} , otnConnId:{}", neHandles.size(), otnConnId);
		
		Map<String, Object> params = new HashMap<>();
		// The list is expanded by the named template into one bind variable per element, so an
		// empty list yields "IN ()", which most databases reject.
		params.put("neHandles", neHandles);
		params.put("otnConnId", otnConnId);
		
		
		// Each row's signature joins node and card fields with '|', so COUNT(DISTINCT) counts a
		// card once even when it appears in both halves of the UNION or on several ports. A null
		// field makes the whole concatenation null in most databases, and such rows are not
		// counted.
		String xc_query = " SELECT COUNT(DISTINCT tp_all.record_signature) AS total_records"
				+ " FROM (  SELECT ne.wdmnodehandle || '|' || ne.neid || '|' || ne.ipaddress || '|' || ne.userlabel || '|' ||  ne.emldomid || '|' ||  tp.slotinfo || '|' || tp.tpcardname AS record_signature,  tp.neid "
				+ " FROM photonicxcroute pxcrt INNER JOIN tp ON pxcrt.ptpid = tp.tpid "
				+ " INNER JOIN ason_ne ne ON tp.neid = ne.wdmnodehandle WHERE ne.mibalignmentstate = 0 AND "
				+ " ne.communicationstate = 0 AND ne.wdmnodehandle IN (:neHandles) "
				+ " AND tp.tpid IN (SELECT tpid FROM tp_connection WHERE ncid = :otnConnId) "
				+ " UNION  SELECT "
				+ " ne.wdmnodehandle || '|' || ne.neid || '|' || ne.ipaddress || '|' || ne.userlabel || '|' ||  ne.emldomid || '|' || lineport.slotinfo || '|' ||  lineport.tpcardname AS record_signature, lineport.neid "
				+ " FROM snc INNER JOIN snccomponent ON snc.sncid = snccomponent.sncid "
				+ " INNER JOIN tp lineport ON lineport.tpid IN (snccomponent.srctp,snccomponent.sinktp, "
				+ " snccomponent.pxcsrctp,snccomponent.pxcsinktp) "
				+ " INNER JOIN ason_ne ne ON lineport.neid = ne.wdmnodehandle "
				+ " WHERE ne.mibalignmentstate = 0 "
				+ " AND ne.communicationstate = 0 AND ne.wdmnodehandle IN (:neHandles) "
				+ " AND lineport.tpid IN (SELECT tpid FROM tp_connection WHERE ncid = :otnConnId) "
				+ " ) tp_all ";
				
		List<Long> result = getNamedJdbcTemplate().queryForList(xc_query,  params, Long.class);
		lg.info("Begin getXCsForAllNeList XC count result.size:{}", result.size());
		// COUNT always returns one row, so the fallback to 0 applies only if that row is null.
		long xcCount = result.stream().filter(Objects::nonNull).findFirst().orElse(0l);
		return xcCount;
	}
	
}
