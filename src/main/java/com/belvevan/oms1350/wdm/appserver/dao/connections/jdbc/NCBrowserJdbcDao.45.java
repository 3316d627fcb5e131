package com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc;

import com.belvevan.oms1350.wdm.appserver.connections.DO.ParentChildTuple;
import com.belvevan.oms1350.wdm.appserver.dao.connections.ConnectionBrowserDAO;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.appserver.utils.db.UsefulUtil;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.servicetesting.FecUcbDetails;
import com.belvevan.oms1350.wdm.common.model.servicetesting.PRBSandLatencyDetails;
import com.belvevan.oms1350.wdm.common.model.servicetesting.QMarginDetails;
import com.belvevan.oms1350.wdm.common.util.LogHolder;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nokia.nfmt.event.servicetesting.ServiceTestingHelperInterface;
import com.nokia.oms1350.otn.entities.PlannedDesignInfo;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;

public class NCBrowserJdbcDao extends BasicConnectionBrowserJdbcDao{

	static final Logger mlogger = LoggerFactory.getLogger(NCBrowserJdbcDao.class);

	@Autowired
	private NetworkConnectionBrowser otnConnBrowser;

	@Autowired
	private ServiceTestingHelperInterface stHelper;
	
	@Autowired
	private ConnectionBrowserDAO connBrowserDao;

	private RowMapper<PlannedDesignInfo> plannedDesignInfoMapper = new RowMapper<PlannedDesignInfo>() {
		@Override
		public PlannedDesignInfo mapRow(ResultSet rs, int rowNum) throws SQLException {
			PlannedDesignInfo pdi = new PlannedDesignInfo();
			pdi.setDesignInfoId(rs.getInt("DESIGNINFOID"));
			pdi.setPlanName(rs.getString("PLANNAME"));
			pdi.setDesignName(rs.getString("DESIGNNAME"));
			pdi.setBranchName(rs.getString("BRANCHNAME"));
			pdi.setPublishedComment(rs.getString("PUBLISHEDCOMMENT"));
			return pdi;
		}
	};

	/**
	 * The argument is not used; every row of PLANNEDDESIGNINFO is returned. Any query failure is
	 * logged and yields an empty list.
	 */
	public List<PlannedDesignInfo> getAllOrByIdPlannedDesignInfos(List<Integer> designInfoIds) {
		Logger lg = getDbLogger();
		String query = "Select DESIGNINFOID, PLANNAME, DESIGNNAME, BRANCHNAME, PUBLISHEDCOMMENT from PLANNEDDESIGNINFO";
		lg.info("getAllOrByIdPlannedDesignInfos query is = {}", query);
		mlogger.debug("getAllOrByIdPlannedDesignInfos query = {}", query);
		List<PlannedDesignInfo> result = new ArrayList<>();
		try {
			result = getNamedJdbcTemplate().query(query, new HashMap<String, Object>(), plannedDesignInfoMapper);
			lg.info("**result of Input is = {}", result);
		} catch (Exception e) {
			lg.error("Unable to fetch planned design infos");
		}
		return result;
	}

	/*
	 * returns list of tunnels for given connection id
	 */
	public List<Long> getAssociatedTunnelForConnection(long connId) {
		List<Long> tunnels = new ArrayList<Long>();
		Map<Long, List<TPData>> trailMap = new LinkedHashMap<Long, List<TPData>>();		
		// Negative ids are treated as no connection and return an empty list without a lookup.
		if (connId < 0) {
			return tunnels;
		}
		Map<Long, List<TPData>> trailMap1 = stHelper.getAllTrailDetailsByDsrConnId(connId);
		if (trailMap1 != null && !trailMap1.isEmpty()) {
			// Copying into a LinkedHashMap keeps the key order of the helper's map, so tunnel ids
			// come out in that order.
			trailMap.putAll(trailMap1);
		}
		if (trailMap != null && !trailMap.isEmpty())
			tunnels.addAll(trailMap.keySet());
			
		return tunnels;
	}

	public  List<PRBSandLatencyDetails>  tunnelQueryforTest(List<Long> tunnels,long connid,Long dsrTestId) {
		return executeTunnelQuery(tunnels, connid, null, dsrTestId);
	}

	public List<PRBSandLatencyDetails> tunnelQueryforTestforTestId(List<Long> tunnels,long connid,String testids,Long dsrTestId) {
		return executeTunnelQuery(tunnels, connid, testids, dsrTestId);
	}

