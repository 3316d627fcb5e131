package com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc;

import com.belvevan.oms1350.wdm.appserver.connections.DO.ConnectionDetailsTuple;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.servicetesting.PRBSandLatencyDetails;
import com.belvevan.oms1350.wdm.common.model.servicetesting.PmCounterConnectionData;
import com.belvevan.oms1350.wdm.common.util.LogHolder;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nokia.nfmt.event.servicetesting.ServiceTestingHelper;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.jdbc.core.BatchPreparedStatementSetter;
import org.springframework.jdbc.core.ResultSetExtractor;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;

public class NCBrowserJdbcDao extends BasicConnectionBrowserJdbcDao {

	static final Logger mlogger = LoggerFactory.getLogger(NCBrowserJdbcDao.class);

	/**
	 * Enriches each element with parsed PM data in place and returns the same list. Null or empty
	 * input is returned unchanged. Any exception is logged and swallowed, so callers may get a
	 * list that is only partly filled.
	 */
	private List<PRBSandLatencyDetails> handlePmDataForTestIds(List<PRBSandLatencyDetails> testdatalist, Map<String, Object> pmap) {
	    Logger lg = getDbLogger();
	    if (testdatalist == null || testdatalist.isEmpty()) {
	        return testdatalist;
	    }
	    try {
	        // Protection type 5 needs PM rows for both the working and the protection test, so
	        // both ids go into one IN list, for example "12,13".
	        if (testdatalist.get(0).getProtType() != null &&
	            testdatalist.get(0).getProtType() == 5L) { // OPSB
	            
	            long workTestId = testdatalist.get(0).getWorkTestId();
	            // Only the first element's test ids and protection type are read; every other
	            // element in the list is assumed to belong to the same test.
	            long protTestId = testdatalist.get(0).getProtTestId();
	            String testIds = workTestId + "," + protTestId;
	            String queryPmData = "SELECT TESTID, TPID, TESTKEY, TESTVALUE, DIRECTION " +
	                    "FROM SERVICETESTDATA WHERE TESTID IN (" + testIds + ")";
	            
	            List<PRBSandLatencyDetails> pmDataList = getNamedJdbcTemplate().query(queryPmData, TestDatadetailsmapper);
	            
	            lg.debug("Fetched PM Data for OPSB: workTestId={}, protTestId={}, records={}", 
	                    workTestId, protTestId, pmDataList.size());
	            
	            testdatalist = processPmDataForOPSB(testdatalist, pmDataList, workTestId, protTestId);
	            
	        } else {
	            
	            long singleTestId = testdatalist.get(0).getTestId();
	            String queryPmData = "SELECT TESTID, TPID, TESTKEY, TESTVALUE, DIRECTION " +
	                    "FROM SERVICETESTDATA WHERE TESTID = " + singleTestId;
	            
	            List<PRBSandLatencyDetails> pmDataList = getNamedJdbcTemplate().query(queryPmData, pmap, TestDatadetailsmapper);
	            
	            lg.debug("Fetched PM Data for single testId={}, records={}", singleTestId, pmDataList.size());
	            
	            testdatalist = processPmDataForSingle(testdatalist, pmDataList);
	        }
	        
	        // Only the first element's test id is logged, even in the two-test branch.
	        lg.debug("PM Data mapping completed for testId(s): {}", testdatalist.get(0).getTestId());
	        
	    } catch (Exception e) {
	        lg.error("Error while processing PM Data inside handlePmDataForTestIds()", e);
	    }
	    
	    return testdatalist;
	}
	
