package com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;

/**
 * Data access for connection test results. Each update or delete method runs one named query from
 * the shared query store and passes the caller's map as named parameters. The map keys must match
 * the parameter names in the stored query text.
 */
public class NCBrowserJdbcDao extends BasicConnectionBrowserJdbcDao
{
   

   /**
    * The class logger is used for query text and row counts. selectForUpdateByTpIds also writes to
    * the database logger from the base class.
    */
   static final Logger mlogger = LoggerFactory.getLogger(NCBrowserJdbcDao.class);
  
   
    /**
     * Like the other single-statement updates here, the affected-row count is only logged. A count
     * of 0, for example when no row matches the keys, is not reported to the caller.
     */
    public void updateServiceTestStatus(final Map<String, Object> parameters)
   {
      String namedQuery = getNamed().getNamedQuery("updateServiceTestStatus", null);
      mlogger.debug("updateServiceTestStatus query = " + namedQuery);
      int count = getNamedJdbcTemplate().update(namedQuery, parameters);
      mlogger.debug("updateServiceTestStatus query count = " + count);
   }
   
    /**
     * The test-signal variants and the service-test variants use different named queries, so
     * updating one kind of result does not touch the other.
     */
    public void updateTestSignalFailureReason(final Map<String, Object> parameters)
   {
      String namedQuery = getNamed().getNamedQuery("updateFailureReason", null);
      mlogger.debug("updateTestSignalFailureReason query = " + namedQuery);
      int count = getNamedJdbcTemplate().update(namedQuery, parameters);
      mlogger.debug("updateTestSignalFailureReason query count = " + count);
   }
   
    public void updateServiceTestFailureReason(final Map<String, Object> parameters)
   {
      final String namedQuery = getNamed().getNamedQuery("updateServiceFailureReason", null);
      mlogger.debug("updateServiceTestFailureReason query = " + namedQuery);
      int count = getNamedJdbcTemplate().update(namedQuery, parameters);
      mlogger.debug("updateServiceTestFailureReason query count = " + count);
   }
   
    public void updateTestSignalBERStatus(final Map<String, Object> parameters)
   {
      String namedQuery = getNamed().getNamedQuery("updateBERStatus", null);
      mlogger.debug("updateTestSignalBERStatus query = " + namedQuery);
      int count = getNamedJdbcTemplate().update(namedQuery, parameters);
      mlogger.debug("updateTestSignalBERStatus query count = " + count);
   }
   
    public void updateServiceTestBERStatus(final Map<String, Object> parameters)
   {
      String namedQuery = getNamed().getNamedQuery("updateServiceBERStatus", null);
      mlogger.debug("updateServiceTestBERStatus query = " + namedQuery);
      int count = getNamedJdbcTemplate().update(namedQuery, parameters);
      mlogger.debug("updateServiceTestBERStatus query count = " + count);
   }
   
    public void updateTestSignalBBEStatus(final Map<String, Object> parameters)
   {
      String namedQuery = getNamed().getNamedQuery("updateBBEStatus", null);
      mlogger.debug("updateTestSignalBBEStatus query = " + namedQuery);
      int count = getNamedJdbcTemplate().update(namedQuery, parameters);
      mlogger.debug("updateTestSignalBBEStatus query count = " + count);
   }
   
    public void updateServiceTestBBEStatus(final Map<String, Object> parameters)
   {
      String namedQuery = getNamed().getNamedQuery("updateServiceBBEStatus", null);
      mlogger.debug("updateServiceTestBBEStatus query = " + namedQuery);
      int count = getNamedJdbcTemplate().update(namedQuery, parameters);
      mlogger.debug("updateServiceTestBBEStatus query count = " + count);
   }
  
    public void updateServiceTestUASStatus(final Map<String, Object> parameters)
   {
      String namedQuery = getNamed().getNamedQuery("updateServiceUASStatus", null);
      mlogger.debug("updateServiceTestUASStatus query = " + namedQuery);
      int count = getNamedJdbcTemplate().update(namedQuery, parameters);
      mlogger.debug("updateServiceTestUASStatus query count = " + count);
   }
   