	/**
	 * Runs two queries per tunnel: one pivots the summary values of the DSR test for that tunnel,
	 * the other loads raw key/value rows used to route times by direction. Null or empty tunnels
	 * give an empty list.
	 */
	private List<PRBSandLatencyDetails> executeTunnelQuery(List<Long> tunnels,long connid,String testids,Long dsrTestId) {

		Map<String, Object> pmap = new HashMap();
		Map<Long, List<PRBSandLatencyDetails>> dataList = new HashMap<>();
		List<PRBSandLatencyDetails> testdatalistIncTunnel = new ArrayList<PRBSandLatencyDetails>();
		if (tunnels != null && !tunnels.isEmpty()) {

			for (Long tunnelId : tunnels) {
				// The map is reused across tunnels; both keys are overwritten on every pass, so no
				// value leaks from the previous tunnel.
				pmap.put("CONNECTIONID", tunnelId);
				pmap.put("DSRTESTID", dsrTestId);
				String querytunnelsData = "SELECT SRS.TESTID AS TESTID, STD.APPLICABLECONNID AS CONNECTIONID, "
						+ "MAX(CASE WHEN STD.TESTKEY = 'FECUCBMEASUREMENTRESULT' THEN STD.TESTVALUE END) AS FECUCBMEASUREMENTRESULT, "
						+ "MAX(CASE WHEN STD.TESTKEY = 'FECUCBTHRESHOLD' THEN STD.TESTVALUE END) AS FECUCBTHRESHOLD, "
						+ "MAX(CASE WHEN STD.TESTKEY = 'FECUCB_STARTTIME' THEN STD.TESTVALUE END) AS FECUCB_STARTTIME, "
						+ "MAX(CASE WHEN STD.TESTKEY = 'FECUCB_ENDTIME' THEN STD.TESTVALUE END) AS FECUCB_ENDTIME, "
						+ "MAX(CASE WHEN STD.TESTKEY = 'QMARGINMEASUREMENTRESULT' THEN STD.TESTVALUE END) AS QMARGINMEASUREMENTRESULT, "
						+ "MAX(CASE WHEN STD.TESTKEY = 'QMARGIN_STARTTIME' THEN STD.TESTVALUE END) AS QMARGIN_STARTTIME, "
						+ "MAX(CASE WHEN STD.TESTKEY = 'QMARGIN_ENDTIME' THEN STD.TESTVALUE END) AS QMARGIN_ENDTIME "
						+ "FROM SERVICETESTDATA STD "
						+ "JOIN SERVICETESTRESULTS SRS ON STD.TESTID = SRS.TESTID "
						+ "WHERE STD.APPLICABLECONNID = :CONNECTIONID AND SRS.TESTID = :DSRTESTID "
						+ "GROUP BY SRS.TESTID, STD.APPLICABLECONNID" ;
				
				List<PRBSandLatencyDetails> testdataTunnel = getNamedJdbcTemplate().query(querytunnelsData, pmap,
						TestDataTunnelsmapper);

				String querynewData = null;
				Map<String, Object> dataParams = new HashMap<>();
				if (testids != null) {
					// test ids are bound as a parameter list instead of being concatenated into the SQL
					querynewData = "SELECT TESTID, TPID, TESTKEY, TESTVALUE,APPLICABLECONNID "
							+ "FROM servicetestdata WHERE testid IN (:testids)";
					// Blank entries are dropped and the rest trimmed, so "5, 7," binds as [5, 7];
					// a non-numeric entry throws NumberFormatException.
					dataParams.put("testids", UsefulUtil.StringSepChopper(testids, ",").stream()
							.filter(s -> s != null && !s.trim().isEmpty()).map(s -> Long.valueOf(s.trim()))
							.collect(Collectors.toList()));
				} else {
					// Without test ids, only the newest test of connid is read, taken as the
					// highest test id in servicetestresults.
					querynewData = "SELECT TESTID, TPID, TESTKEY, TESTVALUE,APPLICABLECONNID FROM servicetestdata WHERE "
							+ "testid IN (SELECT MAX(testid) FROM servicetestresults WHERE connectionid=" + connid + ")";
				}
				List<PRBSandLatencyDetails> testdatanew = getNamedJdbcTemplate().query(querynewData, dataParams,
						TestDatadetailsmapper2);
				// Tunnels without a summary row add nothing, even if raw rows were found.
				if (testdataTunnel != null && !testdataTunnel.isEmpty()) {
					testdatalistIncTunnel.addAll(getNewSTandLatencyTableDataTunnels(testdataTunnel, testdatanew,
							tunnelId, testids));
				}

			}
		}
		return testdatalistIncTunnel;

	}
	
