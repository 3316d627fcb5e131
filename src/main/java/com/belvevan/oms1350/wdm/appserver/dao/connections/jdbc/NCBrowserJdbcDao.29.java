package com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc;
import com.belvevan.oms1350.wdm.common.model.servicetesting.LatencyResults;
import com.belvevan.oms1350.wdm.common.model.servicetesting.LockStatus;
import com.belvevan.oms1350.wdm.common.model.servicetesting.PRBSTestResults;
import com.belvevan.oms1350.wdm.common.model.servicetesting.PRBSandLatencyDetails;
import com.belvevan.oms1350.wdm.common.util.LogHolder;
import com.nokia.nfmt.event.servicetesting.ServiceTestingHelperInterface;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

public class NCBrowserJdbcDao extends BasicConnectionBrowserJdbcDao {
	
	@Autowired
	private ServiceTestingHelperInterface stHelper;
	
	
	public List<PRBSTestResults> getPRBSTestresultsByconnID(long conid, String direction) {
		Logger lg = LogHolder.getDbLogger();
		if (lg == null) {
			lg = LoggerFactory.getLogger(getClass());
		}
		Map<String, Object> pmap = new HashMap<>();
		pmap.put("DIRECTION", direction);
		pmap.put("CONNECTIONID", conid);
		
		// queryOld is built but never executed; only query below is sent.
		String queryOld = "select TIMESTAMP,BITERROR,"
			+ "BITERRORRATE,BBENERX,BBEFERX,BBENETX,BBEFETX,"
			+ "TESTLOCKTIME,RESULT,DIRECTION,TESTID,connectionid "
			+ "from prbstestresults" + "\n" + "where TESTID="
			+ "(select MAX(TESTID) from testsignalresults where connectionid=:CONNECTIONID)" + "\n"
			+ "and DIRECTION=:DIRECTION order by TIMESTAMP";
		
		// Pivots key/value rows from servicetestdata into one row per monitor timestamp. max()
		// just picks the single value each key has within a group; a key with no row yields NULL.
		// Only the newest test of the connection is read, and rows come back in time order.
		String query = "select MONITOR_TIMESTAMP, max(CASE WHEN TESTKEY = 'BBEFERX' THEN TESTVALUE END) AS BBEFERX," + "\n" + 
						"max(CASE WHEN TESTKEY = 'BBENERX' THEN TESTVALUE END) AS BBENERX," + "\n" + 
						"max(CASE WHEN TESTKEY = 'BBENETX' THEN TESTVALUE END) AS BBENETX," + "\n" +
						"max(CASE WHEN TESTKEY = 'BBEFETX' THEN TESTVALUE END) AS BBEFETX," + "\n" +
						"max(CASE WHEN TESTKEY = 'BITERROR' THEN TESTVALUE END) AS BITERROR," + "\n" +
						"max(CASE WHEN TESTKEY = 'BITERRORRATE' THEN TESTVALUE END) AS BITERRORRATE," + "\n" +					
						"max(CASE WHEN TESTKEY = 'TESTLOCKTIME' THEN TESTVALUE END) AS TESTLOCKTIME," + "\n" +
						"MONITOR_RESULTS,DIRECTION,TESTID from servicetestdata" + "\n" + 
						"where DIRECTION=:DIRECTION and TESTID in (select MAX(TESTID) from servicetestresults where connectionid=:CONNECTIONID) GROUP BY" + "\n" +
						"TESTID," + "\n" +
						"APPLICABLECONNID," + "\n" + 
						"DIRECTION," + "\n" + 
						"MONITOR_TIMESTAMP," + "\n" +
						"MONITOR_RESULTS" + "\n" +
						"ORDER BY" + "\n" +
						"MONITOR_TIMESTAMP";
		
		NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();
		List<PRBSTestResults> prbsdatalist = new ArrayList<PRBSTestResults>();
		prbsdatalist = namedTemplate.query(query,
				pmap, PRBSTestResultsNewMapper);
		lg.debug("getPRBSTestresultsByconnID returns: {}", prbsdatalist);
		return prbsdatalist;
	}
	