    public void updateServiceTestCVPCSStatus(final Map<String, Object> parameters)
   {
      String namedQuery = getNamed().getNamedQuery("updateServiceCVPCSStatus", null);
      mlogger.debug("updateServiceTestCVPCSStatus query = " + namedQuery);
      int count = getNamedJdbcTemplate().update(namedQuery, parameters);
      mlogger.debug("updateServiceTestCVPCSStatus query count = " + count);
   }
   
    public void updateServiceTestFecUcbStatus(final Map<String, Object> parameters)
   {
      String namedQuery = getNamed().getNamedQuery("updateServiceFECUCBStatus", null);
      mlogger.debug("updateServiceTestFecUcbStatus query = " + namedQuery);
      int count = getNamedJdbcTemplate().update(namedQuery, parameters);
      mlogger.debug("updateServiceTestFecUcbStatus query count = " + count);
   }
   
    public void updateServiceTestQMarginStatus(final Map<String, Object> parameters)
   {
      String namedQuery = getNamed().getNamedQuery("updateServiceQMarginStatus", null);
      mlogger.debug("updateServiceTestQMarginStatus query = " + namedQuery);
      int count = getNamedJdbcTemplate().update(namedQuery, parameters);
      mlogger.debug("updateServiceTestQMarginStatus query count = " + count);
   }
    /**
     * Test-signal PRBS timing is kept per direction. AZ and ZA each have their own start and end
     * queries, and callers must use the matching direction.
     */
    public void updateTestSignalPRBSAZStartTime(final Map<String, Object> parameters)
    {
       String namedQuery = getNamed().getNamedQuery("updatePrbsAZStartTime", null);
       mlogger.debug("updateTestSignalPRBSAZStartTime query = " + namedQuery);
       int count = getNamedJdbcTemplate().update(namedQuery, parameters);
       mlogger.debug("updateTestSignalPRBSAZStartTime query count = " + count);
    }
    public void updateServiceTestPRBSAZStartTime(final Map<String, Object> parameters)
    {
       String namedQuery = getNamed().getNamedQuery("updateServicePrbsAZStartTime", null);
       mlogger.debug("updateServiceTestPRBSAZStartTime query = " + namedQuery);
       int count = getNamedJdbcTemplate().update(namedQuery, parameters);
       mlogger.debug("updateServiceTestPRBSAZStartTime query count = " + count);
    }
    public void updateTestSignalPRBSAZEndTime(final Map<String, Object> parameters)
    {
       String namedQuery = getNamed().getNamedQuery("updatePrbsAZEndTime", null);
       mlogger.debug("updateTestSignalPRBSAZEndTime query = " + namedQuery);
       int count = getNamedJdbcTemplate().update(namedQuery, parameters);
       mlogger.debug("updateTestSignalPRBSAZEndTime query count = " + count);
    }
    public void updateServiceTestPRBSAZEndTime(final Map<String, Object> parameters)
    {
       String namedQuery = getNamed().getNamedQuery("updateServicePrbsAZEndTime", null);
       mlogger.debug("updateServiceTestPRBSAZEndTime query = " + namedQuery);
       int count = getNamedJdbcTemplate().update(namedQuery, parameters);
       mlogger.debug("updateServiceTestPRBSAZEndTime query count = " + count);
    }
    /**
     * The test-signal side has queries only for the BBE start and end times. The UAS, CVPCS, FEC
     * UCB and Q margin times exist only on the service-test side.
     */
    public void updateTestSignalEthernetIdleBBEStartTime(final Map<String, Object> parameters)
    {
       String namedQuery = getNamed().getNamedQuery("updateBBEStartTime", null);
       mlogger.debug("updateTestSignalEthernetIdleBBEStartTime query = " + namedQuery);
       int count = getNamedJdbcTemplate().update(namedQuery, parameters);
       mlogger.debug("updateTestSignalEthernetIdleBBEStartTime query count = " + count);
    }
    