	/**
	 * Attaches FEC/UCB and QMargin details to each aggregated row of one tunnel and returns the
	 * same list, changed in place.
	 */
	public List<PRBSandLatencyDetails> getNewSTandLatencyTableDataTunnels(
	        List<PRBSandLatencyDetails> serviceTestingLogDatanewList,
	        List<PRBSandLatencyDetails> serviceTestingLogDataOnlyTpidnewList,
	        long connid , String testids) {  // connid is the tunnel id

	    Logger lg = LogHolder.getDbLogger();
	    if (lg == null) {
	        lg = LoggerFactory.getLogger(getClass());
	    }

	    for (PRBSandLatencyDetails data : serviceTestingLogDatanewList) {
	    	// When testids is given, every row is matched against that single parsed value, so a
	    	// list with more than one id throws NumberFormatException here; otherwise each row
	    	// uses its own test id.
	    	long testid = Long.parseLong(testids != null ? testids : String.valueOf(data.getTestId()));
	        lg.debug("Processing testID: {}", testid);

	        // Bidirectional is assumed until a testDirection key says otherwise, so tests without
	        // that key fill only the non-directional times.
	        String testDirection = "Bidirectional";
	        List<Long> aEndTpIdList = new ArrayList<>();
	        List<Long> zEndTpIdList = new ArrayList<>();

	        // This pass must finish before the measurement pass below, because the times are
	        // routed by testDirection and the A/Z lists it collects.
	        ObjectMapper mapper = new ObjectMapper();
	        for (PRBSandLatencyDetails detail : serviceTestingLogDataOnlyTpidnewList) {
	            // Only keys of the current test id feed the direction and A/Z end lists; rows of
	            // other tests in the same result set are ignored.
	            if (!detail.getTestId().equals(testid)) continue;

	            String key = detail.getTestKey();
	            String value = detail.getTestValue();

	            try {
	                if ("testDirection".equalsIgnoreCase(key)) {
	                    testDirection = value;
	                    lg.debug("Found testDirection={} for testid={}", testDirection, testid);
	                } else if ("aEndTpIdList".equalsIgnoreCase(key)) {
	                    // Each list value must be a JSON array of numbers; a parse failure is
	                    // logged and the list keeps its earlier value, empty by default.
	                    aEndTpIdList = mapper.readValue(value, new TypeReference<List<Long>>() {});
	                    lg.debug("Found aEndTpIdList={} for testid={}", aEndTpIdList, testid);
	                } else if ("zEndTpIdList".equalsIgnoreCase(key)) {
	                    zEndTpIdList = mapper.readValue(value, new TypeReference<List<Long>>() {});
	                    lg.debug("Found zEndTpIdList={} for testid={}", zEndTpIdList, testid);
	                }
	            } catch (Exception e) {
	                lg.error("Error parsing A/Z list for testid {} key {}", testid, key, e);
	            }
	        }

	        List<FecUcbDetails> fecDetailsData = new ArrayList<>();
	        List<QMarginDetails> qMarginDetails = new ArrayList<>();

	        // FEC/UCB details
	        String fecucbMeasurementResult = "";
	        String fecucbThreshold = "";
	        String fecucbStartTime = "";
	        String fecucbEndTime = "";

	        // QMargin details
	        String qmarginMeasurementResult = "";
	        String qmarginStartTime = "";
	        String qmarginEndTime = "";

	        // FECUCB times for AZ and ZA
	        String fecucbStartTimeAZ = "";
	        String fecucbEndTimeAZ = "";
	        String fecucbStartTimeZA = "";
	        String fecucbEndTimeZA = "";

	        // QMargin times for AZ and ZA
	        String qmarginStartTimeAZ = "";
	        String qmarginEndTimeAZ = "";
	        String qmarginStartTimeZA = "";
	        String qmarginEndTimeZA = "";

	        for (PRBSandLatencyDetails detail : serviceTestingLogDataOnlyTpidnewList) {
	            lg.debug("Processing (data.getId() ==connid) :{},data.getId() :{} ", (detail.getId() == connid),detail.getId());
	            // Rows must match both the test id and this tunnel id; getId is compared with the
	            // tunnel, not the connection the test ran on.
	            if (detail.getTestId().equals(testid) && detail.getId()==connid) {
	                
	            	long tpId = detail.getTpId();
	                // Keys are upper-cased so stored keys of any case match the upper-case
	                // constants below.
	                String testKey = detail.getTestKey().toUpperCase();
	                String testValue = detail.getTestValue();

	                // Handle FECUCB start/end times based on testDirection
	                if ("FECUCB_STARTTIME".equals(testKey)) {
	                    // A testDirection value outside these four cases leaves all times empty,
	                    // which later suppresses the detail object.
	                    switch (testDirection) {
	                        case "Bidirectional":   fecucbStartTime = testValue; break;
	                        case "UnidirectionalAZ": fecucbStartTimeAZ = testValue; break;
	                        case "UnidirectionalZA": fecucbStartTimeZA = testValue; break;
	                        // UniDirectional routes each time by end point: a time reported on a Z
	                        // end TP is stored as AZ, one on an A end TP as ZA. A TP in both lists
	                        // sets both, and one in neither is dropped.
	                        case "UniDirectional":
	                            if (zEndTpIdList.contains(tpId)) fecucbStartTimeAZ = testValue;
	                            if (aEndTpIdList.contains(tpId)) fecucbStartTimeZA = testValue;
	                            break;
	                    }
	                }
	                if ("FECUCB_ENDTIME".equals(testKey)) {
	                    switch (testDirection) {
	                        case "Bidirectional":   fecucbEndTime = testValue; break;
	                        case "UnidirectionalAZ": fecucbEndTimeAZ = testValue; break;
	                        case "UnidirectionalZA": fecucbEndTimeZA = testValue; break;
	                        case "UniDirectional":
	                            if (zEndTpIdList.contains(tpId)) fecucbEndTimeAZ = testValue;
	                            if (aEndTpIdList.contains(tpId)) fecucbEndTimeZA = testValue;
	                            break;
	                    }
	                }
	                // Handle QMargin start/end times based on testDirection
	                if ("QMARGIN_STARTTIME".equals(testKey)) {
	                    switch (testDirection) {
	                        case "Bidirectional":   qmarginStartTime = testValue; break;
	                        case "UnidirectionalAZ": qmarginStartTimeAZ = testValue; break;
	                        case "UnidirectionalZA": qmarginStartTimeZA = testValue; break;
	                        case "UniDirectional":
	                            if (zEndTpIdList.contains(tpId)) qmarginStartTimeAZ = testValue;
	                            if (aEndTpIdList.contains(tpId)) qmarginStartTimeZA = testValue;
	                            break;
	                    }
	                }
	                if ("QMARGIN_ENDTIME".equals(testKey)) {
	                    switch (testDirection) {
	                        case "Bidirectional":   qmarginEndTime = testValue; break;
	                        case "UnidirectionalAZ": qmarginEndTimeAZ = testValue; break;
	                        case "UnidirectionalZA": qmarginEndTimeZA = testValue; break;
	                        case "UniDirectional":
	                            if (zEndTpIdList.contains(tpId)) qmarginEndTimeAZ = testValue;
	                            if (aEndTpIdList.contains(tpId)) qmarginEndTimeZA = testValue;
	                            break;
	                    }
	                }

	                // Handle other keys
	                switch (testKey) {
	                    case "FECUCBMEASUREMENTRESULT":
	                        fecucbMeasurementResult = testValue;
	                        lg.debug("Set FECUCB Measurement Result: {} ", fecucbMeasurementResult);
	                        break;
	                    case "FECUCBTHRESHOLD":
	                        fecucbThreshold = testValue;
	                        lg.debug("Set FECUCB Threshold:  {} ", fecucbThreshold);
	                        break;
	                    case "QMARGINMEASUREMENTRESULT":
	                        qmarginMeasurementResult = testValue;
	                        lg.debug("Set QMargin Measurement Result: {} ", qmarginMeasurementResult);
	                        break;
	                }
	            }
	        }

	        // Create FEC/UCB object only if a measurement result and at least one time exist
	        boolean hasAnyFecTime = !fecucbStartTime.isEmpty() || !fecucbEndTime.isEmpty()
	                             || !fecucbStartTimeAZ.isEmpty() || !fecucbEndTimeAZ.isEmpty()
	                             || !fecucbStartTimeZA.isEmpty() || !fecucbEndTimeZA.isEmpty();
	        if (hasAnyFecTime && !fecucbMeasurementResult.isEmpty() ) {
	            FecUcbDetails fecDetailsDataObject = new FecUcbDetails(
	                    connid, 
	                    fecucbMeasurementResult, 
	                    fecucbThreshold,
	                    fecucbStartTime, 
	                    fecucbEndTime,
	                    fecucbStartTimeAZ, 
	                    fecucbEndTimeAZ,
	                    fecucbStartTimeZA, 
	                    fecucbEndTimeZA,
	                    getTrailName(connid)
	            );
	            fecDetailsData.add(fecDetailsDataObject);
	            lg.debug("Added FECUCB Details for connid {}", connid);
	        } else {
	            lg.debug("FECUCB details are incomplete and will not be added for connid {}", connid);
	        }

	        // Create QMargin object only if a measurement result and at least one time exist
	        boolean hasAnyQmarginTime = !qmarginStartTime.isEmpty() || !qmarginEndTime.isEmpty()
	                                 || !qmarginStartTimeAZ.isEmpty() || !qmarginEndTimeAZ.isEmpty()
	                                 || !qmarginStartTimeZA.isEmpty() || !qmarginEndTimeZA.isEmpty();
	        if (hasAnyQmarginTime &&  !qmarginMeasurementResult.isEmpty()) {
	            QMarginDetails qmarginObject = new QMarginDetails(
	                    connid,
	                    qmarginMeasurementResult,
	                    qmarginStartTime, 
	                    qmarginEndTime,
	                    qmarginStartTimeAZ, 
	                    qmarginEndTimeAZ,
	                    qmarginStartTimeZA, 
	                    qmarginEndTimeZA,
	                    getTrailName(connid)
	            );
	            qMarginDetails.add(qmarginObject);
	            lg.debug("Added QMargin Details for connid {}", connid);
	        } else {
	            lg.debug("QMargin details are incomplete and will not be added for connid {}", connid);
	        }

	        // Set details into the main model object
	        data.setFecDetailsData(fecDetailsData);
	        data.setqMarginDetails(qMarginDetails);
	        lg.debug("Updated data object with FEC and QMargin details.");
	    }

	    return serviceTestingLogDatanewList; // each entry now holds its FEC/QMargin details
	}