	/**
	 * Every element is matched against all fetched rows. If several rows match the same key, the
	 * last one wins. Each element's own test direction drives the parse, so elements with
	 * different directions can get different timestamps from the same JSON.
	 */
	private List<PRBSandLatencyDetails> processPmDataForOPSB(List<PRBSandLatencyDetails> mainList,
	                                                       List<PRBSandLatencyDetails> pmDataList,
	                                                       long workTestId, long protTestId) {
	    for (PRBSandLatencyDetails details : mainList) {
	        for (PRBSandLatencyDetails pmRow : pmDataList) {
	            // Rows with no key or value carry no PM JSON and are skipped rather than failing
	            // the whole list.
	            if (pmRow.getTestKey() == null || pmRow.getTestValue() == null) continue;
	            
	            // Working Test PM Data
	            if (pmRow.getTestId() == workTestId &&
	                pmRow.getTestKey().equalsIgnoreCase(ServiceTestingHelper.OPTIONAL_PM_DATA)) {
	                Map<String, List<PmCounterConnectionData>> workPm = parsePmJson(pmRow.getTestValue(), details.getTestDirection());
	                details.setPmDetailsData(workPm);
	            }
	            
	            // Protection Test PM Data
	            if (pmRow.getTestId() == protTestId &&
	                pmRow.getTestKey().equalsIgnoreCase(ServiceTestingHelper.OPTIONAL_PM_DATA_PROT)) {
	                Map<String, List<PmCounterConnectionData>> protPm = parsePmJson(pmRow.getTestValue(), details.getTestDirection());
	                details.setPmDetailsDataProt(protPm);
	            }
	        }
	    }
	    return mainList;
	}
	
	/**
	 * Single-test variant: test ids are not compared here, because the query already restricted
	 * rows to one test id.
	 */
	private List<PRBSandLatencyDetails> processPmDataForSingle(List<PRBSandLatencyDetails> mainList,
	                                                          List<PRBSandLatencyDetails> pmDataList) {
	    for (PRBSandLatencyDetails details : mainList) {
	        for (PRBSandLatencyDetails pmRow : pmDataList) {
	            if (pmRow.getTestKey() == null || pmRow.getTestValue() == null) continue;
	            
	            if (pmRow.getTestKey().equalsIgnoreCase(ServiceTestingHelper.OPTIONAL_PM_DATA)) {
	                Map<String, List<PmCounterConnectionData>> workPm = parsePmJson(pmRow.getTestValue(), details.getTestDirection());
	                details.setPmDetailsData(workPm);
	            }
	        }
	    }
	    return mainList;
	}
	
	// -------------- Utility method --------------
	private Map<String, List<PmCounterConnectionData>> parsePmJson(String pmJson, String testDirection) {

	    Map<String, List<PmCounterConnectionData>> pmDetailsData = new LinkedHashMap<>();
	    Logger lg = getDbLogger();

	    try {
	        ObjectMapper mapper = new ObjectMapper();
	        Map<String, List<Long>> pmCountersMap =
	                mapper.readValue(pmJson, new TypeReference<Map<String, List<Long>>>() {});

	        for (Map.Entry<String, List<Long>> entry : pmCountersMap.entrySet()) {

	            String pmGroup = entry.getKey();
	            List<Long> trailIds = entry.getValue();

	            // An empty list would yield an empty IN clause, so such groups are skipped before
	            // querying.
	            if (trailIds == null || trailIds.isEmpty())
	                continue;

	            Map<String, Object> params = new HashMap<>();
	            params.put("trailIds", trailIds);
	            params.put("startKey", pmGroup + "_STARTTIME%");
	            params.put("endKey", pmGroup + "_ENDTIME%");

	            String sql =
	                "SELECT BNC.CONNECTIONID, " +
	                "BNC.CONNECTIONNAME, " +
	                "STD.TESTKEY, " +
	                "STD.TESTVALUE " +
	                "FROM SERVICETESTDATA STD " +
	                "JOIN BASE_NETWORKCONNECTION BNC " +
	                "ON STD.APPLICABLECONNID = BNC.CONNECTIONID " +
	                "WHERE STD.APPLICABLECONNID IN (:trailIds) " +
	                "AND (STD.TESTKEY LIKE :startKey OR STD.TESTKEY LIKE :endKey)";

	            List<Map<String, Object>> rows =
	                    getNamedJdbcTemplate().queryForList(sql, params);

	            // Keyed by connection id so that the several start and end rows of one connection
	            // collapse into a single entry. Insertion order keeps the database row order.
	            Map<Long, PmCounterConnectionData> tempMap = new LinkedHashMap<>();

	            for (Map<String, Object> row : rows) {

	                Long connId = ((Number) row.get("CONNECTIONID")).longValue();
	                String connName = (String) row.get("CONNECTIONNAME");

	                String key = (String) row.get("TESTKEY");
	                String value = (String) row.get("TESTVALUE");

	                PmCounterConnectionData connData =
	                        tempMap.computeIfAbsent(connId, id -> {
	                            PmCounterConnectionData data = new PmCounterConnectionData();
	                            data.setConnectionId(id);
	                            data.setConnectionName(connName);
	                            return data;
	                        });

	                // -------- AZ Direction --------
	                if ("UnidirectionalAZ".equalsIgnoreCase(testDirection)) {

	                    if (key.equalsIgnoreCase(pmGroup + "_STARTTIME_AZ")) {
	                        connData.setStartTimeAZ(value);
	                    } else if (key.equalsIgnoreCase(pmGroup + "_ENDTIME_AZ")) {
	                        connData.setEndTimeAZ(value);
	                    }
	                }

	                // -------- ZA Direction --------
	                else if ("UnidirectionalZA".equalsIgnoreCase(testDirection)) {

	                    if (key.equalsIgnoreCase(pmGroup + "_STARTTIME_ZA")) {
	                        connData.setStartTimeZA(value);
	                    } else if (key.equalsIgnoreCase(pmGroup + "_ENDTIME_ZA")) {
	                        connData.setEndTimeZA(value);
	                    }
	                }

	                // -------- AZ and ZA --------
	                else if ("Unidirectional".equalsIgnoreCase(testDirection)) {

	                    if (key.equalsIgnoreCase(pmGroup + "_STARTTIME_AZ")) {
	                        connData.setStartTimeAZ(value);
	                    } else if (key.equalsIgnoreCase(pmGroup + "_ENDTIME_AZ")) {
	                        connData.setEndTimeAZ(value);
	                    } else if (key.equalsIgnoreCase(pmGroup + "_STARTTIME_ZA")) {
	                        connData.setStartTimeZA(value);
	                    } else if (key.equalsIgnoreCase(pmGroup + "_ENDTIME_ZA")) {
	                        connData.setEndTimeZA(value);
	                    }
	                }

	                // -------- Any other direction --------
	                else {

	                    if (key.equalsIgnoreCase(pmGroup + "_STARTTIME")) {
	                        connData.setStartTime(value);
	                    } else if (key.equalsIgnoreCase(pmGroup + "_ENDTIME")) {
	                        connData.setEndTime(value);
	                    }
	                }
	            }

	            pmDetailsData.put(pmGroup, new ArrayList<>(tempMap.values()));
	        }

	    } catch (Exception e) {
	        lg.error("Error parsing PM JSON", e);
	    }

	    return pmDetailsData;
	}
	
