package com.belvevan.oms1350.wdm.appserver.otdr.scan.dao;

import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.mapper.ScheduledDetailsRowMapper;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.model.OtdrDashboardModel;
import com.belvevan.oms1350.wdm.appserver.utils.db.AbstractJdbcDao;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.dao.DataAccessException;
import org.springframework.dao.IncorrectResultSizeDataAccessException;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

// Query methods that read and update OTDR scan, job and dark fiber data through the JDBC templates.
public class OtdrDaoImpl extends AbstractJdbcDao implements OtdrDao {

  @Autowired
  @Qualifier(value = "otnNamedJdbcTemplate")
  private NamedParameterJdbcTemplate otdrJdbcTemplate;

  @Autowired
  @Qualifier("otnJdbcTemplate")
  private JdbcTemplate otdrJdbcTemplates;

  private static final Logger LOG = LoggerFactory.getLogger(OtdrDaoImpl.class);

  @Override
  public Integer getScanCount(Long id, String type) {
    // Any type other than "JobHistory" (case-insensitive) counts run-detail rows by
    // JOB_HISTORY_ID. Only whitelisted table and column names are concatenated; the id stays
    // bound.
    String tableName = type.equalsIgnoreCase("JobHistory") ? "JOB_HISTORY" : "JOB_HISTORY_RUN_DETAILS";
    String queryId = type.equalsIgnoreCase("JobHistory") ? "JOB_DETAILS_ID" : "JOB_HISTORY_ID";
    Map<String, Object> otdrParamMap = new HashMap<>();
    otdrParamMap.put("id", id);
    String query = "select count(*) from " + tableName + " where " + queryId + " = :id";
    Integer count =  otdrJdbcTemplate.queryForObject(query, otdrParamMap, Integer.class);
    return count;
  }

  @Override
  public String getJobName(Long id) {
    Map<String, Object> otdrParamMap = new HashMap<>();
    otdrParamMap.put("id", id);
    String query = "select JOB_NAME from JOB_DETAILS where JOB_DETAILS_ID =  :id";
    LOG.debug("getJobName query = {} ", query);
    String jobName =  otdrJdbcTemplate.queryForObject(query, otdrParamMap, String.class);
    LOG.debug("getJobName jobName  = {} ",jobName);
    return jobName;
  }

  @Override
  public boolean isJobExits(Long id) {
    Map<String, Object> otdrParamMap = new HashMap<>();
    otdrParamMap.put("id", id);
    String query = "SELECT count(*) FROM JOB_DETAILS  WHERE JOB_DETAILS_ID =  :id";
    LOG.debug("isJobExits query = {} ", query);
    // count(*) always returns one row, so the unboxing here does not hit null.
    int rowCount =  otdrJdbcTemplate.queryForObject(query, otdrParamMap, Integer.class);
    LOG.debug("isJobExits rowCount = {} ", rowCount);
    return rowCount > 0;
  }

  @Override
  public String getScheduledDetails(Long jobHistoryId) {
    Map<String, Object> params = new HashMap<>();
    params.put("jobHistoryId", jobHistoryId);
    String sql = "SELECT Scheduled_details FROM JOB_DETAILS WHERE JOB_DETAILS_ID = (" +
      "    SELECT JOB_DETAILS_ID " +
      "    FROM JOB_HISTORY " +
      "    WHERE JOB_HISTORY_ID = :jobHistoryId)";
    // queryForObject requires exactly one row; a missing history or job row throws
    // EmptyResultDataAccessException to the caller.
    return otdrJdbcTemplate.queryForObject(sql, params, new ScheduledDetailsRowMapper());
  }


   @Override
  public int getAssociatedPhyConnId(int dfId) {
    Map<String, Object> otdrParamMap = new HashMap<>();
    otdrParamMap.put("dfId", dfId);
    String query = "SELECT NPRTLID from PHYSICALLINK_DARKFIBER_ASSOC where DFID=:dfId";
    LOG.debug("getAssociatedPhyConnId query:{}, dfId:{}",query, dfId);
    // Throws if the dark fiber has no association row or several; a NULL NPRTLID fails when
    // unboxed to int.
    int portId = otdrJdbcTemplate.queryForObject(query,otdrParamMap,Integer.class);
    return portId;
  }

