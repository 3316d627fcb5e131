package com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc;

import com.belvevan.oms1350.wdm.common.model.servicetesting.PRBSandLatencyDetails;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

public class NCBrowserJdbcDao extends BasicConnectionBrowserJdbcDao {

    static final Logger mlogger=  LoggerFactory.getLogger(NCBrowserJdbcDao.class);

	@Override
    public List<PRBSandLatencyDetails> getOPSBTestStatusForBER (long connid, long workTestId, long protTestId, List <PRBSandLatencyDetails> testdatalist) {
        mlogger.debug("getOPSBTestStatusForBER - ENTRY: connid={}, workTestId={}, protTestId={}, testdatalist size={}", 
            connid, workTestId, protTestId, testdatalist != null ? testdatalist.size() : "null");

		Map<String, Object> pmap = new HashMap<>();
    	pmap.put("CONNECTIONID", connid);
    	
    	String finalTestStatus = null;
        String finalFailureReason = null;
        String finalbbeMeasurementResult =null;
        String finalUasMeasurementResult =null;
        String finalberMeasurementResult =null;

        NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();        
        mlogger.debug("getOPSBTestStatusForBER - workTestId != protTestId check: {} != {} = {}", workTestId, protTestId, workTestId != protTestId);
        // The merge runs only when the working and protection ids differ; with equal ids the list
        // is returned exactly as passed in.
        if (workTestId != protTestId) {
            // The ids are put into the IN clause as literal text, so this string decides which
            // rows come back, for example "101,102".
            String testIds = workTestId + "," + protTestId;
            // This runs before the query below so the shared result fields are updated first; the
            // fields set afterwards can overwrite them.
            getOPSBCommonResultUpdate(connid, workTestId, protTestId, testIds, testdatalist);
            String queryNew = "select str.testid, str.teststatus, str.failurereason,str.testtype "
    		+ "," + "\n"
    		+ "MAX(CASE WHEN std.TESTKEY = 'LATENCY_STARTTIME' THEN TESTVALUE END) AS LATENCY_STARTTIME,"+ "\n"
    		+ "Max(CASE WHEN std.TESTKEY = 'LATENCY_ENDTIME' THEN TESTVALUE END) AS LATENCY_ENDTIME,"+ "\n"
			+ "Max(CASE WHEN std.TESTKEY = 'BBE_STARTTIME' THEN TESTVALUE END) AS BBE_STARTTIME,"+ "\n"
    		+ "Max(CASE WHEN std.TESTKEY = 'BBE_ENDTIME' THEN TESTVALUE END) AS BBE_ENDTIME,"+ "\n"
    		+ "Max (CASE WHEN std.TESTKEY = 'BBEMEASUREMENTRESULT' THEN TESTVALUE END) AS BBEMEASUREMENTRESULT,"+ "\n"
    		+ "Max(CASE WHEN std.TESTKEY = 'UAS_STARTTIME' THEN TESTVALUE END) AS UAS_STARTTIME,"+ "\n"
    		+ "Max(CASE WHEN std.TESTKEY = 'UAS_ENDTIME' THEN TESTVALUE END) AS UAS_ENDTIME,"+ "\n"
    		+ "Max (CASE WHEN std.TESTKEY = 'UASMEASUREMENTRESULT' THEN TESTVALUE END) AS UASMEASUREMENTRESULT,"+ "\n"
    		+ "Max(CASE WHEN std.TESTKEY = 'PRBS_STARTTIME' THEN TESTVALUE END) AS PRBS_STARTTIME,"+ "\n"
    		+ "Max(CASE WHEN std.TESTKEY = 'PRBS_ENDTIME' THEN TESTVALUE END) AS PRBS_ENDTIME,"+ "\n"
    		+ "Max (CASE WHEN std.TESTKEY = 'BERMEASUREMENTRESULT' THEN TESTVALUE END) AS BERMEASUREMENTRESULT,"+ "\n"
			+ "Max(CASE WHEN std.TESTKEY = 'errorInsertionStartTime' THEN TESTVALUE END) AS ERRORINSERTION_STARTTIME," +"\n"
            + "Max(CASE WHEN std.TESTKEY = 'errorInsertionEndTime' THEN TESTVALUE END) AS ERRORINSERTION_ENDTIME,"+ "\n"
            + "Max(CASE WHEN std.TESTKEY = 'errorInsertionStartTimeAZ' THEN TESTVALUE END) AS ERRORINSERTION_STARTTIME_AZ," +"\n"
            + "Max(CASE WHEN std.TESTKEY = 'errorInsertionEndTimeAZ' THEN TESTVALUE END) AS ERRORINSERTION_ENDTIME_AZ,"+ "\n"
			+ "Max(CASE WHEN std.TESTKEY = 'errorInsertionStartTimeZA' THEN TESTVALUE END) AS ERRORINSERTION_STARTTIME_ZA," +"\n"
            + "Max(CASE WHEN std.TESTKEY = 'errorInsertionEndTimeZA' THEN TESTVALUE END) AS ERRORINSERTION_ENDTIME_ZA,"+ "\n"
            + "Max(CASE WHEN std.TESTKEY='ROUTE_TYPE'THEN TESTVALUE END) AS ROUTE_TYPE" +"\n"
            + "from servicetestresults str, servicetestdata std" +"\n"
            + "where str.testid=std.testid and str.TESTID in (" + testIds + ") group by str.testid, str.teststatus, str.failurereason,str.testtype";
           List<PRBSandLatencyDetails> wpMtestdatalist = new ArrayList<>();
           // Row 0 is treated as the working test and row 1 as the protection test, so the query
           // must return at least two rows; with fewer, get(1) throws IndexOutOfBoundsException
           // and nothing below runs.
           wpMtestdatalist = namedTemplate.query(queryNew, pmap, TestdetailsWorkProtmapperBER);
            // if work data id is matching
            if(testdatalist.get(0).getTestId().equals(wpMtestdatalist.get(0).getTestId()) 
                        && testdatalist.get(0).getTestId().equals(workTestId)) {
                testdatalist.get(0).setRouteType(wpMtestdatalist.get(1).getRouteType());          
                testdatalist.get(0).setLatencyStartTimeProt(wpMtestdatalist.get(1).getLatencyStartTime());
                testdatalist.get(0).setLatencyEndTimeProt(wpMtestdatalist.get(1).getLatencyEndTime());
            }
            // when protection data without prior working data is available
            else {
                // Otherwise the entry's own latency and route type are replaced with row 0 values,
                // and row 1 fills the protection fields.
                testdatalist.get(0).setLatencyStartTime(wpMtestdatalist.get(0).getLatencyStartTime());
                testdatalist.get(0).setLatencyEndTime(wpMtestdatalist.get(0).getLatencyEndTime());
                testdatalist.get(0).setRouteType(wpMtestdatalist.get(0).getRouteType());
                testdatalist.get(0).setRouteTypeProtection(wpMtestdatalist
                    .get(1).getRouteType());
                testdatalist.get(0).setLatencyStartTimeProt(wpMtestdatalist.get(1).getLatencyStartTime());
                testdatalist.get(0).setLatencyEndTimeProt(wpMtestdatalist.get(1).getLatencyEndTime());
            }

            // Error Insertion Start and End
            try {
                String testDirection = testdatalist.get(0).getTestDirection();
                PRBSandLatencyDetails workData = wpMtestdatalist.get(0);
                PRBSandLatencyDetails protData = wpMtestdatalist.get(1);
                // When the caller's entry is the protection test, the two rows are swapped so that
                // workData always holds the caller's own row and protData the other one.
                if (testdatalist.get(0).getTestId().equals(protTestId)) {
                    workData = wpMtestdatalist.get(1);
                    protData = wpMtestdatalist.get(0);
                }

                // A null direction is handled as "Bidirectional". Any other value that matches no
                // case sets no error-insertion times at all.
                switch (testDirection != null ? testDirection : "Bidirectional") {
                    case "Bidirectional":
                        testdatalist.get(0).setErrorInsertionStartTime(workData.getErrorInsertionStartTime());
                        testdatalist.get(0).setErrorInsertionEndTime(workData.getErrorInsertionEndTime());
                        testdatalist.get(0).setErrorInsertionStartTimeProt(protData.getErrorInsertionStartTime());
                        testdatalist.get(0).setErrorInsertionEndTimeProt(protData.getErrorInsertionEndTime());
                        break;
                    case "UnidirectionalAZ":
                        testdatalist.get(0).setErrorInsertionStartTimeAZ(workData.getErrorInsertionStartTimeAZ());
                        testdatalist.get(0).setErrorInsertionEndTimeAZ(workData.getErrorInsertionEndTimeAZ());
                        testdatalist.get(0).setErrorInsertionStartTimeProtAZ(protData.getErrorInsertionStartTimeAZ());
                        testdatalist.get(0).setErrorInsertionEndTimeProtAZ(protData.getErrorInsertionEndTimeAZ());
                        break;
                    case "UnidirectionalZA":
                        testdatalist.get(0).setErrorInsertionStartTimeZA(workData.getErrorInsertionStartTimeZA());
                        testdatalist.get(0).setErrorInsertionEndTimeZA(workData.getErrorInsertionEndTimeZA());
                        testdatalist.get(0).setErrorInsertionStartTimeProtZA(protData.getErrorInsertionStartTimeZA());
                        testdatalist.get(0).setErrorInsertionEndTimeProtZA(protData.getErrorInsertionEndTimeZA());
                        break;
                    // "UniDirectional" copies both the AZ and ZA times. It is a separate case from
                    // "UnidirectionalAZ" and "UnidirectionalZA" because the switch compares
                    // strings exactly, including case.
                    case "UniDirectional":
                        testdatalist.get(0).setErrorInsertionStartTimeAZ(workData.getErrorInsertionStartTimeAZ());
                        testdatalist.get(0).setErrorInsertionEndTimeAZ(workData.getErrorInsertionEndTimeAZ());
                        testdatalist.get(0).setErrorInsertionStartTimeZA(workData.getErrorInsertionStartTimeZA());
                        testdatalist.get(0).setErrorInsertionEndTimeZA(workData.getErrorInsertionEndTimeZA());
                        testdatalist.get(0).setErrorInsertionStartTimeProtAZ(protData.getErrorInsertionStartTimeAZ());
                        testdatalist.get(0).setErrorInsertionEndTimeProtAZ(protData.getErrorInsertionEndTimeAZ());
                        testdatalist.get(0).setErrorInsertionStartTimeProtZA(protData.getErrorInsertionStartTimeZA());
                        testdatalist.get(0).setErrorInsertionEndTimeProtZA(protData.getErrorInsertionEndTimeZA());
                        break;
                }
            } catch (Exception e) {
                // A failure here is only logged, so the status and measurement merge below still
                // runs.
                mlogger.error("getOPSBTestStatusForBER - Exception while processing ErrorInsertion data: {}", e.getMessage(), e);
            }
                
			//status check for working data
			//first entry is for work data
			//second entry is for prot data
			String testStatus0 = wpMtestdatalist.get(0).getTestStatus();
    		String testStatus1 = wpMtestdatalist.get(1).getTestStatus();
    		// A combined status is set only when both rows carry the same status, ignoring case,
    		// and that status is FAILED, MAINTENANCE or ABORTED. For example, FAILED and PASSED
    		// leave the entry's status unchanged, and so do two PASSED rows.
    		if(testStatus0 != null && testStatus1 != null && testStatus0.equalsIgnoreCase(testStatus1)) {
	    		if("ST_FAILED".equalsIgnoreCase(testStatus0) || "ST_FAILED".equalsIgnoreCase(testStatus1)) {
	    			finalTestStatus = "ST_FAILED";
	    		}
	    		else if ("ST_MAINTENANCE".equalsIgnoreCase(testStatus0) || "ST_MAINTENANCE".equalsIgnoreCase(testStatus1)) {
	    			finalTestStatus = "ST_MAINTENANCE";
	    		}
	    		else if ("ST_ABORTED".equalsIgnoreCase(testStatus0) || "ST_ABORTED".equalsIgnoreCase(testStatus1)) {
	    			finalTestStatus = "ST_ABORTED";
	    		}
    		}
			//FailureReason check for working data
			String failureReason0 = wpMtestdatalist.get(0).getFailureReason();
			String failureReason1 = wpMtestdatalist.get(1).getFailureReason();
    		// The reason is taken only when both rows agree, ignoring case. Both branches then
    		// give the same text apart from case, so a shared "-" is copied as well.
    		if(failureReason0 != null && failureReason1 != null && failureReason0.equalsIgnoreCase(failureReason1)) {
	    		if ("-".equalsIgnoreCase(failureReason0)) {
	    			finalFailureReason = failureReason1;
	    		}
	    		else {
	    			finalFailureReason = failureReason0;
	    		}
			}
			//BbeMeasurementResult check for working data
			String bbeMeasurement0 = wpMtestdatalist.get(0).getBbemeasurementresult();
    		String bbeMeasurement1 = wpMtestdatalist.get(1).getBbemeasurementresult();
    		// The BBE, UAS and BER results follow the same rule as the test status: both rows must
    		// match, and the value must be one of the three listed statuses.
    		if(bbeMeasurement0 != null && bbeMeasurement1 != null && bbeMeasurement0.equalsIgnoreCase(bbeMeasurement1)) {
	    		if("ST_FAILED".equalsIgnoreCase(bbeMeasurement0) || "ST_FAILED".equalsIgnoreCase(bbeMeasurement1)) {
	    			finalbbeMeasurementResult = "ST_FAILED";
	    		}
	    		else if ("ST_MAINTENANCE".equalsIgnoreCase(bbeMeasurement0) || "ST_MAINTENANCE".equalsIgnoreCase(bbeMeasurement1)) {
	    			finalbbeMeasurementResult = "ST_MAINTENANCE";
	    		}
	    		else if ("ST_ABORTED".equalsIgnoreCase(bbeMeasurement0) || "ST_ABORTED".equalsIgnoreCase(bbeMeasurement1)) {
	    			finalbbeMeasurementResult = "ST_ABORTED";
	    		}
    		}
			//UasMeasurementResult check for working data
			String uasMeasurement0 = wpMtestdatalist.get(0).getUasMeasurementResult();
    		String uasMeasurement1 = wpMtestdatalist.get(1).getUasMeasurementResult();
    		if(uasMeasurement0 != null && uasMeasurement1 != null && uasMeasurement0.equalsIgnoreCase(uasMeasurement1)) {
	    		if("ST_FAILED".equalsIgnoreCase(uasMeasurement0) || "ST_FAILED".equalsIgnoreCase(uasMeasurement1)) {
	    			finalUasMeasurementResult = "ST_FAILED";
	    		}
	    		else if ("ST_MAINTENANCE".equalsIgnoreCase(uasMeasurement0) || "ST_MAINTENANCE".equalsIgnoreCase(uasMeasurement1)) {
	    			finalUasMeasurementResult = "ST_MAINTENANCE";
	    		}
	    		else if ("ST_ABORTED".equalsIgnoreCase(uasMeasurement0) || "ST_ABORTED".equalsIgnoreCase(uasMeasurement1)) {
	    			finalUasMeasurementResult = "ST_ABORTED";
	    		}
    		}
			//BerMeasurementResult check for working data
			String berMeasurement0 = wpMtestdatalist.get(0).getBerMeasurementResult();
    		String berMeasurement1 = wpMtestdatalist.get(1).getBerMeasurementResult();
    		if(berMeasurement0 != null && berMeasurement1 != null && berMeasurement0.equalsIgnoreCase(berMeasurement1)) {
	    		if("ST_FAILED".equalsIgnoreCase(berMeasurement0) || "ST_FAILED".equalsIgnoreCase(berMeasurement1)) {
	    			finalberMeasurementResult = "ST_FAILED";
	    		}
	    		else if ("ST_MAINTENANCE".equalsIgnoreCase(berMeasurement0) || "ST_MAINTENANCE".equalsIgnoreCase(berMeasurement1)) {
	    			finalberMeasurementResult = "ST_MAINTENANCE";
	    		}
	    		else if ("ST_ABORTED".equalsIgnoreCase(berMeasurement0) || "ST_ABORTED".equalsIgnoreCase(berMeasurement1)) {
	    			finalberMeasurementResult = "ST_ABORTED";
	    		}
			}
			//based on the work data value update teststatus ,failurreason,and measurement results on the basis of prot data value
			//only if it matches with the specified condition
			if(finalTestStatus != null) {
				testdatalist.get(0).setTestStatus(finalTestStatus);
			}
			if(finalFailureReason != null) {
				testdatalist.get(0).setFailureReason(finalFailureReason);
			}
			if(finalbbeMeasurementResult != null) {
				testdatalist.get(0).setBbemeasurementresult(finalbbeMeasurementResult);
			}
			if(finalUasMeasurementResult != null) {
				testdatalist.get(0).setUasMeasurementResult(finalUasMeasurementResult);
			}
			if(finalberMeasurementResult != null) {
				testdatalist.get(0).setBerMeasurementResult(finalberMeasurementResult);
			}
    	}
	// The same list object is changed in place and returned, and only its first entry is ever
	// touched.
	return testdatalist;
}
    
    