	public List<LatencyResults> getLatencytTestresultsByconnID(long conid) {
		Logger lg = LogHolder.getDbLogger();
		if (lg == null) {
			lg = LoggerFactory.getLogger(getClass());
		}
		Map<String, Object> pmap = new HashMap<>();
		pmap.put("CONNECTIONID", conid);
		// Takes the newest test id from testsignalresults, while the PRBS query above uses
		// servicetestresults, so the two can refer to different tests for the same connection.
		String query = "select TIMESTAMP,LATENCYVALUE,TESTID " + "from latencytestresults" + "\n"
				+ "where TESTID=(select MAX(TESTID) from testsignalresults  where connectionid=:CONNECTIONID)" + "\n"
				+ "order by TIMESTAMP";
		NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();
		List<LatencyResults> latencydatalist = new ArrayList<LatencyResults>();
		latencydatalist = namedTemplate.query(query,	pmap, LatencyResultMapper);
		lg.debug("geLatencytTestresultsByconnID returns: {}", latencydatalist);
		return latencydatalist;
	}
	
	
	
	  public List<PRBSandLatencyDetails> getPRBSandLatencydetailsByTestID(String testids) {
	        Logger lg = LogHolder.getDbLogger();
	        if (lg == null) {
	            lg = LoggerFactory.getLogger(getClass());
	        }
	        String query = "select connectionparametervalue as connectionRate,"
	                + "connectionname,anode.name as fromNeName,znode.name as toNeName," + "anep.value as fromNeIpAddress,"+ "znep.value as toNeIpAddress,"
	                + "TESTSTATUS,FAILUREREASON,BERMEASUREMENTRESULT,"
	                + "BBEMEASUREMENTRESULT,BBE_STARTTIME,BBE_ENDTIME,"
	                + "PRBS_AZ_STARTTIME,PRBS_AZ_ENDTIME,PRBS_ZA_STARTTIME,"
	                + "PRBS_ZA_ENDTIME,LATENCY_STARTTIME,LATENCY_ENDTIME,"
	                + "ts.TESTID, nc.displayprotectiontype" + "\n"
	                + "from testsignalresults  ts" + "\n"
	                + "join  networkconnection  nc" + "\n"
	                + "on (ts.connectionid=nc.connectionid )" + "\n"
	                + "join  nccomponent  ncc on(ncc.connectionid=ts.connectionid)" + "\n"
	                + "join node anode on (anode.handle=ncc.srcneid)" + "\n"
	                + "join node znode on (znode.handle=ncc.sinkneid)" + "\n"
	                + "join neparam anep on (anep.handle=anode.handle and anep.name='ipAddress')" + "\n"
	                + "join neparam znep on (znep.handle=znode.handle and znep.name='ipAddress')" + "\n"
	                + "join  connectionparameters  cp on (cp.connectionid=ncc.connectionid and  connectionparametername='signalType')" + "\n"
	                + "where ts.testid in (:TESTIDS)" ;
	        
	        String querynew = "select connectionparametervalue as connectionRate,"
	                + "connectionname,anode.name as fromNeName,znode.name as toNeName," + "anep.value as fromNeIpAddress,"+ "znep.value as toNeIpAddress,"
	                + "TESTSTATUS,FAILUREREASON,TESTTYPE,"
	                + "ts.TESTID, nc.displayprotectiontype" + "\n"
	                + "from servicetestresults  ts" + "\n"
	                + "join  networkconnection  nc" + "\n"
	                + "on (ts.connectionid=nc.connectionid )" + "\n"
	                + "join  nccomponent  ncc on(ncc.connectionid=ts.connectionid)" + "\n"
	                + "join node anode on (anode.handle=ncc.srcneid)" + "\n"
	                + "join node znode on (znode.handle=ncc.sinkneid)" + "\n"
	                + "join neparam anep on (anep.handle=anode.handle and anep.name='ipAddress')" + "\n"
	                + "join neparam znep on (znep.handle=znode.handle and znep.name='ipAddress')" + "\n"
	                + "join  connectionparameters  cp on (cp.connectionid=ncc.connectionid and  connectionparametername='signalType')" + "\n"
	                + "where ts.testid in (:TESTIDS)" ;
	        
	        String querynewData = "select TESTID, TPID, TESTKEY, TESTVALUE, DIRECTION from servicetestdata where testid in (:TESTIDS)";
	        Map<String, Object> idParams = new HashMap<>();
	        idParams.put("TESTIDS", toTestIdList(testids));
	        
	        lg.debug("getPRBSandLatencydetailsByTestID query = {} ", query);
	        List<PRBSandLatencyDetails> testdatalist = new ArrayList<PRBSandLatencyDetails>();
	        List<PRBSandLatencyDetails> testdatalistnew = new ArrayList<PRBSandLatencyDetails>();
	        List<PRBSandLatencyDetails> testdatanew = new ArrayList<PRBSandLatencyDetails>();
	        
	        // Two separate reads: one header row per test from servicetestresults with its joins,
	        // then every key/value row from servicetestdata; getNewSTandLatencyTableDataTestid
	        // combines them. The query variable is only logged.
	        testdatalistnew = getNamedJdbcTemplate().query(querynew, idParams, TestMaindetailsmapper);
	        testdatanew = getNamedJdbcTemplate().query(querynewData, idParams, TestDatadetailsmapper);
	        
	        testdatalist = getNewSTandLatencyTableDataTestid (testdatalistnew, testdatanew);
	        lg.debug("getPRBSandLatencydetailsByTestID returns: {}", testdatalist);
	        
	        //Retrieve PM Monitor Data and update PRBSData
			Map<String, Object> pmap = new HashMap<>();
			// The CONNECTIONID key here holds the raw test id string, not a connection id;
			// handlePmDataForTestIds receives it as given.
			pmap.put("CONNECTIONID", testids);
			// A PM data failure is only logged, so the caller still gets the main test details
			// without PM values.
			try {
				testdatalist = handlePmDataForTestIds(testdatalist, pmap);

			} catch (Exception e) {
				lg.error("Error while processing PM Data for testId(s)",e);
			}
			lg.debug("getPRBSandLatencydetailsByconnID returns: {}", testdatalist);
			
			// Runs after the PM step in both success and failure paths, so it sees whatever list
			// the PM step left.
			mergeProtPmDataAsWorking(testdatalist);
			
	        return testdatalist;
	 }
	  
