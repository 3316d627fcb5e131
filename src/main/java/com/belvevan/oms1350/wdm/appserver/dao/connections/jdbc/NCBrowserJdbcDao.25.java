package com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc;
import com.belvevan.oms1350.wdm.common.model.servicetesting.PRBSandLatencyDetails;
import com.belvevan.oms1350.wdm.common.model.servicetesting.ServiceMeasuringLog;
import com.belvevan.oms1350.wdm.common.util.LogHolder;
import com.nokia.nfmt.event.servicetesting.ServiceTestingHelper;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

public class NCBrowserJdbcDao extends BasicConnectionBrowserJdbcDao {

	/**
	 * Copies the direction from the first data row onto the first main row, but only when both
	 * rows belong to the same test and that data row is the BBENERX entry. Only element 0 of each
	 * list is looked at; other rows never get a direction. A null or empty list leaves everything
	 * unchanged.
	 */
	public List<PRBSandLatencyDetails> getNewSTandLatencyTableDataDirection(List<PRBSandLatencyDetails> serviceTestingLogDirectionList,
			List<PRBSandLatencyDetails> serviceTestingLogOnlyTpidDirectionList, Long connid) {
		
		Logger lg = LogHolder.getDbLogger();
	    if (lg == null) {
	        lg = LoggerFactory.getLogger(getClass());
	    }
		NamedParameterJdbcTemplate namedTemplate = this.getNamedJdbcTemplate();
		long testid;
		if (serviceTestingLogDirectionList != null && serviceTestingLogOnlyTpidDirectionList != null
				&& !serviceTestingLogDirectionList.isEmpty() && !serviceTestingLogOnlyTpidDirectionList.isEmpty()) {
			// Unboxed to long, so equals() below compares a boxed Long against a boxed Long of the
			// same value.
			testid = serviceTestingLogDirectionList.get(0).getTestId();
			if (serviceTestingLogOnlyTpidDirectionList.get(0).getTestId().equals(testid)
			        && serviceTestingLogOnlyTpidDirectionList.get(0).getTestKey().equalsIgnoreCase("BBENERX")) {
			    serviceTestingLogDirectionList.get(0).setDirection(serviceTestingLogOnlyTpidDirectionList.get(0).getDirection());
			    String direction = serviceTestingLogDirectionList.get(0).getDirection();
			    lg.debug("getNewSTTableData serviceTestingLogDataOnlyTpidnewList 2nd loop Start time: {}", direction);
			}
		}
		
		
		// Callers get an empty list, never null, when no main row exists.
		if (serviceTestingLogDirectionList != null && !serviceTestingLogDirectionList.isEmpty()) {
			return serviceTestingLogDirectionList;
		} else
			return Collections.emptyList();
}
	/**
	 * Reads the main row and the key/value rows of one test and merges them through
	 * getNewSTTableData. A test in status ST_ABORTED gives null, the same as when no row is found.
	 */
	public ServiceMeasuringLog getTestingLogById(long testId) {
		Logger lg = LogHolder.getDbLogger();
		if (lg == null) {
			lg = LoggerFactory.getLogger(this.getClass());
		}
		Map<String, Object> pmap = new HashMap<String, Object>();
		pmap.put("TESTID", testId);
		String query = "select CONNECTIONNAME,nc.displayprotectiontype, connectionparametervalue as CONNECTIONRATE , "
				+ "TESTSTATUS ,PRBS_AZ_STARTTIME  ,PRBS_AZ_ENDTIME  ,PRBS_ZA_STARTTIME,PRBS_ZA_ENDTIME ,"
				+ "LATENCY_STARTTIME,LATENCY_ENDTIME ,BBE_STARTTIME ,BBE_ENDTIME ,testid from testsignalresults ts"
				+ "\njoin networkconnection nc on (nc.connectionid=ts.connectionid) join"
				+ "\nconnectionparameters cp on ( cp.connectionid=nc.connectionid  and  connectionparametername='signalType' )"
				+ "\nwhere  (ts.TESTID=:TESTID)";
		
		String querynew = "select CONNECTIONNAME,nc.displayprotectiontype, connectionparametervalue as CONNECTIONRATE , "
				+ "TESTSTATUS ,testtype, testid,LOCK_STATUS from servicetestresults ts"
				+ "\njoin networkconnection nc on (nc.connectionid=ts.connectionid) join"
				+ "\nconnectionparameters cp on ( cp.connectionid=nc.connectionid  and  connectionparametername='signalType' )"
				+ "\nwhere  (ts.TESTID=:TESTID)";
		
		String querynewdata = "select TESTID, TESTKEY, TESTVALUE ,DIRECTION from servicetestdata where testid=:TESTID";
		NamedParameterJdbcTemplate namedTemplate = this.getNamedJdbcTemplate();
		List<ServiceMeasuringLog> serviceTestingLogData = new ArrayList<ServiceMeasuringLog>();
		List<ServiceMeasuringLog> serviceTestingLognewData = new ArrayList<ServiceMeasuringLog>();
		List<ServiceMeasuringLog> serviceTestingLognewDataOnlyTpid = new ArrayList<ServiceMeasuringLog>();
		// The data rows are fetched before the main row because both are handed to
		// getNewSTTableData. Both queries bind the same TESTID parameter.
		serviceTestingLognewData = (namedTemplate.query(querynewdata, pmap, servicetestingnewdatamapper));
		serviceTestingLognewDataOnlyTpid = (namedTemplate.query(querynew, pmap, servicetestingnewmainmapper));
		serviceTestingLogData = (namedTemplate.query(query, pmap, servicetestingdatamapper));
		List<ServiceMeasuringLog> serviceTestingLogDatanewList = new ArrayList<ServiceMeasuringLog>();
		serviceTestingLogData = getNewSTTableData(serviceTestingLognewDataOnlyTpid, serviceTestingLognewData);
		// The ST_ABORTED check runs before the size check, so it reads element 0 of the merged
		// list.
		if(serviceTestingLogData.get(0).getTestStatus().equalsIgnoreCase("ST_ABORTED")){
			return null;
		}
        if (serviceTestingLogData != null && serviceTestingLogData.size() > 0) {
        	return serviceTestingLogData.get(0);
        } else {
        	return null;
        }
	}
	
