package com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc;

import com.belvevan.oms1350.wdm.common.model.servicetesting.PRBSandLatencyDetails;
import com.belvevan.oms1350.wdm.common.util.LogHolder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

/**
 * Data access for connection test results. It merges the work and protection test results into one
 * entry and reads latency statistics for a connection.
 */
public class NCBrowserJdbcDao extends BasicConnectionBrowserJdbcDao {
    static final Logger mlogger = LoggerFactory.getLogger(NCBrowserJdbcDao.class);

	/** 
     * Merges the work and protection test results of a connection into the first entry of testdatalist
     * when the work and protection test ids differ.
     * @param connid connection id
     * @return the given testdatalist
     */
    public List<PRBSandLatencyDetails> getOPSBTestStatus(long connid,long workTestId,long protTestId,List<PRBSandLatencyDetails> testdatalist){
    	mlogger.debug("getOPSBTestStatus - ENTRY: connid={}, workTestId={}, protTestId={}, testdatalist size={}", 
    			connid, workTestId, protTestId, testdatalist != null ? testdatalist.size() : "null");
    	Map<String, Object> pmap = new HashMap<String, Object>();
        pmap.put("CONNECTIONID", connid);
        String finalTestStatus = null;
        String finalFailureReason = null;
        String finalbbeMeasurementResult = null;
        String finalUasMeasurementResult = null;
        String finalCvpcsMeasurementResult = null;

        NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();
        mlogger.debug("getOPSBTestStatus - workTestId != protTestId check: {} != {} = {}", 
        		workTestId, protTestId, (workTestId != protTestId));
        // With equal ids there is nothing to merge, so the list is returned unchanged and no query
        // runs.
        if (workTestId != protTestId) {
             // The two ids are joined into the SQL IN list as plain numbers. For example, 101 and
             // 102 give "101,102".
             String testIds = workTestId + "," + protTestId;    
             // This runs before the pivot query below, so any changes it makes to testdatalist may
             // be overwritten by the assignments that follow.
             getOPSBCommonResultUpdate( connid,workTestId,protTestId,testIds,testdatalist) ;
		    // Pivots the key/value rows of servicetestdata into one row per test, taking MAX per
		    // key. If a key is stored more than once for a test, only the largest value is kept.
		    String queryNew = "select str.testid, str.teststatus, str.failurereason,str.testtype ,"
		    		+ "\nMAX(CASE WHEN std.TESTKEY = 'LATENCY_STARTTIME' THEN TESTVALUE END) AS LATENCY_STARTTIME,"
		    		+ "\nMax(CASE WHEN std.TESTKEY = 'LATENCY_ENDTIME' THEN TESTVALUE END) AS LATENCY_ENDTIME,"
		    		+ "\nMax(CASE WHEN std.TESTKEY = 'BBE_STARTTIME' THEN TESTVALUE END) AS BBE_STARTTIME,"
		    		+ "\nMax(CASE WHEN std.TESTKEY = 'BBE_ENDTIME' THEN TESTVALUE END) AS BBE_ENDTIME,"
		    		+ "\nMax (CASE WHEN std.TESTKEY = 'BBEMEASUREMENTRESULT' THEN TESTVALUE END) AS BBEMEASUREMENTRESULT,"
		    		+ "\nMax(CASE WHEN std.TESTKEY = 'UAS_STARTTIME' THEN TESTVALUE END) AS UAS_STARTTIME,"
		    		+ "\nMax(CASE WHEN std.TESTKEY = 'UAS_ENDTIME' THEN TESTVALUE END) AS UAS_ENDTIME,"
		    		+ "\nMax (CASE WHEN std.TESTKEY = 'UASMEASUREMENTRESULT' THEN TESTVALUE END) AS UASMEASUREMENTRESULT,"
		    		+ "\nMax(CASE WHEN std.TESTKEY = 'CVPCS_STARTTIME' THEN TESTVALUE END) AS CVPCS_STARTTIME,"
		    		+ "\nMax(CASE WHEN std.TESTKEY = 'CVPCS_ENDTIME' THEN TESTVALUE END) AS CVPCS_ENDTIME,"
		    		+ "\nMax (CASE WHEN std.TESTKEY = 'CVPCSMEASUREMENTRESULT' THEN TESTVALUE END) AS CVPCSMEASUREMENTRESULT,"
		    		+ "\nMax(CASE WHEN std.TESTKEY = 'errorInsertionStartTime' THEN TESTVALUE END) AS ERRORINSERTION_STARTTIME,"
		    		+ "\nMax(CASE WHEN std.TESTKEY = 'errorInsertionEndTime' THEN TESTVALUE END) AS ERRORINSERTION_ENDTIME,"
		    		+ "\nMax(CASE WHEN std.TESTKEY = 'errorInsertionStartTimeAZ' THEN TESTVALUE END) AS ERRORINSERTION_STARTTIME_AZ,"
		    		+ "\nMax(CASE WHEN std.TESTKEY = 'errorInsertionEndTimeAZ' THEN TESTVALUE END) AS ERRORINSERTION_ENDTIME_AZ,"
		    	    + "\nMax(CASE WHEN std.TESTKEY = 'errorInsertionStartTimeZA' THEN TESTVALUE END) AS ERRORINSERTION_STARTTIME_ZA,"
		    	    + "\nMax(CASE WHEN std.TESTKEY = 'errorInsertionEndTimeZA' THEN TESTVALUE END) AS ERRORINSERTION_ENDTIME_ZA,"
		    	    + "\nMax(CASE WHEN std.TESTKEY='ROUTE_TYPE'THEN TESTVALUE END) AS ROUTE_TYPE"
		    		+ "\nfrom servicetestresults str, servicetestdata std"
		    		+ "\nwhere str.testid=std.testid and str.TESTID in (" + testIds + ") "
		    		+ "group by str.testid, str.teststatus, str.failurereason,str.testtype";
                
	    List<PRBSandLatencyDetails> wpMtestdatalist = new ArrayList<PRBSandLatencyDetails>();
	    // The code treats row 0 as the work test and row 1 as the protection test. The query has
	    // no ORDER BY, so the branch at line 80 checks which test the first entry actually belongs
	    // to.
	    wpMtestdatalist = namedTemplate.query(queryNew, pmap, TestdetailsWorkProtmapper);
             
            mlogger.debug("getOPSBTestStatus - wpMtestdatalist size={}", wpMtestdatalist.size());
            if (wpMtestdatalist.size() >= 2) {
                mlogger.debug("getOPSBTestStatus - wpMtestdatalist[0]: testId={}, testStatus={}, failureReason={}", 
                   		wpMtestdatalist.get(0).getTestId(),
                   		wpMtestdatalist.get(0).getTestStatus(),
                   		wpMtestdatalist.get(0).getFailureReason());
				mlogger.debug("getOPSBTestStatus - wpMtestdatalist[1]: testId={}, testStatus={}, failureReason={}", 
                   		wpMtestdatalist.get(1).getTestId(),
                   		wpMtestdatalist.get(1).getTestStatus(),
                   		wpMtestdatalist.get(1).getFailureReason());
            }
             
	        mlogger.debug("getOPSBTestStatus - testdatalist[0].testId={}, workTestId={}", 
	        		testdatalist.get(0).getTestId(), workTestId);
	        // If the first entry is the work test and matches row 0, only the protection route
	        // type and latency come from row 1. Otherwise the work fields come from row 0 and the
	        // protection fields from row 1.
	        if(testdatalist.get(0).getTestId().equals(wpMtestdatalist.get(0).getTestId()) && testdatalist.get(0).getTestId().equals(workTestId)){                      	
	            testdatalist.get(0).setRouteType(wpMtestdatalist.get(1).getRouteType());
	            testdatalist.get(0).setLatencyStartTimeProt(wpMtestdatalist.get(1).getLatencyStartTime());
		        testdatalist.get(0).setLatencyEndTimeProt(wpMtestdatalist.get(1).getLatencyEndTime());              	
	         }else{
	            testdatalist.get(0).setLatencyStartTime(wpMtestdatalist.get(0).getLatencyStartTime());
	            testdatalist.get(0).setLatencyEndTime(wpMtestdatalist.get(0).getLatencyEndTime());
	            testdatalist.get(0).setRouteType(wpMtestdatalist.get(0).getRouteType());
			    testdatalist.get(0).setRouteTypeProtection(wpMtestdatalist.get(1).getRouteType());
			    testdatalist.get(0).setLatencyStartTimeProt(wpMtestdatalist.get(1).getLatencyStartTime());
			    testdatalist.get(0).setLatencyEndTimeProt(wpMtestdatalist.get(1).getLatencyEndTime());	                 
	          }

          // Only the error-insertion copy is guarded here. A failure in it is logged and the
          // status merge below still runs.
          try{     	
   	      	String testDirection = testdatalist.get(0).getTestDirection();
              PRBSandLatencyDetails workData = wpMtestdatalist.get(0);
              PRBSandLatencyDetails protData = wpMtestdatalist.get(1);

   	      	mlogger.debug("getOPSBTestStatus - ErrorInsertion: testDirection={}, testdatalist[0].testId={}, protTestId={}", 
   	      			testDirection, testdatalist.get(0).getTestId(), protTestId);

   	      	// When the first entry is the protection test, the rows are swapped so that workData
   	      	// always describes the work path.
   	      	if(testdatalist.get(0).getTestId().equals(protTestId)){
   	     		mlogger.debug("getOPSBTestStatus - ErrorInsertion: Swapping workData and protData");
   	     		workData = wpMtestdatalist.get(1);
   	     		protData = wpMtestdatalist.get(0);
   	      	}

   	      	mlogger.debug("getOPSBTestStatus - ErrorInsertion: workData.errorInsertionStartTime={}, protData.errorInsertionStartTime={}", 
   	      			workData.getErrorInsertionStartTime(), protData.getErrorInsertionStartTime());

   	      	// A missing direction is handled as Bidirectional. That also keeps the string switch
   	      	// from throwing on null.
   	      	if(testDirection == null){
   	           			testDirection = "Bidirectional";
   	      	}

   	      	// The case labels are matched exactly and are case-sensitive. Any other direction,
   	      	// such as "bidirectional", falls to default and leaves every error-insertion field
   	      	// untouched.
   	      	switch (testDirection) {
  			case "Bidirectional":
  			     testdatalist.get(0).setErrorInsertionStartTime(workData.getErrorInsertionStartTime());
  			     testdatalist.get(0).setErrorInsertionEndTime( workData.getErrorInsertionEndTime());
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
  			// "UniDirectional" copies both the AZ and ZA windows for both paths.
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
			 default:
			     break;
			 }
          }
          catch(Exception e){
        		mlogger.error("getOPSBTestStatus - Exception while processing ErrorInsertion data: {}", e.getMessage(), e);
        		
        	}
         
          //testStatus
          String testStatus0 = wpMtestdatalist.get(0).getTestStatus();
          String testStatus1 = wpMtestdatalist.get(1).getTestStatus();
          mlogger.debug("getOPSBTestStatus - testStatus comparison: testStatus0={}, testStatus1={}", testStatus0, testStatus1);
          // A merged status is produced only when both tests report the same status, ignoring
          // case. Because the two values are then equal, each OR below only checks that shared
          // value.
          if(testStatus0 != null && testStatus1 != null && testStatus0.equalsIgnoreCase(testStatus1)){
      		mlogger.debug("getOPSBTestStatus - testStatus0 and testStatus1 are equal, checking status values...");
      		// Only ST_FAILED, ST_MAINTENANCE and ST_ABORTED are carried over, and they are written
      		// in upper case. For example, "st_failed" and "ST_FAILED" merge to "ST_FAILED". Any
      		// other shared status, or differing statuses, leaves finalTestStatus null.
      		if("ST_FAILED".equalsIgnoreCase(testStatus0) || "ST_FAILED".equalsIgnoreCase(testStatus1)){
        			finalTestStatus = "ST_FAILED";
        			mlogger.debug("getOPSBTestStatus - finalTestStatus set to ST_FAILED");
        		}
      		else if ("ST_MAINTENANCE".equalsIgnoreCase(testStatus0) || "ST_MAINTENANCE".equalsIgnoreCase(testStatus1)){
        			finalTestStatus = "ST_MAINTENANCE";
        			mlogger.debug("getOPSBTestStatus - finalTestStatus set to ST_MAINTENANCE");
        		}
      		else if ("ST_ABORTED".equalsIgnoreCase(testStatus0) || "ST_ABORTED".equalsIgnoreCase(testStatus1)){
        			finalTestStatus = "ST_ABORTED";
        			mlogger.debug("getOPSBTestStatus - finalTestStatus set to ST_ABORTED");
        		}

          }else{
          	mlogger.debug("getOPSBTestStatus - testStatus0 and testStatus1 are NOT equal or one is null");
          }
          
        //failureReason
          String failureReason0 = wpMtestdatalist.get(0).getFailureReason();
          String failureReason1 = wpMtestdatalist.get(1).getFailureReason();
          mlogger.debug("getOPSBTestStatus - failureReason comparison: failureReason0={}, failureReason1={}", failureReason0, failureReason1);
          // The failure reason is merged only when both reasons match, ignoring case. Since they
          // are equal, both branches give the same text apart from letter case. For example, two
          // "-" values give "-".
          if(failureReason0 != null && failureReason1 != null && failureReason0.equalsIgnoreCase(failureReason1)){
      		if("-".equalsIgnoreCase(failureReason0)){
      			finalFailureReason = failureReason1;
      			mlogger.debug("getOPSBTestStatus - finalFailureReason set to failureReason1={}", failureReason1);
      		}else{
      			finalFailureReason = failureReason0;
      			mlogger.debug("getOPSBTestStatus - finalFailureReason set to failureReason0={}", failureReason0);
      		}	
          }else{
          	mlogger.debug("getOPSBTestStatus - failureReason0 and failureReason1 are NOT equal or one is null");
          }
          
        //BBE measurementresult
          String bbeMeasurement0 = wpMtestdatalist.get(0).getBbemeasurementresult();
          String bbeMeasurement1 = wpMtestdatalist.get(1).getBbemeasurementresult();
          mlogger.debug("getOPSBTestStatus - BBE comparison: bbeMeasurement0={}, bbeMeasurement1={}", bbeMeasurement0, bbeMeasurement1);
          // The BBE merge follows the same rule as the test status: both values must match, and
          // only the three listed states are kept.
          if(bbeMeasurement0 != null && bbeMeasurement1 != null &&  bbeMeasurement0.equalsIgnoreCase(bbeMeasurement1)){
        		if("ST_FAILED".equalsIgnoreCase(bbeMeasurement0) || "ST_FAILED".equalsIgnoreCase(bbeMeasurement1)){
        			finalbbeMeasurementResult = "ST_FAILED";
        			mlogger.debug("getOPSBTestStatus - finalbbeMeasurementResult set to ST_FAILED");
        		}
        		else if (   "ST_MAINTENANCE".equalsIgnoreCase(bbeMeasurement0) ||   "ST_MAINTENANCE".equalsIgnoreCase(bbeMeasurement1)){
        			finalbbeMeasurementResult = "ST_MAINTENANCE";
        			mlogger.debug("getOPSBTestStatus - finalbbeMeasurementResult set to ST_MAINTENANCE");
        		}
        		else if ( "ST_ABORTED".equalsIgnoreCase(bbeMeasurement0) ||   "ST_ABORTED".equalsIgnoreCase(bbeMeasurement1)){
        			finalbbeMeasurementResult = "ST_ABORTED";
        			mlogger.debug("getOPSBTestStatus - finalbbeMeasurementResult set to ST_ABORTED");
        		}
        	}else{
        		mlogger.debug("getOPSBTestStatus - BBE measurements are NOT equal or one is null");
        	}

          //UAS measurementresult
          String uasMeasurement0 = wpMtestdatalist.get(0).getUasMeasurementResult();
          String uasMeasurement1 = wpMtestdatalist.get(1).getUasMeasurementResult();
          mlogger.debug("getOPSBTestStatus - UAS comparison: uasMeasurement0={}, uasMeasurement1={}", uasMeasurement0, uasMeasurement1);
          // The UAS merge uses the same matching rule as BBE.
          if(uasMeasurement0 != null && uasMeasurement1 != null &&  uasMeasurement0.equalsIgnoreCase(uasMeasurement1)){
        		if("ST_FAILED".equalsIgnoreCase(uasMeasurement0) || "ST_FAILED".equalsIgnoreCase(uasMeasurement1)){
        			finalUasMeasurementResult = "ST_FAILED";
        			mlogger.debug("getOPSBTestStatus - finalUasMeasurementResult set to ST_FAILED");
        		}
        		else if (   "ST_MAINTENANCE".equalsIgnoreCase(uasMeasurement0) ||   "ST_MAINTENANCE".equalsIgnoreCase(uasMeasurement1)){
        			finalUasMeasurementResult = "ST_MAINTENANCE";
        			mlogger.debug("getOPSBTestStatus - finalUasMeasurementResult set to ST_MAINTENANCE");
        		}
        		else if ( "ST_ABORTED".equalsIgnoreCase(uasMeasurement0) ||   "ST_ABORTED".equalsIgnoreCase(uasMeasurement1)){
        			finalUasMeasurementResult = "ST_ABORTED";
        			mlogger.debug("getOPSBTestStatus - finalUasMeasurementResult set to ST_ABORTED");
        		}
        	}else{
        		mlogger.debug("getOPSBTestStatus - UAS measurements are NOT equal or one is null");
        	}

          //CVPCS measurementresult
          String cvpcsMeasurement0 = wpMtestdatalist.get(0).getCvpcsMeasurementResult();
          String cvpcsMeasurement1 = wpMtestdatalist.get(1).getCvpcsMeasurementResult();
          mlogger.debug("getOPSBTestStatus - CVPCS comparison: cvpcsMeasurement0={}, cvpcsMeasurement1={}", cvpcsMeasurement0, cvpcsMeasurement1);
          // The CVPCS merge uses the same matching rule as BBE.
          if(cvpcsMeasurement0 != null && cvpcsMeasurement1 != null &&  cvpcsMeasurement0.equalsIgnoreCase(cvpcsMeasurement1)){
        		if("ST_FAILED".equalsIgnoreCase(cvpcsMeasurement0) || "ST_FAILED".equalsIgnoreCase(cvpcsMeasurement1)){
        			finalCvpcsMeasurementResult = "ST_FAILED";
        			mlogger.debug("getOPSBTestStatus - finalCvpcsMeasurementResult set to ST_FAILED");
        		}
        		else if (   "ST_MAINTENANCE".equalsIgnoreCase(cvpcsMeasurement0) ||   "ST_MAINTENANCE".equalsIgnoreCase(cvpcsMeasurement1)){
        			finalCvpcsMeasurementResult = "ST_MAINTENANCE";
        			mlogger.debug("getOPSBTestStatus - finalCvpcsMeasurementResult set to ST_MAINTENANCE");
        		}
        		else if ( "ST_ABORTED".equalsIgnoreCase(cvpcsMeasurement0) ||   "ST_ABORTED".equalsIgnoreCase(cvpcsMeasurement1)){
        			finalCvpcsMeasurementResult = "ST_ABORTED";
        			mlogger.debug("getOPSBTestStatus - finalCvpcsMeasurementResult set to ST_ABORTED");
        		}
        	}else{
        		mlogger.debug("getOPSBTestStatus - CVPCS measurements are NOT equal or one is null");
        	}
  
          mlogger.debug("getOPSBTestStatus - BEFORE setting final values: finalTestStatus={}, finalFailureReason={}, finalbbeMeasurementResult={}, finalUasMeasurementResult={}, finalCvpcsMeasurementResult={}", 
        		finalTestStatus, finalFailureReason, finalbbeMeasurementResult, finalUasMeasurementResult, finalCvpcsMeasurementResult);
          
          //Apply the merged values to the first entry
          if(finalTestStatus != null){
               mlogger.debug("getOPSBTestStatus - Setting testStatus to {}", finalTestStatus);
               testdatalist.get(0).setTestStatus(finalTestStatus);
          }
          if(finalFailureReason != null){
        	   mlogger.debug("getOPSBTestStatus - Setting failureReason to {}", finalFailureReason);
               testdatalist.get(0).setFailureReason(finalFailureReason);
          }
          if(finalbbeMeasurementResult != null){
        	   mlogger.debug("getOPSBTestStatus - Setting bbeMeasurementResult to {}", finalbbeMeasurementResult);
               testdatalist.get(0).setBbemeasurementresult(finalbbeMeasurementResult);
          }
          if(finalUasMeasurementResult != null){
        	   mlogger.debug("getOPSBTestStatus - Setting uasMeasurementResult to {}", finalUasMeasurementResult);
               testdatalist.get(0).setUasMeasurementResult(finalUasMeasurementResult);
          }
          if(finalCvpcsMeasurementResult != null){
        	   mlogger.debug("getOPSBTestStatus - Setting cvpcsMeasurementResult to {}", finalCvpcsMeasurementResult);
               testdatalist.get(0).setCvpcsMeasurementResult(finalCvpcsMeasurementResult);
          }
          
          mlogger.debug("getOPSBTestStatus - AFTER setting final values, testdatalist[0]: testStatus={}, failureReason={}", 
          		testdatalist.get(0).getTestStatus(), testdatalist.get(0).getFailureReason());
          
        }
        
        // This logs and returns the same list instance that was passed in. Only its first element
        // is ever modified.
        mlogger.debug("getOPSBTestStatus - EXIT: returning testdatalist size={}", testdatalist.size());
        return testdatalist;
    }