	  public List<LockStatus> updateLockStatusByTestIDs(String testids) {
	        List<LockStatus> testdatalistnew = new ArrayList<LockStatus>();
			Logger lg = LogHolder.getDbLogger();
			boolean isUpdateReq = true;
			if (lg == null) {
				lg = LoggerFactory.getLogger(getClass());
			}

			Map<String, Object> idParams = new HashMap<>();
			idParams.put("TESTIDS", toTestIdList(testids));
			// TOTAL_LOCKED per connection counts rows already LOCKED outside the requested ids
			// plus every requested id, so it is the lock count the connection would have after
			// this update. Example: 3 locked elsewhere and 2 requested gives 5.
			String query = "SELECT sr.CONNECTIONID, nc.CONNECTIONNAME,"
					+ "(COUNT(CASE WHEN LOCK_STATUS = 'LOCKED' AND TESTID NOT IN (:TESTIDS) THEN 1 END)+"
					+ "COUNT(CASE WHEN TESTID IN (:TESTIDS) THEN 1 END)) AS TOTAL_LOCKED FROM servicetestresults sr"
					+ " JOIN NETWORKCONNECTION nc ON sr.CONNECTIONID = nc.CONNECTIONID" + "\n"
					+ "WHERE sr.CONNECTIONID IN ( SELECT DISTINCT CONNECTIONID FROM servicetestresults WHERE TESTID IN (:TESTIDS)) GROUP BY sr.CONNECTIONID,nc.CONNECTIONNAME";

			NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();
			testdatalistnew = namedTemplate.query(query, idParams, LockTestDatadetailsmapper);
			
			// The limit is read once per connection row; if any single connection would exceed it,
			// no id in the whole request is locked. It is all or nothing, not per connection.
			for(LockStatus test :testdatalistnew) {
				long syspref_maxlockdataSet = stHelper.getMaxLockedDataSetForConn();
				lg.debug("syspref_maxlockdataSet: {}", syspref_maxlockdataSet);
				if(test.getlockStatusCount() > syspref_maxlockdataSet)
					isUpdateReq = false;
			}
			// The counts are returned whether or not the update ran, so callers compare them with
			// the limit themselves to tell which happened.
			if(isUpdateReq) {
				
				String updateQuery = "update servicetestresults lu set lu.LOCK_STATUS = 'LOCKED' where lu.testid in (:TESTIDS) ";
				namedTemplate.update(updateQuery, idParams);
			}
			return testdatalistnew;
	 }
	  