    /**
     * updateServiceTestPRBSEndTime
     * @param input named query parameters
     */
    public void updateServiceTestPRBSEndTime(Map<String, Object> input) {
        String query = this.getNamed().getNamedQuery("updateServiceTestPrbsEndTime", null);
        
        mlogger.debug("updateServiceTestPRBSEndTime query = {}", query);
        final int count = this.getNamedJdbcTemplate().update(query, input);
        mlogger.debug("updateServiceTestPRBSEndTime query count = {}", count);
    }

    /**
     * updateServiceTestPRBSStartTime
     * @param input named query parameters
     */
    public void updateServiceTestPRBSStartTime(Map<String, Object> input) {
        String query = this.getNamed().getNamedQuery("updateServiceTestPrbsStartTime", null);
        mlogger.debug("updateServiceTestPRBSStartTime query = {}", query);
        final int count = this.getNamedJdbcTemplate().update(query, input);
        mlogger.debug("updateServiceTestPRBSStartTime query count = {}", count);
    }
    
    public String getCRLUCronExpression() {
        String query = "SELECT PROP_VALUE" + " FROM SYS_PREF_PROPERTIES "
                + "WHERE PROP_KEY  = 'OTN_SCHEDULE_POLLER_CR_LINK_UTIL'";
        String cronExpression = "";
        mlogger.debug("getCRLUCronExpression query = {}", query);
        try {
            // When no row matches, queryForObject throws EmptyResultDataAccessException, and the
            // method returns the empty string.
            cronExpression = (String) this.getJdbcTemplate().queryForObject(query, String.class);
            if(cronExpression != null) {
                // This removes every "cron:" in the value, so "cron:0 0/15 * * * ?" becomes "0
                // 0/15 * * * ?".
                cronExpression = cronExpression.replace("cron:", "");
            }
            mlogger.debug("getCRLUCronExpression returning cronExpression = {}", cronExpression);
        } catch (EmptyResultDataAccessException e) {
        }
        return cronExpression;
    }