  @Override
  public int getTaskInfoStatus(Long id) {
    Map<String, Object> params = new HashMap<>();
    params.put("handle", id);
    String query = "SELECT status FROM esm_taskinfo WHERE handle = :handle";
    LOG.debug("getTaskInfoStatus query:{}, id:{}", query, id);
    // Returns 2 when the lookup fails, including no row or more than one row for the handle.
    int status = 2;
    try {
      // A row with a NULL status throws a NullPointerException on unboxing, which the catch does
      // not handle.
      status = otdrJdbcTemplate.queryForObject(query, params, Integer.class);
    } catch (DataAccessException e) {
      LOG.error("DataAccessException  = {}", e.getMessage());
    }
    return status;
  }

  @Override
  public String getJobTaskListStatus(Long id) {
    Map<String, Object> params = new HashMap<>();
    params.put("handle",id);
    String query = "SELECT taskstatus FROM esm_n_jobtasklist  WHERE handle = :handle";
    LOG.debug("getJobTaskList query:{}, id:{}", query,id);
    // Returns "Complete - Success" when the row is missing or the query fails; a found status is
    // mapped by ordinal into the enum text.
    String taskListStatus = "Complete - Success";
    try {
      int status = otdrJdbcTemplate.queryForObject(query, params, Integer.class);
      taskListStatus =  JOB_LIST_DB_ENUMS.TASK_STATUS.getTaskStatusFromOrdinal(status);
    } catch (DataAccessException e) {
      LOG.error("DataAccessException  = {}", e.getMessage());
    }
    return taskListStatus;
  }

  @Override
  public int updateScanJobTaskList(long jobHandle, int status, long endTime) {

    Map<String, Object> updateQueryMap = new HashMap<>();
    updateQueryMap.put("handle", jobHandle);
    updateQueryMap.put("taskStatus",status);
    updateQueryMap.put("endTime",endTime);
    String updateQuery = "UPDATE esm_n_jobtasklist SET taskStatus = :taskStatus, " +
                 " endTime = :endTime "+
                 " WHERE handle = :handle";
    LOG.debug("updateScanJobTaskList updateQueryMap:{}  jobHandle:{}  status:{}  endTime:{}", updateQueryMap,
             jobHandle, status, endTime);
    // Returns the number of rows updated; 0 means no task list row has that handle.
    return otdrJdbcTemplate.update(updateQuery, updateQueryMap);
  
  }


  @Override
  public String getConnectedOTDRPackName(String connectedOtdrPort, String neUserLabel) {
    Map<String, Object> params = new HashMap<>();
    params.put("connectedOtdrPort", connectedOtdrPort);
    params.put("neUserLabel", neUserLabel);
    String query = "select cardname from equipment " +
                   "where equipid in(" +
                   "select equipid from tp where tpnativename =:connectedOtdrPort " +
                   "and neid in (select handle from node where name = :neUserLabel))";
    LOG.debug("getConnectedOTDRPackName  query {}", query);
    String packName = null;
    try {
      // Falls back to "OTDR" when the port has no card or matches more than one.
      packName = otdrJdbcTemplate.queryForObject(query, params, String.class);
    } catch (DataAccessException e) {
      LOG.error("DataAccessException  = {}", e.getMessage());
      packName="OTDR";
    }
    return packName;

  }

  @Override
  public String getUserLabel(String portLabel, String neLabel) {
    LOG.debug("getUserLabel portLabels = {} neLabel = {}",portLabel,neLabel) ;
    Map<String, Object> params = new HashMap<>();
    params.put("userlabel", portLabel);
    params.put("nelabel", neLabel);
    String query = "SELECT  connectivitypointer FROM " +
                  " snml.prt WHERE userlabel = :userlabel" +
                  " and neid = (SELECT neid FROM neinfo WHERE userlabel = :nelabel)";
    LOG.debug("getUserLabel  query {}", query);
    String connectedLabel = null;
    try {
      // Falls back to the given port label when no single connectivity pointer is found.
      connectedLabel = otdrJdbcTemplate.queryForObject(query, params, String.class);
    } catch (DataAccessException e) {
      LOG.error("DataAccessException  = {}", e.getMessage());
      connectedLabel = portLabel;
    }
    return connectedLabel;
  }