	  public List<PRBSandLatencyDetails> getLatencydetailsByTestID(String testids) {
	        Logger lg = LogHolder.getDbLogger();
	        if (lg == null) {
	            lg = LoggerFactory.getLogger(getClass());
	        }
	       
	        // The REGEXP_LIKE filter keeps only values containing at least one character other
	        // than a letter, underscore or backslash, and drops purely alphabetic markers before
	        // the numeric cast. A value mixing digits and letters would still reach the cast and
	        // fail it. Results are grouped and ordered by test id.
	        String query = " select max( cast (latencyvalue as number(10 ) ) ) as maxvalue , min ( cast (latencyvalue as number(10 ) ) ) as minvalue, avg( cast (latencyvalue as number(10 ) ) )"
	        		+ " as avgvalue,testid FROM latencytestresults WHERE REGEXP_LIKE(latencyvalue, '[^A-Za-z\\_]') and testid in (:TESTIDS)  group by testid order by testid" ;
	        lg.debug("getPRBSandLatencydetailsByTestID query = {} ", query);
	        Map<String, Object> idParams = new HashMap<>();
	        idParams.put("TESTIDS", toTestIdList(testids));
	        List<PRBSandLatencyDetails> LatencyTestDatLlist = new ArrayList<PRBSandLatencyDetails>();
	        LatencyTestDatLlist = getNamedJdbcTemplate().query(query, idParams, LatencyDetailsMapper);
	        lg.debug("getLatencydetailsByTestID returns: {}", LatencyTestDatLlist);
	        return LatencyTestDatLlist;
	  }
	  
	  public List<PRBSTestResults> getPRBSTestResultsByTestID(String testids,String direction)
	    {
	        Logger lg = LogHolder.getDbLogger();
	        if (lg == null) {
	            lg = LoggerFactory.getLogger(getClass());
	        }
	        Map<String, Object> pmap = new HashMap<>();
			pmap.put("DIRECTION", direction);
			pmap.put("TESTIDS", toTestIdList(testids));
			// This query is only logged; queryNew is the one executed, so the debug output does
			// not match the SQL run.
			String query = " select TIMESTAMP,BITERROR,BITERRORRATE,TESTLOCKTIME,RESULT,DIRECTION,TESTID,BBENERX,BBEFERX,BBETHRESHOLD from prbstestresults" + "\n"
					+ "where DIRECTION=:DIRECTION and TESTID in (:TESTIDS) order by timestamp";
			String queryNew = "select MONITOR_TIMESTAMP, max(CASE WHEN TESTKEY = 'BBEFERX' THEN TESTVALUE END) AS BBEFERX," + "\n" + 
					"max(CASE WHEN TESTKEY = 'BBENERX' THEN TESTVALUE END) AS BBENERX," + "\n" + 
					"max(CASE WHEN TESTKEY = 'BBENETX' THEN TESTVALUE END) AS BBENETX," + "\n" +
					"max(CASE WHEN TESTKEY = 'BBEFETX' THEN TESTVALUE END) AS BBEFETX," + "\n" +
					"max(CASE WHEN TESTKEY = 'BITERROR' THEN TESTVALUE END) AS BITERROR," + "\n" +
					"max(CASE WHEN TESTKEY = 'BITERRORRATE' THEN TESTVALUE END) AS BITERRORRATE," + "\n" +
					"max(CASE WHEN TESTKEY = 'TESTLOCKTIME' THEN TESTVALUE END) AS TESTLOCKTIME," + "\n" +
					"MONITOR_RESULTS,DIRECTION,TESTID from servicetestdata" + "\n" + 
					"where DIRECTION=:DIRECTION and (TESTKEY LIKE 'BBE%' OR " + "\n" +
					"TESTKEY LIKE 'BIT%' OR " + "\n" +
					"TESTKEY = 'TESTLOCKTIME') and TESTID in (:TESTIDS) GROUP BY" + "\n" +
					"TESTID," + "\n" +
					"APPLICABLECONNID," + "\n" + 
					"DIRECTION," + "\n" + 
					"MONITOR_TIMESTAMP," + "\n" +
					"MONITOR_RESULTS" + "\n" +
					"ORDER BY" + "\n" +
					"MONITOR_TIMESTAMP";
			lg.debug("getPRBSTestResultsByTestID query = {} ", query);
			List<PRBSTestResults> prbsdatalist = new ArrayList<PRBSTestResults>();
			List<PRBSTestResults> prbsernxdatalist = new ArrayList<>();
			prbsdatalist = getNamedJdbcTemplate().query(queryNew, pmap, PRBSTestResultsNewMapper);

			lg.info("getPRBSTestResultsByTestId data = {}", prbsdatalist);
			return prbsdatalist;			
	    }
	  