    public Long getAsonSncMaxTimestamp() {
        // The class logger is used as a fallback when no database logger is set.
        org.slf4j.Logger lg = this.getDbLogger();  
        if(lg==null) lg = LoggerFactory.getLogger(this.getClass());
        String timestampQuery = "SELECT MAX(LASTPOLLEDTIME) FROM ASON_SNC_HISTORICAL_ROUTE";
        
        mlogger.debug("timestampQuery :: {}", timestampQuery );

        // MAX always returns one row, and that row is null when the table is empty.
        List<Long> result = this.getJdbcTemplate().queryForList(timestampQuery, Long.class);
        
        // Null values are filtered out, so an empty table gives 0 instead of null.
        long maxTimeStamp = result.stream().filter(Objects::nonNull).findFirst().orElse(0L);
        
        lg.trace("returning getAsonSncMaxTimestamp {}",maxTimeStamp);
        return maxTimeStamp;
    }

    public Long getAsonSncHistoricalTimestamp (long sncId) {

        org.slf4j.Logger lg = this.getDbLogger();  
        if(lg==null) lg = LoggerFactory.getLogger(this.getClass());
        // Without history for this SNC, MAX yields null, and the method returns 0.
        String timestampQuery = "SELECT MAX(LASTPOLLEDTIME) FROM ASON_SNC_HISTORICAL_ROUTE WHERE SNCID = :sncId";

        mlogger.debug("timestampQuery :: {}", timestampQuery );

        MapSqlParameterSource params = new MapSqlParameterSource()
                .addValue("sncId", sncId);

        List<Long> result = this.getNamedJdbcTemplate().queryForList(timestampQuery, params, Long.class);
                
        long maxTimeStamp = result.stream().filter(Objects::nonNull).findFirst().orElse(0L);
        
        lg.trace("returning getAsonSncMaxTimestamp {}",maxTimeStamp);
        return maxTimeStamp;
    }