  @Override
  public Map<String, Object> getSpanProfile(Long id,String port, String srcNEID,String span) {
    Map<String, Object> profileData = new HashMap<>();
    Map<String, Object> otdrParamMap = new HashMap<>();
    otdrParamMap.put("id", id);
    Double value = 0.0;
    String otdrPackName = "OTDR";
    List<Double> fiberLength = new ArrayList<>();
    // For span "AZ" the baseline end-of-fiber comes from AZTX or ZARX scans; any other span value,
    // not only "ZA", takes ZATX or AZRX. A null span throws before the try block.
    String query = span.equalsIgnoreCase("AZ")?"SELECT DISTINCT endoffiber FROM  otdr_scan_details "+
                                                    "WHERE Connectid = :id " +
                                                    " AND  ( portdirection  = 'AZTX' OR portdirection  =  'ZARX') " +
                                                    "AND scantype = 'BASELINE'" :
                      "SELECT DISTINCT endoffiber FROM  otdr_scan_details "+
                      "WHERE connectid = :id  " +
                      "AND  ( portdirection  = 'ZATX' OR portdirection  =  'AZRX') " +
                      "AND scantype = 'BASELINE'";

    LOG.info("getSpanProfile query = {}", query);
    try {
      fiberLength = otdrJdbcTemplate.queryForList(query, otdrParamMap,Double.class);
      // An empty result leaves the length at 0.0, so the profile still gets an entry.
      if(fiberLength.size() != 0) {
        value = fiberLength.get(0);
      }
      LOG.info("getSpanProfile connectionId = {} connectedOtdrPort = {}",id,port);
      Map<String,String> otdrPortMap = new HashMap<>();
      otdrPortMap.put("neId",srcNEID);
      otdrPortMap.put("connectedOtdrPort",port);
      try {
        // A failed pack-name lookup is logged and leaves the key as "OTDR", so the length is still
        // stored.
        otdrPackName = otdrJdbcTemplate.queryForObject(
        "SELECT cardname FROM equipment WHERE equipid in(SELECT equipid FROM tp WHERE tpnativename =:connectedOtdrPort AND neid =:neId)",
        otdrPortMap, String.class);
      } catch (Exception e) {
        LOG.error("getSpanProfile : JDBCTemplate: queryForList Exception:{}", e.getMessage(), e);
      }
      // The map holds a single entry keyed by pack name; the value is the first distinct length
      // returned, with no ordering applied.
      profileData.put(otdrPackName, value);
    } catch (Exception  exception){
      // Fall back to a default profile under the generic OTDR pack name
      profileData.put("OTDR", 1.0);
    }
    LOG.info("getSpanProfile profileData = {}",profileData);
    return profileData;
  }

  @Override
  public Date getFiberCutTime(String connId){
    Map<String, Object> updateQueryMap = new HashMap<>();
    updateQueryMap.put("CONNECTID", connId);
    String updateQuery = "SELECT  CREATED_TIME FROM  OTDR_SCAN_SUMMARY WHERE CONNECTID  = :CONNECTID";
    LOG.debug("getFiberCutTime updateQueryMap = {} connectid = {}  ", updateQueryMap, connId);
    try {
      // A missing summary row or a duplicate CONNECTID returns null instead of throwing.
      return otdrJdbcTemplate.queryForObject(updateQuery,updateQueryMap,Date.class);
    } catch (DataAccessException e) {
      return null;
    }

  }