	/**
	 * The trail name is looked up once per built detail object, so each costs a connection lookup.
	 */
	private String getTrailName(long connid) {
		NetworkConnection serverConn = otnConnBrowser.getNetworkConnectionById(connid);
		return serverConn != null ? serverConn.getName() : ""; // empty name if the connection is not found

	}

	/**
	 * Returns the connection id of the first matching result row, or -1 when none match. Row order
	 * is whatever the database returns.
	 */
	public long connectionIdBasedOntestId(String testids) {

		String connectionIdQuery = "SELECT connectionid FROM servicetestresults WHERE testid IN (:testids)";
		List<Long> testIdList = UsefulUtil.StringSepChopper(testids, ",").stream().filter(s -> s != null && !s.isEmpty())
				.map(Long::valueOf).collect(Collectors.toList());

		MapSqlParameterSource params = new MapSqlParameterSource();
		params.addValue("testids", testIdList);
		List<Long> result = getNamedJdbcTemplate().queryForList(connectionIdQuery, params, Long.class);

		Long connectionId = result.stream().filter(Objects::nonNull).findFirst().orElse(-1L);
		return connectionId;
	}


	/**
	 * Each {key=value} entry becomes its own single-entry map, in input order; for "{a=1}{b=2}"
	 * the result is [{a=1}, {b=2}]. Text outside braces is skipped, and null or empty input gives
	 * an empty list.
	 */
	public List<Map<String, String>> parsePmCounterString(String raw) {
		List<Map<String, String>> result = new ArrayList<>();

		if (raw == null || raw.isEmpty()) {
			return result;
		}

		// Matches entries of the form {key=value}
		Pattern pattern = Pattern.compile("\\{([^=]+)=([^}]+)\\}");
		Matcher matcher = pattern.matcher(raw);

		while (matcher.find()) {
			Map<String, String> map = new HashMap<>();
			map.put(matcher.group(1).trim(), matcher.group(2).trim());
			result.add(map);
		}

		return result;
	}