    /**
     * getOtnMappers sncId list input
     * @param sncIdList 
     * @return otnMappers
     */

    public List<Long> getOtnMappers(List<Long> sncIdList) {
        org.slf4j.Logger lg = this.getDbLogger();
        List<Long> otnMappers = new ArrayList<>();

        lg.debug("getOtnMappers(): with {} ", sncIdList);

        // A null or empty list returns an empty list without querying.
        if (sncIdList == null || sncIdList.size() == 0) {
            return otnMappers;
        }

        JdbcTemplate delegate = (JdbcTemplate) this.getNamedJdbcTemplate().getJdbcOperations();
        String query = "";

        // A single id is sent to the overload that binds it as a named parameter.
        if (sncIdList.size() == 1) {
            otnMappers = getOtnMappers(sncIdList.get(0));
        } else if (sncIdList.size() > 1) {
            // Several ids are joined into the IN clause as text, for example [5, 7] becomes "5,7".
            String commaSeparatedSncIdList = StringUtils.join(sncIdList, ",");

            // Only the mappers of routes whose trail owns one of the SNCs are selected, and null
            // mappers are left out.
            query += " SELECT ACV.OTNMAPPER FROM ASON_CURRENTROUTE_VIEW ACV INNER JOIN ASON_SNC ASNC ON ACV.TRAILID = ASNC.BELONGTRAILID " + "\n" +
                    " AND ASNC.SNCID IN ( " + commaSeparatedSncIdList + " ) " + "\n" +
                    " WHERE ACV.OTNMAPPER IS NOT NULL ";

            lg.debug("getOtnMappers() with query: {}", query);

            Map<String, Object> input = new HashMap<>();
            otnMappers = this.getNamedJdbcTemplate().queryForList(query, input, Long.class);
        }

        lg.debug("getOtnMappers(): {} ", otnMappers);
        return otnMappers;
    }