    public void updateServiceTestEthernetIdleBBEStartTime(final Map<String, Object> parameters)
    {
       
       String namedQuery = getNamed().getNamedQuery("updateServiceBBEStartTime", null);
       mlogger.debug("updateServiceTestEthernetIdleBBEStartTime query = " + namedQuery);
       int count = getNamedJdbcTemplate().update(namedQuery, parameters);
       mlogger.debug("updateServiceTestEthernetIdleBBEStartTime query count = " + count);
    }
    public void updateServiceTestEthernetIdleUASStartTime(final Map<String, Object> parameters)
    {
       
       String namedQuery = getNamed().getNamedQuery("updateServiceUASStartTime", null);
       mlogger.debug("updateServiceTestEthernetIdleUASStartTime query = " + namedQuery);
       int count = getNamedJdbcTemplate().update(namedQuery, parameters);
       mlogger.debug("updateServiceTestEthernetIdleUASStartTime query count = " + count);
    }
    
    public void updateServiceTestEthernetIdleCVPCSStartTime(final Map<String, Object> parameters)
    {
       
       String namedQuery = getNamed().getNamedQuery("updateServiceCVPCSStartTime", null);
       mlogger.debug("updateServiceTestEthernetIdleCVPCSStartTime query = " + namedQuery);
       int count = getNamedJdbcTemplate().update(namedQuery, parameters);
       mlogger.debug("updateServiceTestEthernetIdleCVPCSStartTime query count = " + count);
    }
    
    public void updateServiceTestEthernetIdleFECUCBStartTime(final Map<String, Object> parameters)
    {
       
       String namedQuery = getNamed().getNamedQuery("updateServiceFECUCBStartTime", null);
       mlogger.debug("updateServiceTestEthernetIdleFECUCBStartTime query = " + namedQuery);
       int count = getNamedJdbcTemplate().update(namedQuery, parameters);
       mlogger.debug("updateServiceTestEthernetIdleFECUCBStartTime query count = " + count);
    }
    public void updateServiceTestEthernetIdleQMarginStartTime(final Map<String, Object> parameters)
    {
      
       String namedQuery = getNamed().getNamedQuery("updateServiceQMarginStartTime", null);
       mlogger.debug("updateServiceTestEthernetIdleQMarginStartTime query = " + namedQuery);
       int count = getNamedJdbcTemplate().update(namedQuery, parameters);
       mlogger.debug("updateServiceTestEthernetIdleQMarginStartTime query count = " + count);
    }
    
    
    public void updateTestSignalEthernetIdleBBEEndTime(final Map<String, Object> parameters)
    {
       
       String namedQuery = getNamed().getNamedQuery("updateBBEEndTime", null);
       mlogger.debug("updateTestSignalEthernetIdleBBEEndTime query = " + namedQuery);
       int count = getNamedJdbcTemplate().update(namedQuery, parameters);
       mlogger.debug("updateTestSignalEthernetIdleBBEEndTime query count = " + count);
    }
    public void updateServiceTestEthernetIdleBBEEndTime(final Map<String, Object> parameters)
    {
       
       String namedQuery = getNamed().getNamedQuery("updateServiceBBEEndTime", null);
       mlogger.debug("updateServiceTestEthernetIdleBBEEndTime query = " + namedQuery);
       int count = getNamedJdbcTemplate().update(namedQuery, parameters);
       mlogger.debug("updateServiceTestEthernetIdleBBEEndTime query count = " + count);
    }
    public void updateServiceTestEthernetIdleUASEndTime(final Map<String, Object> parameters)
    {
      
       String namedQuery = getNamed().getNamedQuery("updateServiceUASEndTime", null);
       mlogger.debug("updateServiceTestEthernetIdleUASEndTime query = " + namedQuery);
       int count = getNamedJdbcTemplate().update(namedQuery, parameters);
       mlogger.debug("updateServiceTestEthernetIdleUASEndTime query count = " + count);
    }
    public void updateServiceTestEthernetIdleCVPCSEndTime(final Map<String, Object> parameters)
    {
      
       String namedQuery = getNamed().getNamedQuery("updateServiceCVPCSEndTime", null);
       mlogger.debug("updateServiceTestEthernetIdleCVPCSEndTime query = " + namedQuery);
       int count = getNamedJdbcTemplate().update(namedQuery, parameters);
       mlogger.debug("updateServiceTestEthernetIdleCVPCSEndTime query count = " + count);
    }
    public void updateServiceTestEthernetIdleFECUCBEndTime(final Map<String, Object> parameters)
    {
      
       String namedQuery = getNamed().getNamedQuery("updateServiceFECUCBEndTime", null);
       mlogger.debug("updateServiceTestEthernetIdleFECUCBEndTime query = " + namedQuery);
       int count = getNamedJdbcTemplate().update(namedQuery, parameters);
       mlogger.debug("updateServiceTestEthernetIdleFECUCBEndTime query count = " + count);
    }
    public void updateServiceTestEthernetIdleQMarginEndTime(final Map<String, Object> parameters)
    {
      
       String namedQuery = getNamed().getNamedQuery("updateServiceQMarginEndTime", null);
       mlogger.debug("updateServiceTestEthernetIdleQMarginEndTime query = " + namedQuery);
       int count = getNamedJdbcTemplate().update(namedQuery, parameters);
       mlogger.debug("updateServiceTestEthernetIdleQMarginEndTime query count = " + count);
    }
    /**
     * The lock status written here is what checkWhetherConnHasLockedEntry reads back, together
     * with a successful test status.
     */
    public void updateServiceTestEthernetIdleLockStatus(final Map<String, Object> parameters)
    {
      
       String namedQuery = getNamed().getNamedQuery("updateServiceLockStatus", null);
       mlogger.debug("updateServiceTestEthernetIdleLockStatus query = " + namedQuery);
       int count = getNamedJdbcTemplate().update(namedQuery, parameters);
       mlogger.debug("updateServiceTestEthernetIdleLockStatus query count = " + count);
    }
    
    
    