	/**
	 * Returns the first QmarginEnabled value found for the given tests, or null when none exists.
	 */
	public String isqmarginEnabledBasedOnId(String testids) {
		// SQL query using named parameters
		String qMargin = "SELECT TESTVALUE FROM SERVICETESTDATA s WHERE TESTKEY LIKE 'QmarginEnabled%' AND testid IN (:testids)";

		// Convert comma-separated string to list of Long
		List<Long> testIdList = UsefulUtil.StringSepChopper(testids, ",").stream().filter(Objects::nonNull).map(Long::valueOf)
				.collect(Collectors.toList());

		MapSqlParameterSource params = new MapSqlParameterSource().addValue("testids", testIdList);

		// Query database using named parameter support
		List<String> result = getNamedJdbcTemplate().queryForList(qMargin, params, String.class);

		// Return first result, or null if none found
		return result.stream().findFirst().orElse(null);
	}

	/**
	 * Ids are bound as strings here, unlike the numeric binding of the other lookups.
	 */
	public String isCustomServiceTest(String testids) {
		String isCustomService = "select TESTVALUE  from SERVICETESTDATA s  where  TESTKEY like 'CUSTOM_SERVICE_TESTING%' and testid in (:testIdList)";

		// Split the comma-separated test ids
		List<String> testIdList = UsefulUtil.StringSepChopper(testids, ",");

		MapSqlParameterSource params = new MapSqlParameterSource().addValue("testIdList", testIdList);

		// Query database using named parameter support
		List<String> result = getNamedJdbcTemplate().queryForList(isCustomService, params, String.class);

		// Return first result, or null if none found
		return result.stream().findFirst().orElse(null);
	}