	/**
	 * Only the first element is checked. Protection PM data is moved into the working slot only
	 * when working data is null or empty, and the protection slot is then cleared so the data is
	 * not reported twice.
	 */
	private void mergeProtPmDataAsWorking(List<PRBSandLatencyDetails> testdatalist) {

	    Logger lg = getDbLogger();

	    if (testdatalist == null || testdatalist.isEmpty()) {
	        return;
	    }

	    PRBSandLatencyDetails first = testdatalist.get(0);

	    if (first.getPmDetailsDataProt() != null &&
	        (first.getPmDetailsData() == null || first.getPmDetailsData().isEmpty())) {

	        lg.debug("Mapping Protection PM data to Working for testId {}", first.getTestId());

	        first.setPmDetailsData(first.getPmDetailsDataProt());
	        first.setPmDetailsDataProt(null);
	    }
	}

	/**
	 * Joins the requested ids through BASELCC_AVAIL_CHANGE, so the ids must be inserted before the
	 * select runs. A null list fails at size(). Ids with no BASE_NETWORKCONNECTION row are absent
	 * from the result.
	 */
	private Map<Long, ConnectionDetailsTuple> loadConnDetailsForAllConnIds(List<Long> connectionIds) {
		Logger lg = LogHolder.getTracer();
		if (lg == null) {
			lg = LoggerFactory.getLogger(getClass());
		}

		Map<Long, ConnectionDetailsTuple> result = new HashMap<>(connectionIds.size());
		insertIdsIntoTempTable(connectionIds);

		Map<String, Integer> paramMap = new HashMap<String, Integer>();
		// The row count is for logging only and does not affect the result.
		String countQuery = "SELECT COUNT(*) FROM BASELCC_AVAIL_CHANGE ";
		Integer count = getNamedJdbcTemplate().queryForObject(countQuery, paramMap, Integer.class);
		lg.info("BASELCC_AVAIL_CHANGE contains {} rows", count);
			String connDetailsTupleQuery = "SELECT "
					+ "BNC.CONNECTIONID AS CONNID, "
					+ "BNC.CONNECTIONCATEGORY AS CONNCATEGORY, "
					+ "BNC.ASSOCIATEDNPRTLID AS ASSNPRTLID,\n"
					+ " CASE \n"
					+ " WHEN BNC.ASSOCIATEDNPRTLID > 0 \n"
					+ " THEN NVL(TLL.LAYERRATE, -1) \n"
					+ " ELSE -1 \n"
					+ "END AS PHYCONNTLRATE \n"
					+ "FROM BASE_NETWORKCONNECTION BNC "
					+ "INNER JOIN BASELCC_AVAIL_CHANGE BAC ON BNC.CONNECTIONID = BAC.NCID \n"
					+ "LEFT JOIN TOPOLOGICALLINK TLL ON BNC.ASSOCIATEDNPRTLID = TLL.NPRTLID";
			lg.info("connDetailsTupleQuery {} ",connDetailsTupleQuery);
			MapSqlParameterSource params = new MapSqlParameterSource();
			getNamedJdbcTemplate().query(connDetailsTupleQuery, params, new ResultSetExtractor<Void>() {
				@Override
				public Void extractData(ResultSet rs) throws SQLException {
					while (rs.next()) {
						ConnectionDetailsTuple tuple = new ConnectionDetailsTuple(
								rs.getLong("CONNID"),
								rs.getLong("CONNCATEGORY"),
								rs.getLong("ASSNPRTLID"),
								rs.getLong("PHYCONNTLRATE")
								);
						// If the same id appears more than once in the table, the later row
						// replaces the earlier tuple.
						result.put(tuple.getConnectionId(), tuple);
					}
					return null;
				}
			});
	
		return result;
	}
	