   /**
    * This is an update-then-insert. The row count from the update decides whether a new row is
    * inserted, so a testKey with no existing row gets one on the first call and is updated on
    * later calls.
    */
   public void updateServiceTestGenericParam(final Map<String, Object> parameters)
   {
      String namedQuery = getNamed().getNamedQuery("updateServiceTestGenericParam", null);
      mlogger.debug("updateServiceTestGenericParam query = " + namedQuery);
      int count = getNamedJdbcTemplate().update(namedQuery, parameters);
      mlogger.debug("updateServiceTestGenericParam update count = " + count);
      // The update and the insert are separate statements. Two callers with the same new testKey
      // can both see a count of 0 and both insert, unless a surrounding transaction or a database
      // constraint stops it.
      if (count == 0)
      {
         mlogger.debug("No existing record found, inserting new for testKey=" + parameters.get("testKey"));
        
         final String insertQuery = getNamed().getNamedQuery("insertServiceTestGenericParam", null);
         // The same parameter map feeds both statements, so callers must supply every named
         // parameter that "insertServiceTestGenericParam" uses, not just those the update needs.
         getNamedJdbcTemplate().update(insertQuery, parameters);
  
      }
   }
    
    /**
     * The error insertion queries are the EthernetIdle service ones, so the query names differ
     * from the method names by that prefix.
     */
    public void updateServiceTestErrorinsertionstatus(final Map<String, Object> parameters)
    {
       String namedQuery = getNamed().getNamedQuery("updateEthernetIdleServiceErrorinsertionStatus", null);
       mlogger.debug("updateServiceTestErrorinsertionstatus query = " + namedQuery);
       int count = getNamedJdbcTemplate().update(namedQuery, parameters);
       mlogger.debug("updateServiceTestErrorinsertionstatus query count = " + count);
    }
    