  @Override
  public List<Map<String, Object>> getJobInfo(Long connectionId,boolean flag) {

    Map<String, Object> updateQueryMap = new HashMap<>();
    Long jobId = 0L;
    List<Map<String, Object>> resMapList = new ArrayList<>();
    // jobId and jobType are not read; the trigger pattern is written into the SQL.
    String jobType = "Baseline_Auto%";
    updateQueryMap.put("CONNECTID", connectionId);
    // flag=true selects unexecuted Baseline_Auto jobs whose next fire time is no earlier than one
    // hour before now in UTC; next_fire_time is text parsed with the given mask, so rows in
    // another format make the query fail. flag=false selects Troubleshoot_Auto jobs by execution,
    // state and version.
    String updateQuery = flag ?""
                            + "SELECT job_details_id,job_group_id "
                            + "FROM job_details "
                            + "WHERE TO_TIMESTAMP_TZ(next_fire_time, 'DD-MM-YY HH:MI:SS.FF AM') >= (SYSTIMESTAMP AT TIME ZONE 'UTC') - INTERVAL '1' HOUR "
                            + " AND  qrtz_trigger_name LIKE 'Baseline_Auto%' "
                            + "AND executions = 0 "
                            + "AND object_handle_id = :CONNECTID"
                            :"SELECT job_details_id,job_group_id "
                             +"FROM job_details "
                             +"WHERE  qrtz_trigger_name like 'Troubleshoot_Auto%' " 
                             +"AND executions IN (0,1) "
                             + "AND state IN (0,1) "
                             +"AND version IN (1,2) "
                             +"AND object_handle_id = :CONNECTID";

    LOG.debug("getJobId updateQueryMap = {} connectionId = {}  updateQuery = {} ", updateQueryMap,connectionId,updateQuery);
    try {
      // queryForList returns an empty list for no rows and never raises a result-size error, so
      // the catch below is not reached for that case; other DataAccessExceptions go to the caller.
      resMapList = otdrJdbcTemplate.queryForList(updateQuery, updateQueryMap);

    } catch (IncorrectResultSizeDataAccessException e) {

      if (e.getActualSize() == 0) {
        LOG.info("No results found");
      } else {
        LOG.info("Multiple results found");
      }
    }
    LOG.debug("getJobId = {}  ", resMapList);
    return resMapList;
  }

  @Override
  public void deleteSorFile(String fileName)
  {
    Map<String, Object> deleteQueryMap = new HashMap<>();
    deleteQueryMap.put("fileName", fileName);
    String deleteSorFile="delete FROM otdr_history WHERE scan_file_name =  :fileName";
    LOG.debug("deleteSorFile deleteQueryMap = {} fileName = {}  ", deleteQueryMap, fileName);
    try{
    // Deletes every history row with this file name; failures are logged and not rethrown.
    otdrJdbcTemplate.update(deleteSorFile,deleteQueryMap);
    } catch (DataAccessException e) {
       LOG.error("Unable to delete sor file in the otdr history table");
    }

  }


  @Override
  public List<String> getNeUserLabelAndPortDetails(Integer dfId) {
    LOG.debug("getNeUserLabel started from OtdrDaoImpl dfId:{}", dfId);
    Map<String, Object> otdrParamMap = new HashMap<>();
    otdrParamMap.put("dfId", dfId);
    String query = " SELECT SRCNENAME, DESTNENAME, OTDRPORTAZTX, OTDRPORTZATX from DARKFIBER " +
                  "where DFID = :dfId";
    LOG.debug("getPortLabels query:{}, dfId:{} ", query,dfId);
    // Expects exactly one dark fiber row; the list order is source NE, destination NE, AZ TX port,
    // ZA TX port, and callers index into it by that order.
    List<String> neUserLabel = otdrJdbcTemplate.queryForObject(query, otdrParamMap, (rs, rowNum) -> {

      List<String> neNameAndPort = new LinkedList<>();
      neNameAndPort.add(rs.getString("SRCNENAME"));
      neNameAndPort.add(rs.getString("DESTNENAME"));
      neNameAndPort.add(rs.getString("OTDRPORTAZTX"));
      neNameAndPort.add(rs.getString("OTDRPORTZATX"));

      return neNameAndPort;
    });

    return neUserLabel;
    
  }