	private void setLinkUtilThreshold(NetworkConnection nc, Float lowThreshold, Float highThreshhold) {
			nc.setLowUtilizationThreshold(lowThreshold);
			nc.setHighUtilizationThreshold(highThreshhold);
	}
	
	private void setCurrAndOverLapLURatio(NetworkConnection nc, Float crRatio, Float overlapRatio) {
		nc.setCurrentlinkUtilRatio(crRatio);
		nc.setOverlaplinkUtilRatio(overlapRatio);
	}
	
	/**
	 * Adds one row per id in a single JDBC batch. An empty list gives a batch size of zero.
	 * Duplicates are inserted as given.
	 */
	public void insertIdsIntoTempTable(final List<Long> ids) {
		final String INSERT_INTO_GTT_ID_VALUES = "insert into BASELCC_AVAIL_CHANGE (ncid) " + "values (?) ";
		getNamedJdbcTemplate().getJdbcTemplate().batchUpdate(INSERT_INTO_GTT_ID_VALUES, new BatchPreparedStatementSetter() {
			@Override
			public int getBatchSize() {
				return ids.size();
			}

			@Override
			public void setValues(PreparedStatement ps, int i) throws SQLException {
				ps.setLong(1, ids.get(i));
			}
		});
	}

	/**
	 * Returns the PLUGSPECIFIC value of TCAPROFILEDETAIL for the given profile name, or null if there is none.
	 */
	public String getTCAProfilePluggableAttributeValue(String profileName) {

	    mlogger.debug(
	        "Entering NCBrowserJdbcFao::getTCAProfilePluggableAttributeValue() with profileName = {}",
	        profileName
	    );

	    Logger lg = getDbLogger();

	    // Blank names return null without querying. The name is trimmed before it is used as the
	    // bind value.
	    if (profileName == null || profileName.trim().isEmpty()) {
	        return null;
	    }

	    try {
	        // queryForObject throws if more than one row matches. Only the no-row case is turned
	        // into null below, and a stored NULL is also returned as null.
	        String pluggable = jdbcTemplate.queryForObject(
	                "SELECT PLUGSPECIFIC FROM TCAPROFILEDETAIL WHERE profilename = ?",
	                String.class,
	                profileName.trim());

	        lg.debug(
	            "getTCAProfilePluggableAttributeValue profileName={} returned {}",
	            profileName, pluggable
	        );

	        return pluggable;

	    } catch (EmptyResultDataAccessException e) {
	        lg.debug(
	            "getTCAProfilePluggableAttributeValue no row for profileName={}",
	            profileName
	        );
	        return null;
	    }
	}
	
}