    public void updateServiceTestEthernetIdleErrorinsertionStartTime(final Map<String, Object> parameters)
    {
       String namedQuery = getNamed().getNamedQuery("updateEthernetIdleServiceErrorinsertionStartTime", null);
       mlogger.debug("updateServiceTestEthernetIdleErrorinsertionStartTime query = " + namedQuery);
       int count = getNamedJdbcTemplate().update(namedQuery, parameters);
       mlogger.debug("updateServiceTestEthernetIdleErrorinsertionStartTime query count = " + count);
    }
    public void updateServiceTestEthernetIdleErrorinsertionEndTime(final Map<String, Object> parameters)
    {
       String namedQuery = getNamed().getNamedQuery("updateEthernetIdleServiceErrorinsertionEndTime", null);
       mlogger.debug("updateServiceTestEthernetIdleErrorinsertionEndTime query = " + namedQuery);
       int count = getNamedJdbcTemplate().update(namedQuery, parameters);
       mlogger.debug("updateServiceTestEthernetIdleErrorinsertionEndTime query count = " + count);
    }
    /**
     * AZ and ZA error insertion times have separate queries, apart from the direction-free start
     * and end time queries above.
     */
    public void updateServiceTestEthernetIdleErrorinsertionStartTimeAZ(final Map<String, Object> parameters)
    {
       String namedQuery = getNamed().getNamedQuery("updateEthernetIdleServiceErrorinsertionStartTimeAZ", null);
       mlogger.debug("updateServiceTestEthernetIdleErrorinsertionStartTimeAZ query = " + namedQuery);
       int count = getNamedJdbcTemplate().update(namedQuery, parameters);
       mlogger.debug("updateServiceTestEthernetIdleErrorinsertionStartTimeAZ query count = " + count);
    }
    
    public void updateServiceTestEthernetIdleErrorinsertionEndTimeAZ(final Map<String, Object> parameters)
    {
       String namedQuery = getNamed().getNamedQuery("updateEthernetIdleServiceErrorinsertionEndTimeAZ", null);
       mlogger.debug("updateServiceTestEthernetIdleErrorinsertionEndTimeAZ query = " + namedQuery);
       int count = getNamedJdbcTemplate().update(namedQuery, parameters);
       mlogger.debug("updateServiceTestEthernetIdleErrorinsertionEndTimeAZ query count = " + count);
    }
    
    public void updateServiceTestEthernetIdleErrorinsertionStartTimeZA(final Map<String, Object> parameters)
    {
       String namedQuery = getNamed().getNamedQuery("updateEthernetIdleServiceErrorinsertionStartTimeZA", null);
       mlogger.debug("updateServiceTestEthernetIdleErrorinsertionStartTimeZA query = " + namedQuery);
       int count = getNamedJdbcTemplate().update(namedQuery, parameters);
       mlogger.debug("updateServiceTestEthernetIdleErrorinsertionStartTimeZA query count = " + count);
    }
    
    public void updateServiceTestEthernetIdleErrorinsertionEndTimeZA(final Map<String, Object> parameters)
    {
       String namedQuery = getNamed().getNamedQuery("updateEthernetIdleServiceErrorinsertionEndTimeZA", null);
       mlogger.debug("updateServiceTestEthernetIdleErrorinsertionEndTimeZA query = " + namedQuery);
       int count = getNamedJdbcTemplate().update(namedQuery, parameters);
       mlogger.debug("updateServiceTestEthernetIdleErrorinsertionEndTimeZA query count = " + count);
    }
    
    

    
    
       
       