  @Override
  public List<OtdrDashboardModel> fetchOtdrConnsFromDb(String userName) throws SQLException {
    // A connection is listed only when both its A and Z NE domain strings share a domain with the
    // user's DOMAINLIST, and it supports OTDR directly or through an external association.
    String query = "SELECT CONNECTID,OTDRSUMMARY FROM OTDR_DASHBOARD_CONNEC_VIEW WHERE " +
      "(NAD_UTIL.COMMONBETWEEN((SELECT DOMAINLIST FROM NADCLIENTCONTEXT WHERE NADCLIENTCONTEXTID = :userName), ANENADSTRING)>0) AND " +
      "(NAD_UTIL.COMMONBETWEEN((SELECT DOMAINLIST FROM NADCLIENTCONTEXT WHERE NADCLIENTCONTEXTID = :userName), ZNENADSTRING)>0)" +
      " AND (OTDRSUPPORTED = 1 OR OTDREXTASSOCSUPPORTED = 1)";

    MapSqlParameterSource otdrParamMap = new MapSqlParameterSource();
    otdrParamMap.addValue("userName",userName);
    LOG.debug("fetchOtdrConnsFromDb otdrParamMap : {},  query:{} start time: {} ",
            otdrParamMap, query, System.currentTimeMillis());
    List<OtdrDashboardModel> otdrDashboardModelList = otdrJdbcTemplate.query(query,
                                                          otdrParamMap,
                                                          (rs, rowNum) -> {
                                                            OtdrDashboardModel dashboardModel = new OtdrDashboardModel();
                                                            // getInt maps a NULL column to 0.
                                                            dashboardModel.setConnectId(rs.getInt("CONNECTID"));
                                              dashboardModel.setScanSummary(rs.getInt("OTDRSUMMARY"));
                                              return dashboardModel;
                          });

    LOG.debug(" returned from db is - {}, fetchOtdrConnsFromDb end time: {}",
            otdrDashboardModelList, System.currentTimeMillis());
    return otdrDashboardModelList;
  }


  @Override
  public List<Map<String, Object>> fetchOtdrConnsWithFibercut() throws SQLException {
    String query =  "select connectid, userlabel from OTN_OTDR_CONNEC_VIEW where " +
    "(OTDRSUPPORTED = 1 or OTDREXTASSOCSUPPORTED = 1 ) and otdrsummary = 4";
    List<Map<String,Object>> fibercutConns = otdrJdbcTemplates.queryForList(query);
    LOG.debug(" returned from db is - {}", fibercutConns);
    return fibercutConns;
  }

  @Override
  public List<Long> fetchOtdrConnsWithDiscrepancy() throws SQLException {
    // Summary code 10 is the value this query treats as discrepancy.
    String query =  "select connectid from OTN_OTDR_CONNEC_VIEW where (OTDRSUPPORTED = 1 or OTDREXTASSOCSUPPORTED = 1 ) and otdrsummary = 10";
    List<Long> discrepancyConns = otdrJdbcTemplates.queryForList(query, Long.class);
    LOG.debug(" returned from db is - {}", discrepancyConns);
    return discrepancyConns;
  }

  @Override
  public List<Long> fetchConnectionsByNoOtdrSupport(String userName) throws SQLException {
    // Same domain filter as the dashboard query, but keeps WDM connections of type 1 with neither
    // kind of OTDR support.
    String sql = "SELECT CONNECTID FROM" +" "+ "OTDR_DASHBOARD_CONNEC_VIEW" +" "+"WHERE" +" "+
    "("+"NAD_UTIL.COMMONBETWEEN"+"((SELECT"+" "+"DOMAINLIST"+" "+"FROM"+" "+
    "NADCLIENTCONTEXT"+" "+"WHERE"+" "+"NADCLIENTCONTEXTID"+" "+"="+" "+":userName"+"),"+" "+
    "ANENADSTRING)>0)"+" "+"AND"+" "+
    "("+"NAD_UTIL.COMMONBETWEEN"+"((SELECT"+" "+"DOMAINLIST"+" "+"FROM"+" "+
    "NADCLIENTCONTEXT"+" "+"WHERE"+" "+"NADCLIENTCONTEXTID"+" "+"="+" "+":userName"+"),"+" ZNENADSTRING)>0)"+" "+
    "AND "+"("+"OTDRSUPPORTED = 0 "+"AND" +" "+"OTDREXTASSOCSUPPORTED = 0"+" "+"AND"+" "+
    "WDMCONNECTIONTYPE = 1)";


    MapSqlParameterSource otdrParamMap = new MapSqlParameterSource();
    otdrParamMap.addValue("userName",userName);
    LOG.debug("fetchConnectionsByNoOtdrSupport userName : {}, otdrParamMap : {},  sql:{}, start time: {} ",
            userName, otdrParamMap, sql, System.currentTimeMillis());
    // Binds the named parameter through a new NamedParameterJdbcTemplate over the plain template's
    // DataSource; requireNonNull fails fast with a NullPointerException if that template has no
    // DataSource.
    NamedParameterJdbcTemplate namedTemplate =  new NamedParameterJdbcTemplate(Objects.requireNonNull(otdrJdbcTemplates.getDataSource()));
    List<Long> otdrNotSuppConns = namedTemplate.queryForList(sql,otdrParamMap,Long.class);
    LOG.debug("fetchConnectionsByNoOtdrSupport returned from db otdrNotSuppConns is - {},  end time: {}",
            otdrNotSuppConns, System.currentTimeMillis());
    return otdrNotSuppConns;
  }