	/**
	 * Builds the details of the latest test on a connection. Every query selects max(testid) for
	 * CONNECTIONID, so the main row and the data rows always refer to the same newest test. The
	 * steps run in a fixed order: OPSB status, then the BER override, then PM data, then tunnel
	 * FEC and Q-margin details, then direction. Each step reads the fields (ProtType, work and
	 * protection test ids, TestType) from element 0 as left by the step before.
	 */
	public PRBSandLatencyDetails getPRBSandLatencydetailsByconnID(long conid) {
		Logger lg = LogHolder.getDbLogger();
		if (lg == null) {
			lg = LoggerFactory.getLogger(this.getClass());
		}
		Map<String, Object> pmap = new HashMap<String, Object>();
		pmap.put("CONNECTIONID", conid);
		String query = "select connectionparametervalue as connectionRate,connectionname,anode.name as fromNeName,"
				+ "znode.name as toNeName,anep.value as fromNeIpAddress,znep.value as toNeIpAddress,"
				+ "TESTSTATUS,FAILUREREASON,BERMEASUREMENTRESULT,BBEMEASUREMENTRESULT,BBE_STARTTIME,BBE_ENDTIME,"
				+ "PRBS_AZ_STARTTIME,PRBS_AZ_ENDTIME,PRBS_ZA_STARTTIME,PRBS_ZA_ENDTIME,"
				+ "LATENCY_STARTTIME,LATENCY_ENDTIME,ts.TESTID, nc.displayprotectiontype"+ "\n"
				+ "from testsignalresults  ts"+ "\n"
				+ "join  networkconnection  nc"+ "\n"
				+ "on (ts.connectionid=nc.connectionid  )"+ "\n"
				+ "join  nccomponent  ncc on(ncc.connectionid=ts.connectionid)"+ "\n"
				+ "join node anode on (anode.handle=ncc.srcneid)"+ "\n"
				+ "join node znode on (znode.handle=ncc.sinkneid)"+ "\n"
				+ "join neparam anep on (anep.handle=anode.handle and anep.name='ipAddress')"+ "\n"
				+ "join neparam znep on (znep.handle=znode.handle and znep.name='ipAddress')"+ "\n"
				+ "join  connectionparameters  cp on (cp.connectionid=ncc.connectionid and  connectionparametername='signalType')"+ "\n"
				+ "where ts.testid=(select max(testid) from testsignalresults where connectionid=:CONNECTIONID)";
		
		String querynew = "select connectionparametervalue as connectionRate,connectionname,anode.name as fromNeName,"
				+ "znode.name as toNeName,anep.value as fromNeIpAddress,znep.value as toNeIpAddress,"
				+ "TESTSTATUS,FAILUREREASON,TESTTYPE,ts.TESTID, nc.displayprotectiontype"+ "\n"
				+ "from servicetestresults  ts"+ "\n"
				+ "join  networkconnection  nc"+ "\n"
				+ "on (ts.connectionid=nc.connectionid )"+ "\n"
				+ "join  nccomponent  ncc on(ncc.connectionid=ts.connectionid)"+ "\n"
				+ "join node anode on (anode.handle=ncc.srcneid)"+ "\n"
				+ "join node znode on (znode.handle=ncc.sinkneid)"+ "\n"
				+ "join neparam anep on (anep.handle=anode.handle and anep.name='ipAddress')"+ "\n"
				+ "join neparam znep on (znep.handle=znode.handle and znep.name='ipAddress')"+ "\n"
				+ "join  connectionparameters  cp on (cp.connectionid=ncc.connectionid and  connectionparametername='signalType')"+ "\n"
				+ "where ts.testid=(select max(testid) from servicetestresults where connectionid=:CONNECTIONID)";
		
		String querynewData = "select TESTID, TPID, TESTKEY, TESTVALUE ,DIRECTION from servicetestdata where testid in (select max(testid) from servicetestresults where connectionid=:CONNECTIONID)";
			
		List<PRBSandLatencyDetails> testdatalist = new ArrayList<PRBSandLatencyDetails>();
		List<PRBSandLatencyDetails> testdatalistnew = new ArrayList<PRBSandLatencyDetails>();
		List<PRBSandLatencyDetails> testdatanew = new ArrayList<PRBSandLatencyDetails>();
		testdatalistnew = (getNamedJdbcTemplate().query(querynew, pmap, TestMaindetailsmapper));
		testdatanew = (getNamedJdbcTemplate().query(querynewData, pmap, TestDatadetailsmapper));
		testdatalist = getNewSTandLatencyTableData(testdatalistnew, testdatanew, conid);
		// Taken from the main-row list before testdatalist can be replaced below, so the
		// non-protected tunnel lookup always uses the test id of the newest main row.
		Long dsrTestId = testdatalistnew.get(0).getTestId();

		// ProtType 5 with different work and protection test ids means two separate tests ran. For
		// ETHERNETIDLE tests, the combined status then comes from getOPSBTestStatus.
		if (testdatalist.get(0).getProtType() != null && testdatalist.get(0).getProtType() == 5) {
		    lg.debug("ProtType==5 condition matched - ProtType: {}, conid: {}", testdatalist.get(0).getProtType(), conid);
		    long workTestId = testdatalist.get(0).getWorkTestId();
		    long protTestId = testdatalist.get(0).getProtTestId();
		    lg.debug("ProtType==5 check - workTestId: {}, protTestId: {}, testType: {} ", workTestId, protTestId, testdatalist.get(0).getTestType());
		    if (testdatalist.get(0).getTestType() != null && workTestId != protTestId && testdatalist.get(0).getTestType().equalsIgnoreCase(ServiceTestingHelper.ETHERNETIDLE)) {
		        lg.debug("Calling getOPSBTestStatus with conid: {}, workTestId: {}, protTestId: {}", conid, workTestId, protTestId);
		        testdatalist = getOPSBTestStatus(conid, workTestId, protTestId, testdatalist);
		        lg.debug("getOPSBTestStatus completed, testdatalist size: {}", (testdatalist != null ? testdatalist.size() : 0));
		    } 
		}

		// Same ProtType 5 condition, checked again for PSSPRBS. The BER result replaces the list
		// only when it is non-empty. A null or empty result keeps the status computed above.
		if (testdatalist.get(0).getProtType() != null && testdatalist.get(0).getProtType() == 5) {
		    lg.debug("OPSB condition matched - ProtType: {}, conid: {}", testdatalist.get(0).getProtType(), conid);
		    long workTestIdBer = testdatalist.get(0).getWorkTestId();
		    long protTestIdBer = testdatalist.get(0).getProtTestId();
		    lg.debug("OPSB BER check - workTestIdBer: {}, protTestIdBer: {}, testType: {}", workTestIdBer, protTestIdBer, testdatalist.get(0).getTestType());
		    if (testdatalist.get(0).getTestType() != null && testdatalist.get(0).getTestType().equalsIgnoreCase(ServiceTestingHelper.PSSPRBS) && workTestIdBer != protTestIdBer) {
		        lg.debug("Calling getOPSBTestStatusForBER with conid: {}, workTestIdBer: {}, protTestIdBer: {}", conid, workTestIdBer, protTestIdBer);
		        List<PRBSandLatencyDetails> testdataListforBER = getOPSBTestStatusForBER(conid, workTestIdBer, protTestIdBer, testdatalist);
		        lg.debug("getOPSBTestStatusForBER returned {} records", (testdataListforBER != null ? testdataListforBER.size() : 0));
		        if (testdataListforBER != null && testdataListforBER.size() > 0 && !testdataListforBER.isEmpty()) {
		            lg.debug("Updating testdatalist with BER results, size: {}", testdataListforBER.size());
		            testdatalist = testdataListforBER;
		        } 
		    } 
		} 
		lg.debug("getPRBSandLatencydetailsByconnID returns: {}", testdatalist);
		// A failure in PM processing is only logged. The list from before this call is kept, and
		// the remaining steps still run.
		try {
		    testdatalist = handlePmDataForTestIds(testdatalist, pmap);
		} catch (Exception e) {
		    lg.error("Error while processing PM Data for testId(s)", e);
		}
		
		lg.debug("getPRBSandLatencydetailsByconnID returns: {}", testdatalist);
				
		// With protection, FEC and Q-margin details are gathered separately for the work and the
		// protection test from the OPSB trails. They are added only when both sides return rows,
		// so the result never shows one side without the other.
		if(testdatalist.get(0).getProtType() != null && testdatalist.get(0).getProtType() == 5) {
			long workTestId = testdatalist.get(0).getWorkTestId();
			long protTestId = testdatalist.get(0).getProtTestId();
			// These hold the same values as workTestId and protTestId. The string form is passed
			// as the test-id argument and the long form as the last argument.
			long workTestIdTunnel = testdatalist.get(0).getWorkTestId();
			long protTestIdTunnel = testdatalist.get(0).getProtTestId();
			if(testdatalist.get(0).getTestType() !=null && (testdatalist.get(0).getTestType().equalsIgnoreCase(ServiceTestingHelper.ETHERNETIDLE) ||  testdatalist.get(0).getTestType().equalsIgnoreCase(ServiceTestingHelper.PSSPRBS) ) && workTestIdTunnel != protTestIdTunnel) {
				List<Long> trailsOPSB = getTrailsForOPSB(conid);
				boolean trailsOPSBData = true;
				if(trailsOPSB==null || trailsOPSB.isEmpty()){
					trailsOPSBData = false;
				}
				if (trailsOPSB != null && trailsOPSB.size() <= 0) {
					trailsOPSBData = false;
				}
				if(trailsOPSBData) {
					List<PRBSandLatencyDetails> testdatalistIncTunnelWorkTunnel = tunnelQueryforTestforTestId(trailsOPSB, conid, String.valueOf(workTestIdTunnel), workTestId);
					List<PRBSandLatencyDetails> testdatalistIncTunnelProtTunnel = tunnelQueryforTestforTestId(trailsOPSB, conid, String.valueOf(protTestIdTunnel), protTestId);
					boolean workTunnelHasData = true, protTunnelHasData = true;
					if(testdatalistIncTunnelWorkTunnel==null|| testdatalistIncTunnelWorkTunnel.isEmpty() || testdatalistIncTunnelWorkTunnel == null) {
						workTunnelHasData = false;
					}
					if(testdatalistIncTunnelProtTunnel==null|| testdatalistIncTunnelProtTunnel.isEmpty() || testdatalistIncTunnelProtTunnel == null) {
						protTunnelHasData = false;
					}
					if (testdatalistIncTunnelWorkTunnel != null && testdatalistIncTunnelWorkTunnel.size() <= 0) {
						workTunnelHasData = false;
					}
					if (testdatalistIncTunnelProtTunnel != null && testdatalistIncTunnelProtTunnel.size() <= 0) {
						protTunnelHasData = false;
					}
					if(workTunnelHasData && protTunnelHasData) {
						for(int m=0;m<testdatalistIncTunnelWorkTunnel.size();m++) {
							testdatalist.get(0).addFecDetailsData(testdatalistIncTunnelWorkTunnel.get(m).getFecDetailsData());
							// Q-margin details are added only when the first row's Qmargin reads
							// "enabled", compared ignoring case. FEC details are always added.
							if(testdatalist.get(0).getQmargin() !=null && testdatalist.get(0).getQmargin().equalsIgnoreCase("enabled")) {
								testdatalist.get(0).addQMarginDetails(testdatalistIncTunnelWorkTunnel.get(m).getqMarginDetails());
							}
						}
						for(int m=0;m<testdatalistIncTunnelProtTunnel.size();m++) {
							testdatalist.get(0).addFecDetailsDataProt(testdatalistIncTunnelProtTunnel.get(m).getFecDetailsData());
							if(testdatalist.get(0).getQmargin() !=null && testdatalist.get(0).getQmargin().equalsIgnoreCase("enabled")) {
								testdatalist.get(0).addQMarginDetailsProt(testdatalistIncTunnelProtTunnel.get(m).getqMarginDetails());
							}
						}
				}
				}
			}
		}else if(testdatalist.get(0).getTestType() !=null && (testdatalist.get(0).getTestType().equalsIgnoreCase(ServiceTestingHelper.ETHERNETIDLE) ||  testdatalist.get(0).getTestType().equalsIgnoreCase(ServiceTestingHelper.PSSPRBS) )) {
			List<Long> tunnels = getAssociatedTunnelForConnection(conid);
			List<PRBSandLatencyDetails> testdatalistIncTunnel = tunnelQueryforTest(tunnels, conid, dsrTestId);
			boolean tunnelHasData = true;
			if(testdatalistIncTunnel==null || testdatalistIncTunnel.isEmpty() || testdatalistIncTunnel == null) {
				tunnelHasData = false;
			}
			if (testdatalistIncTunnel != null && testdatalistIncTunnel.size() <= 0) {
				tunnelHasData = false;
			}
			if(tunnelHasData) {
				for(int m=0;m<testdatalistIncTunnel.size();m++) {
					testdatalist.get(0).addFecDetailsData(testdatalistIncTunnel.get(m).getFecDetailsData());
					if(testdatalist.get(0).getQmargin() !=null && testdatalist.get(0).getQmargin().equalsIgnoreCase("enabled")) {
						testdatalist.get(0).addQMarginDetails(testdatalistIncTunnel.get(m).getqMarginDetails());
					}
				}
			}
		}
		
		
		// Direction is set only for ETHERNETIDLE and PSSPRBS tests. It comes from the BBENERX data
		// row of the same newest test; when there is none, the direction is left as is.
		if(testdatalist.get(0).getTestType() !=null && (testdatalist.get(0).getTestType().equalsIgnoreCase(ServiceTestingHelper.ETHERNETIDLE) ||  testdatalist.get(0).getTestType().equalsIgnoreCase(ServiceTestingHelper.PSSPRBS) )) {
			List<PRBSandLatencyDetails> directionlist = getDirectionDetails(conid);
			if (directionlist != null && !directionlist.isEmpty() && directionlist.size() > 0) {
	            testdatalist.get(0).setDirection(directionlist.get(0).getDirection());
	        }
			
			
		}
		
        if (testdatalist != null && testdatalist.size() > 0) {
        	return testdatalist.get(0);
        } else {
        	lg.debug("getPRBSandLatencydetailsByconnID returns: {}", testdatalist);
        	return null;
        }
	}
	
/**
 * Finds the newest test linked to a job handle through the JOBHANDLE test key, then returns the
 * values of the configured custom keys as one ordered map. When no test is found, it returns an
 * empty list. When the key list is empty, it returns a single message entry instead of data.
 */
public List<Map<String, Object>> getCustomServiceTestingDetailsByHandle(long handle) {
		
		Logger lg = LogHolder.getDbLogger();
		if (lg == null) {
			lg = LoggerFactory.getLogger(this.getClass());
		}
		System.out.println("Entering getCustomServiceTestingDetailsByHandle:"+handle);
			
		Map<String, Object> pmap = new HashMap<>();
	    pmap.put("HANDLE", handle);
	    
	    // The subquery groups by testid, so max_testid always equals testid. Several matching rows
	    // are possible, and only the first returned is used.
	    String testidQuery = "SELECT latest.max_testid AS testid\n" +
	            "FROM ESM_N_JOBLIST j\n" +
	            "JOIN SERVICETESTDATA std ON std.testkey = 'JOBHANDLE' AND std.testvalue = j.handle\n" +
	            "JOIN (\n" +
	            "    SELECT testid, MAX(testid) AS max_testid\n" +
	            "    FROM SERVICETESTRESULTS\n" +
	            "    GROUP BY testid\n" +
	            ") latest ON std.testid = latest.testid\n" +
	            "WHERE j.handle = :HANDLE\n";

	    // The result is wrapped in Long, so the first element is a boxed Long.
	    List<Long> testidList = getNamedJdbcTemplate().query(testidQuery, pmap, (rs, rowNum) -> rs.getLong("testid"));

	    if (testidList != null && !testidList.isEmpty()) {
	        Long testid = testidList.get(0);
	        System.out.println("Found testid:" + testid);

	        List<String> userTestKeys = new ArrayList<>();
	        // The list is assigned by reference, so the empty check below sees the configured keys
	        // as they are. A null customUserTestKeys would fail at isEmpty().
	        userTestKeys = customUserTestKeys;
	        System.out.println("final userTestKeys:" + userTestKeys);

	        if (userTestKeys.isEmpty()) {
	        	lg.warn("Empty test keys list");
	            Map<String, Object> response = new LinkedHashMap<>();
	    		response.put("Message", "Test stopped due to alarms or failed validations");
	    		return Collections.singletonList(response);
	        }

	        // NamedParameterJdbcTemplate expands the :testkeys collection into one placeholder per
	        // key. The list must be non-empty, which the check above ensures.
	        String keyValueQuery = "SELECT testkey, testvalue\n" +
	                               "FROM SERVICETESTDATA\n" +
	                               "WHERE testid = :TESTID\n" +
	                               "  AND testkey IN (:testkeys)\n" +
	                               "  AND testkey IS NOT NULL\n";

	        System.out.println("keyValueQuery:" + keyValueQuery);

	        Map<String, Object> paramMap2 = new HashMap<>();
	        paramMap2.put("TESTID", testid);
	        paramMap2.put("testkeys", userTestKeys);
	        System.out.println("paramMap2:"+paramMap2.toString());
	        List<Map<String, Object>> dbRows = getNamedJdbcTemplate().queryForList(keyValueQuery, paramMap2);

	        // LinkedHashMap keeps keys in the order the rows arrive. If a key appears in several
	        // rows, the last value wins.
	        Map<String, Object> response = new LinkedHashMap<>();
	        for (Map<String, Object> row : dbRows) {
	            String key = (String) row.get("testkey");
	            Object value = row.get("testvalue");

	            // PMCOUNTERS is parsed into a list of maps by ServiceTestingHelper. A null value
	            // skips parsing and is stored as null under its key.
	            if ("PMCOUNTERS".equalsIgnoreCase(key) && value != null) {
                    String pmCountersStr = value.toString();
                    List<Map<String, String>> parsedCounters = ServiceTestingHelper.parsePmCounters(pmCountersStr);
                    lg.debug("Parsed PMCOUNTERS for testId {}: {}", testid, parsedCounters);
                
                    response.put(key, parsedCounters);
                    } else {
                        response.put(key, value);
                    }
	        }
	        lg.debug("response:"+response);
	        // Repeats the same puts with the same rows, so keys, values and their order end up as
	        // after the first loop.
	        for (Map<String, Object> row : dbRows) {
	            String key = (String) row.get("testkey");
	            Object value = row.get("testvalue");

	            if ("PMCOUNTERS".equalsIgnoreCase(key) && value != null) {
                    String pmCountersStr = value.toString();
                    List<Map<String, String>> parsedCounters = ServiceTestingHelper.parsePmCounters(pmCountersStr);
                    lg.debug("Parsed PMCOUNTERS for testId {}: {}", testid, parsedCounters);
                
                    response.put(key, parsedCounters);
                    } else {
                        response.put(key, value);
                    }
	        }
	        System.out.println("response:" + response);
	        return Collections.singletonList(response);
	    }

	 lg.debug("No testid found for handle: {}", handle);
	 return Collections.emptyList();
    }

/**
 * Returns the newest main row for the connection, with its direction taken from the BBENERX data
 * row of the same test when such a row exists. When the connection has no test, it returns an
 * empty list.
 */
public List<PRBSandLatencyDetails> getDirectionDetails(long connid) {
	Map<String, Object> pmap = new HashMap<String, Object>();
	pmap.put("CONNECTIONID", connid);

	String querynew = "select connectionparametervalue as connectionRate,connectionname,anode.name as fromNeName,"
			+ "znode.name as toNeName,anep.value as fromNeIpAddress,znep.value as toNeIpAddress,"
			+ "TESTSTATUS,FAILUREREASON,TESTTYPE,ts.TESTID, nc.displayprotectiontype"+ "\n"
			+ "from servicetestresults  ts"+ "\n"
			+ "join  networkconnection  nc"+ "\n"
			+ "on (ts.connectionid=nc.connectionid )"+ "\n"
			+ "join  nccomponent  ncc on(ncc.connectionid=ts.connectionid)"+ "\n"
			+ "join node anode on (anode.handle=ncc.srcneid)"+ "\n"
			+ "join node znode on (znode.handle=ncc.sinkneid)"+ "\n"
			+ "join neparam anep on (anep.handle=anode.handle and anep.name='ipAddress')"+ "\n"
			+ "join neparam znep on (znep.handle=znode.handle and znep.name='ipAddress')"+ "\n"
			+ "join  connectionparameters  cp on (cp.connectionid=ncc.connectionid and  connectionparametername='signalType')"+ "\n"
			+ "where ts.testid=(select max(testid) from servicetestresults where connectionid=:CONNECTIONID)";
	
	// Restricting the query to TESTKEY BBENERX matches the key that
	// getNewSTandLatencyTableDataDirection requires before it copies the direction.
	String query = "SELECT TESTID, TPID, TESTKEY, TESTVALUE ,DIRECTION FROM servicetestdata "
            + "WHERE TESTKEY = 'BBENERX'  "
            + "AND testid = (SELECT MAX(testid) FROM servicetestresults WHERE connectionid = :CONNECTIONID)";

	
	
	List<PRBSandLatencyDetails> directiondatalist = new ArrayList<PRBSandLatencyDetails>();
	List<PRBSandLatencyDetails> directiondatalistnew = new ArrayList<PRBSandLatencyDetails>();
	List<PRBSandLatencyDetails> directiondatanew = new ArrayList<PRBSandLatencyDetails>();
	directiondatalistnew = (getNamedJdbcTemplate().query(querynew, pmap, TestMaindetailsmapper));
	directiondatanew = (getNamedJdbcTemplate().query(query, pmap, TestDatadetailsmapper));
	directiondatalist = getNewSTandLatencyTableDataDirection(directiondatalistnew, directiondatanew, connid);
	
	return directiondatalist;
}

}