       /**
        * Returns true only when the connection has at least one result row with both a successful
        * test status and a LOCKED lock status. A row with only one of these does not count.
        */
       public boolean checkWhetherConnHasLockedEntry(Long connectionId) {
           // With a null connectionId, the SQL "=" comparison matches no row, so the count is 0
           // and the method returns false.
           String checkCountQuery = "select count(*) from servicetestresults where connectionid = :connectionId and teststatus='ST_SUCCESS' and LOCK_STATUS ='LOCKED'";
           
           MapSqlParameterSource parameters = new MapSqlParameterSource()
                   .addValue("connectionId", connectionId);
          
           List<Integer> qResults = getNamedJdbcTemplate().queryForList(checkCountQuery, parameters, Integer.class);
           
           // COUNT(*) always yields one row, but an empty list is still mapped to 0 rather than
           // failing on get(0).
           int count = qResults.isEmpty() ? 0 : qResults.get(0);
           mlogger.debug("count : {}",count);
           boolean hasLockedEntry = count > 0;
           mlogger.debug("hasLockedEntry = {}",hasLockedEntry);
           return hasLockedEntry;
       }

   
    public void updateTestSignalPRBSZAStartTime(final Map<String, Object> parameters)
    {
       String namedQuery = getNamed().getNamedQuery("updatePrbsZAStartTime", null);
       mlogger.debug("updateTestSignalPRBSZAStartTime query = " + namedQuery);
       int count = getNamedJdbcTemplate().update(namedQuery, parameters);
       mlogger.debug("updateTestSignalPRBSZAStartTime query count = " + count);
    }
    public void updateServiceTestPRBSZAStartTime(final Map<String, Object> parameters)
    {
       String namedQuery = getNamed().getNamedQuery("updateServicePrbsZAStartTime", null);
       mlogger.debug("updateServiceTestPRBSZAStartTime query = " + namedQuery);
       int count = getNamedJdbcTemplate().update(namedQuery, parameters);
       mlogger.debug("updateServiceTestPRBSZAStartTime query count = " + count);
    }
    public void updateTestSignalPRBSZAEndTime(final Map<String, Object> parameters)
    {
       String namedQuery = getNamed().getNamedQuery("updatePrbsZAEndTime", null);
       mlogger.debug("updateTestSignalPRBSZAEndTime query = " + namedQuery);
       int count = getNamedJdbcTemplate().update(namedQuery, parameters);
       mlogger.debug("updateTestSignalPRBSZAEndTime query count = " + count);
    }
    public void updateServiceTestPRBSZAEndTime(final Map<String, Object> parameters)
    {
       String namedQuery = getNamed().getNamedQuery("updateServicePrbsZAEndTime", null);
       mlogger.debug("updateServiceTestPRBSZAEndTime query = " + namedQuery);
       int count = getNamedJdbcTemplate().update(namedQuery, parameters);
       mlogger.debug("updateServiceTestPRBSZAEndTime query count = " + count);
    }
    public void updateTestSignalLatencyStartTime(final Map<String, Object> parameters)
    {
       String namedQuery = getNamed().getNamedQuery("updateLatencyStartTime", null);
       mlogger.debug("updateTestSignalLatencyStartTime query = " + namedQuery);
       int count = getNamedJdbcTemplate().update(namedQuery, parameters);
       mlogger.debug("updateTestSignalLatencyStartTime query count = " + count);
    }
    
    public void updateServiceTestLatencyStartTime(final Map<String, Object> parameters)
    {
       String namedQuery = getNamed().getNamedQuery("updateServiceLatencyStartTime", null);
       mlogger.debug("updateServiceTestLatencyStartTime query = " + namedQuery);
       int count = getNamedJdbcTemplate().update(namedQuery, parameters);
       mlogger.debug("updateServiceTestLatencyStartTime query count = " + count);
    }
    
    public void updateTestSignalLatencyEndTime(final Map<String, Object> parameters)
    {
       String namedQuery = getNamed().getNamedQuery("updateLatencyEndTime", null);
       mlogger.debug("updateTestSignalLatencyEndTime query = " + namedQuery);
       int count = getNamedJdbcTemplate().update(namedQuery, parameters);
       mlogger.debug("updateTestSignalLatencyEndTime query count = " + count);
    }
    
    public void updateServiceTestLatencyEndTime(final Map<String, Object> parameters)
    {
       String namedQuery = getNamed().getNamedQuery("updateServiceLatencyEndTime", null);
       mlogger.debug("updateServiceTestLatencyEndTime query = " + namedQuery);
       int count = getNamedJdbcTemplate().update(namedQuery, parameters);
       mlogger.debug("updateServiceTestLatencyEndTime query count = " + count);
    }
  