    /**
     * getOtnMappers sncId input
     * @param sncId 
     * @return otnMappers
     */

    public List<Long> getOtnMappers(Long sncId) {
        org.slf4j.Logger lg = this.getDbLogger();
        List<Long> otnMappers = new ArrayList<>();

        lg.debug("getOtnMappers(): with {} ", sncId);

        // A null id returns an empty list without querying.
        if (sncId == null) return otnMappers;

        JdbcTemplate delegate = (JdbcTemplate) this.getNamedJdbcTemplate().getJdbcOperations();
        String query = "";

            query += " SELECT ACV.OTNMAPPER FROM ASON_CURRENTROUTE_VIEW ACV INNER JOIN ASON_SNC ASNC ON ACV.TRAILID = ASNC.BELONGTRAILID " + "\n" +
                    " AND ASNC.SNCID = :id " + "\n" +
                    " WHERE ACV.OTNMAPPER IS NOT NULL ";

            lg.debug("getOtnMappers() with query: {}", query);

            Map<String, Object> input = new HashMap<>();
            input.put("id", sncId);

            otnMappers = this.getNamedJdbcTemplate().queryForList(query, input, Long.class);

        lg.debug("getOtnMappers(): {} ", otnMappers);
        return otnMappers;
    }

    public List<Long> getAsonSncHistoricalOtnMappers(long sncId, long historicalTimeStamp ) {
        org.slf4j.Logger lg = this.getDbLogger();  
        List<Long> otnMappers = new ArrayList<>();

        lg.debug("getAsonSncHistoricalOtnMappers(): with {} ", sncId);

        JdbcTemplate delegate = (JdbcTemplate) this.getNamedJdbcTemplate().getJdbcOperations();
        String query = "";
        lg.debug("getAsonSncHistoricalOtnMappers() sncId : {}", sncId);
        // The timestamp is written into the SQL as a literal, so it must equal a stored
        // LASTPOLLEDTIME exactly, such as the value from getAsonSncHistoricalTimestamp.
        query += " SELECT OTNMAPPER FROM ASON_SNC_HISTORICAL_ROUTE WHERE SNCID = :id" + "\n" +
                 " AND LASTPOLLEDTIME = " + historicalTimeStamp + " AND OTNMAPPER IS NOT NULL";

        lg.debug("getAsonSncHistoricalOtnMappers() with query: {}", query);
        
        Map<String, Object> input = new HashMap<>();
        input.put("id", sncId);

        otnMappers = this.getNamedJdbcTemplate().queryForList(query, input, Long.class);

        lg.debug("getAsonSncHistoricalOtnMappers() returning otnMappers: {}", otnMappers);
        return otnMappers;
    }

    public int getRoutingSt(long sncId) {
        String rtnVal = "";
        int routingSt = 0;
        String query = "SELECT ASNC.ROUTINGST FROM ASON_SNC ASNC WHERE ASNC.SNCID = :sncId";
        String id = String.valueOf(sncId);
        // Any exception, including no row, a null value or non-numeric text, makes the method
        // return 0.
        try {
        	rtnVal = (String) this.getJdbcTemplate().queryForObject(query, new Object[] { id }, String.class);
        	// ROUTINGST is read as text and parsed, so "3" gives 3.
        	routingSt = Integer.parseInt(rtnVal);
        }
        catch (Exception e) {
        	
        }
        return routingSt;
    }
    
}