	/**
	 * A missing row or a null value yields "true", so the flag defaults to enabled.
	 */
	public String isEnabled() {
		Logger lg = getDbLogger();
		lg.debug("inside db transaction isEnabled");
		Boolean proceed = false;
		JdbcTemplate jdbcTemplate = new JdbcTemplate(dataSource);

		String sql = "SELECT PROP_VALUE FROM SYS_PREF_PROPERTIES WHERE PROP_KEY = 'OTN_ENABLE_ACK_ALARM'";

		lg.debug("query is {}", sql);
		List<String> enabledlist = jdbcTemplate.queryForList(sql, String.class);
		String enabledStr = enabledlist.stream().filter(Objects::nonNull).findFirst().orElse("true");
		lg.debug("enabled in result: {}", enabledStr);
		return enabledStr;
	}
	/**
	 * Collects tunnels of every immediate server connection, skipping servers whose rate is 20 or
	 * that are not found. Any exception gives an empty list, so callers cannot tell a failure from
	 * having no tunnels.
	 */
	List<Long> getTrailsForOPSB(long conid) {
		try {
			mlogger.debug("Entering tunnelsForOPSB with connectionid := {}", conid);
			List<Long> trailtunnelsOPSB = new ArrayList();
			Map<String, Object> pmap = new HashMap();
			pmap.put("CONNECTIONID", conid);
			List<ParentChildTuple> immediateServerList = connBrowserDao.getImmediateServerConnectionIdMap(conid);
			mlogger.debug("tunnelsForOPSB Immediate server of connid:= {}, trailIdList={}", conid, immediateServerList);
			for (ParentChildTuple immediateServer : immediateServerList) {
				Long parentId = immediateServer.getParent();
				NetworkConnection conn = otnConnBrowser.getNetworkConnectionById(parentId);
				mlogger.debug("tunnelsForOPSB connid:= {}, serviceRate={}", conn != null ? conn.getId() : null,
						conn != null ? conn.getConnRate() : null);
				if (conn != null && conn.getConnRate() != 20) {
					mlogger.debug("getAssociatedTunnelForConnection called for connid:= {}", conn.getId());
					List<Long> otsigTrail = getAssociatedTunnelForConnection(conn.getId());
					trailtunnelsOPSB.addAll(otsigTrail);
				}
			}
			mlogger.debug("tunnelsForOPSB trailtunnelsOPSB:= {}", trailtunnelsOPSB);
			return trailtunnelsOPSB;

		} catch (Exception e) {
			mlogger.error("Exception in tunnelsForOPSB trailtunnelsOPSB:= {}", e);
			return Collections.emptyList();
		}
	}

}