    /**
     * Counts every result row for the connection except aborted ones, so tests that are pending,
     * running or finished all count toward the total.
     */
    public int getTestCountOnService(Long connectionId) {  
        String query="SELECT COUNT(*) FROM SERVICETESTRESULTS WHERE CONNECTIONID = :connectionId AND TESTSTATUS != 'ST_ABORTED'";
        MapSqlParameterSource parameters = new MapSqlParameterSource()
                .addValue("connectionId", connectionId);
       
        List<Integer> qResults = getNamedJdbcTemplate().queryForList(query, parameters, Integer.class);
        
        // A null value in the list is skipped and an empty list gives 0, so callers always get a
        // number and never null.
        return qResults.stream()
                .filter(Objects::nonNull)
                .findFirst()
                .orElse(0);
    }
    
    /**
     * The count of deleted rows is only logged. Deleting a result that does not exist is not an
     * error.
     */
    public void deleteTestSignalResult(final Map<String, Object> parameters){
       final String namedQuery = getNamed().getNamedQuery("deleteTestSignalResult", null);
       mlogger.debug("deleteTestSignalResult query = " + namedQuery);
       
       int count = getNamedJdbcTemplate().update(namedQuery, parameters);
       mlogger.debug("deleteTestSignalResult query count = " + count);
    }
    
    /**
     * This removes the service-test result only. Test-signal results are deleted separately
     * through deleteTestSignalResult.
     */
    public void deleteServiceTestResult(final Map<String, Object> parameters){
      
       final String namedQuery = getNamed().getNamedQuery("deleteServiceTestResult", null);
       mlogger.debug("deleteServiceTestResult query = " + namedQuery);
       
       int count = getNamedJdbcTemplate().update(namedQuery, parameters);
       mlogger.debug("deleteServiceTestResult query count = " + count);
    }
    
    
 
 	/**
 	 * Takes row locks on the TP rows whose ids are given. The rows fetched are only logged, and
 	 * the locks are the only lasting effect. Locks taken with FOR UPDATE are held until the
 	 * surrounding transaction ends, so this only protects anything when it is called inside one.
 	 */
 	public void selectForUpdateByTpIds(List<Long> tpIds){
 		
 		Logger lg = getDbLogger();
 		// The select joins against TOP_TEMP_NUM, so the ids have to be written there before the
 		// query runs. The join stands in for a long IN list.
 		this.insertInListData(tpIds);
 		lg.info("tpIds IDs = {}",tpIds);
 		
 		final Map<String, Object> paramMap = new HashMap<>();
 		
 		// Sorting by TPID makes concurrent callers lock overlapping rows in the same order, which
 		// avoids deadlocks between them. Ids in the list that have no TP row are simply not
 		// locked.
 		String sqlSelectForUpdate="SELECT TPID FROM TP tp INNER JOIN TOP_TEMP_NUM tlist ON (tlist.ID = tp.TPID) ORDER BY tp.TPID FOR UPDATE";
 		mlogger.debug("Executing query:{}", sqlSelectForUpdate);
 		final List<Long> listTpIds = this.getNamedJdbcTemplate().queryForList(sqlSelectForUpdate, paramMap, Long.class);
		// The temporary id rows are cleared only after the locking select has run, since the join
		// needs them until then.
		this.clearInListData();
 		lg.debug("selectForUpdateByTpIds::{}",listTpIds);
 	}
 	
 	/**
	 * This method deletes PRBS test result entry for the test.
	 * 
	 * @param testId
	 */
	public void deletePRBSTestResults(Long testId) {
		final String namedQuery = getNamed().getNamedQuery("deletePRBSTestResult", null);
		mlogger.debug("deletePRBSTestResults query = " + namedQuery);

		int count = getJdbcTemplate().update(namedQuery, new Object[]{testId});
		mlogger.debug("deletePRBSTestResults query count = " + count);

	}
	
	

}