  @Override
  public List<Map<String,Object>> fetchOtdrRecentConns(String accesscontroldomain) throws SQLException {
    // The CTE picks the connection name, summary and end NE ids from the OTN connection view when
    // it matches, otherwise from the dark fiber view, since od.connectid is joined against both
    // connectid and dfid. The inner ORDER BY sorts newest profile first, but the outer joins do
    // not keep it.
    String sqlQuery =
    "WITH FILTERED_OTDR AS ( SELECT od.connectid AS connId,COALESCE(otdr.userlabel, df.userlabel) AS connName, \n"+
        "COALESCE(otdr.otdrsummary, df.otdrsummary) AS otdrSummary, od.profcreationtime AS creationDate, \n"+
         "od.srctp AS connType, od.portdirection AS portDir, od.automaticcomparisionsummary AS events, \n"+
         "od.fibercutstatus AS fiberStatus, od.endoffiber AS fiberLen, COALESCE(otdr.ANEID, df.sourceneid) AS ANEID,"+
         "COALESCE(otdr.ZNEID, df.destneid) AS ZNEID  "+
         "FROM otdr_scan_details od \n"+
         "LEFT JOIN otn_otdr_connec_view otdr ON otdr.connectid = od.connectid \n"+
         "LEFT JOIN darkfiber_view df ON df.dfid = od.connectid "+
         "ORDER BY od.profcreationtime DESC, od.scantype DESC)\n"+
       "SELECT FILTEREDOTDR.connId,FILTEREDOTDR.connName,FILTEREDOTDR.otdrSummary," +
       "FILTEREDOTDR.creationDate,FILTEREDOTDR.connType,\n"+
       "FILTEREDOTDR.portDir,FILTEREDOTDR.events,FILTEREDOTDR.fiberStatus,FILTEREDOTDR.fiberLen \n"+
       "FROM FILTERED_OTDR FILTEREDOTDR   \n"+
       "JOIN ASON_NE_VIEW NE1 ON NE1.NEID = FILTEREDOTDR.ANEID AND NE1.NADSTRING IN (:accesscontroldomain)   \n"+
       "JOIN ASON_NE_VIEW NE2 ON NE2.NEID = FILTEREDOTDR.ZNEID AND NE2.NADSTRING IN (:accesscontroldomain)";

    // prepareACDQueryMap builds the value bound to :accesscontroldomain, which appears twice in an
    // IN list, so both NE ends must share one of the given domains.
    MapSqlParameterSource otdrParamMap = prepareACDQueryMap(accesscontroldomain);

    LOG.debug("fetchOtdrRecentConns accesscontroldomain : {}, otdrParamMap : {} ",accesscontroldomain,otdrParamMap);
    LOG.debug("fetchOtdrRecentConns query:{} start time: {} ",  sqlQuery, System.currentTimeMillis());
    NamedParameterJdbcTemplate namedTemplate = new NamedParameterJdbcTemplate(Objects.requireNonNull(otdrJdbcTemplates.getDataSource()));


    List<Map<String, Object>> recentOtdrSummaryData = namedTemplate.queryForList(sqlQuery,otdrParamMap);
    LOG.debug("fetchOtdrRecentConns returned from db recentOtdrSummaryData is - {},  end time: {}",
            recentOtdrSummaryData, System.currentTimeMillis());
    return recentOtdrSummaryData;
  }

}