    public String fetchTestDirection(Long testId) {
    	System.out.println("Entering into fetchTestDirection with : "+testId);
        // DISTINCT with FETCH FIRST 1 returns one arbitrary value if a test stored more than one
        // direction. It returns null when the test has no testDirection row.
        String sql = "SELECT DISTINCT TESTVALUE FROM servicetestdata WHERE TESTID = :testId AND TESTKEY = 'testDirection' FETCH FIRST 1 ROWS ONLY";
        Map<String, Object> params = new HashMap<>();
        params.put("testId", testId);
      
        return getNamedJdbcTemplate().query(sql, params, rs -> {
        	if(rs.next()) {
        		return rs.getString("TESTVALUE");
            }
        	return null;
        });
    }
    
    public Long fetchConnectionId(Long testId, String testKey) {
        // testKey is bound to LIKE, so callers may pass % or _ wildcards. The first matching row
        // wins; null means no match.
        String sql = "SELECT APPLICABLECONNID FROM SERVICETESTDATA WHERE TESTID = :testId AND TESTKEY LIKE :testKey FETCH FIRST 1 ROWS ONLY";
        Map<String, Object> params = new HashMap<>();
        params.put("testId", testId);
        params.put("testKey", testKey);
       
        Long connectionId = getNamedJdbcTemplate().query(sql, params, rs -> {
            // Returns null when no row matches.
            return rs.next() ? rs.getLong("APPLICABLECONNID") : null;
        });
       System.out.print("fetchConnectionId : {}"+connectionId);
        return connectionId;
    }

    
    public Map<String, Long> fetchSrcSinkTpid(Long connectionId) {
        // Only the first component row is read, and with no ORDER BY it is not fixed which one.
        // With no row the map is empty rather than null, so callers must check for the keys.
        String sql = "SELECT SRCTPID, SINKTPID FROM NCCOMPONENT WHERE CONNECTIONID = :connectionId";
        Map<String, Object> params = new HashMap<>();
        params.put("connectionId", connectionId);
        
        return getNamedJdbcTemplate().query(sql, params, rs -> {
            Map<String, Long> result = new HashMap<>();
            if (rs.next()) {
                result.put("SRCTPID", rs.getLong("SRCTPID"));
                result.put("SINKTPID", rs.getLong("SINKTPID"));
            }
            System.out.print("fetchSrcSinkTpid result : {}"+result);
            return result;
        });
    }

    /**
     * Parses a comma-separated id string into Longs for IN (:TESTIDS) binding. Blank pieces are
     * skipped, so "5, ,7," gives [5, 7]; any non-numeric piece throws NumberFormatException before
     * a query runs. A null string throws NullPointerException. An empty result list still reaches
     * the IN clause.
     */
    private static List<Long> toTestIdList(String testids) {
        List<Long> ids = new ArrayList<>();
        for (String part : testids.split(",")) {
            String trimmed = part.trim();
            if (!trimmed.isEmpty()) {
                ids.add(Long.valueOf(trimmed));
            }
        }
        return ids;
    }
    
}