    /**
     * Returns the maximum, minimum and average latency of the newest test for the connection. The
     * result has at most one element, and it is empty when that test has no numeric latency rows.
     */
    public List<PRBSandLatencyDetails> getLatencydetailsByconnID(long conid)
    {
    	// Falls back to a class logger when no shared database logger is available.
    	Logger lg = LogHolder.getDbLogger();
        if (lg == null){
               lg = LoggerFactory.getLogger(this.getClass());      
          }
         NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();
          Map<String, Object> pmap = new HashMap<String, Object>();
          pmap.put("CONNECTIONID", conid);
          
          // REGEXP_LIKE keeps values that contain at least one character other than a letter or
          // underscore. The cast to NUMBER(10) then runs on those values. The newest test is the
          // one with the largest testid for the connection.
          String queryNew = " select max( cast (latencyvalue as number(10 ) ) ) as maxvalue " +
           ", min ( cast (latencyvalue as number(10 ) ) ) as minvalue, avg( cast (latencyvalue as number(10 ) ) ) as avgvalue,testid FROM " +
           "latencytestresults WHERE REGEXP_LIKE(latencyvalue, '[^A-Za-z\\_]') " +
           " and  testid =( select max(testid) from servicetestresults  where   connectionid="+":CONNECTIONID" +" )  group by testid";
       
           List<PRBSandLatencyDetails> LatencyTestdatalist = new ArrayList<PRBSandLatencyDetails>();
           
           // The initial empty list is replaced by the query result.
           LatencyTestdatalist = namedTemplate.query(queryNew, pmap, LatencyDetailsMapper);
           
         
           lg.debug("getLatencydetailsByconnID returns: {}", LatencyTestdatalist);
           return LatencyTestdatalist;
           
     
    }

}
