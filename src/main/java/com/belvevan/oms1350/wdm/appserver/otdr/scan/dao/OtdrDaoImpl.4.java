package com.belvevan.oms1350.wdm.appserver.otdr.scan.dao;

import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.OtdrFiberCutHistory;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.OtdrFiberCutRecord;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.model.OtdrDashboardModel;
import com.belvevan.oms1350.wdm.appserver.utils.db.AbstractJdbcDao;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

/**
 * This is a JDBC access layer for OTDR scan, fiber cut and dark fiber dashboard data. Some queries
 * use the named template, and others wrap the plain template's DataSource in a new named template.
 */
public class OtdrDaoImpl extends AbstractJdbcDao implements OtdrDao {
    @Autowired
    @Qualifier("otnNamedJdbcTemplate")
    private NamedParameterJdbcTemplate otdrJdbcTemplate;
    @Autowired
    @Qualifier("otnJdbcTemplate")
    private JdbcTemplate otdrJdbcTemplates;

    private static final Logger LOG = LoggerFactory.getLogger(OtdrDaoImpl.class);

    @Override
    public List<OtdrFiberCutRecord> fetchOtdrRecentConnsWithFiberCut(String accesscontroldomain) throws SQLException {
        // COALESCE takes the name and end NEs from the OTDR connection view first and falls back
        // to the dark fiber view. A scan matching neither view has null ANEID/ZNEID and is dropped
        // by the inner joins below. A row is kept only when both the A-end and Z-end NE are in the
        // caller's domains. Only fiber cut status 1 or 2 from TROUBLESHOOT or FASTSCAN scans
        // qualify.
        String sqlQuery = "WITH FILTERED_OTDR AS ( SELECT od.connectid AS connId, COALESCE(otdr.userlabel, df.userlabel) AS connName, od.profcreationtime AS creationDate, \n"
            + "od.srctp AS connType, od.portdirection AS portDir,od.endoffiber AS fiberLen,od.fibercutstatus as fibercut,od.jobname as jobName,"
            + "COALESCE(otdr.ANEID, df.sourceneid) AS ANEID," + "COALESCE(otdr.ZNEID, df.destneid) AS ZNEID  \n"
            + "FROM otdr_scan_details od LEFT JOIN otn_otdr_connec_view otdr ON otdr.connectid = od.connectid \n"
            + "LEFT JOIN darkfiber_view df ON df.dfid = od.connectid \n"
            + "WHERE (od.scantype = 'TROUBLESHOOT' or od.scantype = 'FASTSCAN') AND (od.fibercutstatus = 1 OR od.fibercutstatus = 2) ORDER BY od.profcreationtime DESC)  \n"
            + "SELECT FILTEREDOTDR.connId,FILTEREDOTDR.connName,FILTEREDOTDR.creationDate,FILTEREDOTDR.connType,FILTEREDOTDR.portDir,FILTEREDOTDR.fiberLen,FILTEREDOTDR.fibercut,FILTEREDOTDR.jobName \n"
            + "FROM FILTERED_OTDR FILTEREDOTDR   \n" + "JOIN ASON_NE_VIEW NE1 ON NE1.NEID = FILTEREDOTDR.ANEID"
            + " AND NE1.NADSTRING IN (:accesscontroldomain)  \n" + "JOIN ASON_NE_VIEW NE2 ON NE2.NEID = FILTEREDOTDR.ZNEID"
            + " AND NE2.NADSTRING IN (:accesscontroldomain)";
        // The same :accesscontroldomain list is used for both the A-end and the Z-end join.
        MapSqlParameterSource otdrParamMap = prepareACDQueryMap(accesscontroldomain);
        LOG.debug("fetchOtdrRecentConnsWithFiberCut accesscontroldomain : {}, otdrParamMap : {} ", accesscontroldomain,
                otdrParamMap);
        LOG.debug("fetchOtdrRecentConnsWithFiberCut query:{} start time: {} ", sqlQuery,
                System.currentTimeMillis());
        List<OtdrFiberCutRecord> otdrFiberCutRecords = otdrJdbcTemplate.query(sqlQuery, otdrParamMap,
                (rs, rowNum) -> {
                    OtdrFiberCutRecord fiberCutRecord = new OtdrFiberCutRecord();
                    // getLong and getDouble return 0 for SQL NULL, so a missing connId or
                    // end-of-fiber reads as 0.
                    fiberCutRecord.setConnectionId(rs.getLong("connId"));
                    fiberCutRecord.setConnectionName(rs.getString("connName"));
                    fiberCutRecord.setPort(rs.getString("connType"));
                    fiberCutRecord.setDirection(rs.getString("portDir"));
                    fiberCutRecord.setFiberLength(rs.getDouble("fiberLen"));
                    fiberCutRecord.setStatus(rs.getInt("fibercut"));
                    fiberCutRecord.setJobName(rs.getString("jobName"));
                    return fiberCutRecord;
                });
        return otdrFiberCutRecords;
    }

    @Override
    public List<OtdrDashboardModel> fetchDarkFiberConnsFromDb(String userName) throws SQLException {
    // Both DOMAINLIST and the NE NAD strings are upper-cased, so domain matching is
    // case-insensitive. Both the source and the sink NE must share a domain with the user's
    // context. If the user has no NADCLIENTCONTEXT row, the subquery yields null.
    String query = "SELECT DFID, USERLABEL,OTDRSUMMARY FROM OTDR_DASHBOARD_DF_VIEW WHERE " +
                "(NAD_UTIL.COMMONBETWEEN((SELECT UPPER(DOMAINLIST) FROM NADCLIENTCONTEXT " +
                "WHERE NADCLIENTCONTEXTID = :userName), " +
                "UPPER(SRCNENADSTR))>0) AND " +
                "(NAD_UTIL.COMMONBETWEEN((SELECT UPPER(DOMAINLIST) FROM NADCLIENTCONTEXT " +
                "WHERE NADCLIENTCONTEXTID = :userName), " +
                "UPPER(SINKNENADSTR))>0) AND OTDRSUPPORTED = 'YES'";

        MapSqlParameterSource otdrParamMap = new MapSqlParameterSource();
        otdrParamMap.addValue("userName", userName);
        LOG.debug("fetchDarkFiberConnsFromDb userName :{}, otdrParamMap : {},  query:{} start time: {} ", userName,
                otdrParamMap, query, System.currentTimeMillis());
        LOG.debug("fetchDarkFiberConnsFromDb query:{} start time: {} ", query, System.currentTimeMillis());

        List<OtdrDashboardModel> otdrDashboardModelList = otdrJdbcTemplate.query(query, otdrParamMap,
                (rs, rowNum) -> {
                    OtdrDashboardModel dashboardModel = new OtdrDashboardModel();
                    // Only DFID and OTDRSUMMARY are mapped. USERLABEL is selected but not read.
                    dashboardModel.setDfId(rs.getInt("DFID"));
                    dashboardModel.setScanSummary(rs.getInt("OTDRSUMMARY"));
                    return dashboardModel;
                });
        LOG.debug(" returned from db is - {}, fetchDarkFiberConnsFromDb end time: {}", otdrDashboardModelList,
                System.currentTimeMillis());

        return otdrDashboardModelList;
    }
   
    @Override
    public List<Map<String, Object>> fetchDarkFiberConnsWithFiberCuts(String userName) throws SQLException {
        // OTDRSUMMARY = 4 selects dark fibers flagged with a fiber cut, using the same two-ended
        // domain check as the dashboard query.
        String query = "SELECT DFID, USERLABEL FROM OTDR_DASHBOARD_DF_VIEW WHERE OTDRSUPPORTED = 'YES' AND OTDRSUMMARY =4 " +
                       "AND (NAD_UTIL.COMMONBETWEEN((SELECT UPPER(DOMAINLIST) FROM NADCLIENTCONTEXT " +
                       "WHERE NADCLIENTCONTEXTID = :userName), " +
                       "UPPER(SRCNENADSTR))>0) AND " +
                       "(NAD_UTIL.COMMONBETWEEN((SELECT UPPER(DOMAINLIST) FROM NADCLIENTCONTEXT " +
                       "WHERE NADCLIENTCONTEXTID = :userName), " +
                       "UPPER(SINKNENADSTR))>0)";
        
        MapSqlParameterSource otdrParamMap = new MapSqlParameterSource();
        otdrParamMap.addValue("userName", userName);
        LOG.debug("fetchDarkFiberConnsWithFiberCuts userName :{}, otdrParamMap : {},  query:{} start time: {} ",userName, otdrParamMap, query, System.currentTimeMillis());
        // A named-parameter template is built on each call over the DataSource of otnJdbcTemplate.
        // requireNonNull makes a missing DataSource fail with a NullPointerException here instead
        // of inside Spring.
        NamedParameterJdbcTemplate namedTemplate = new NamedParameterJdbcTemplate(Objects.requireNonNull(otdrJdbcTemplates.getDataSource()));
        
        List<Map<String, Object>> dfFibercutConns = namedTemplate.queryForList(query, otdrParamMap);
        LOG.debug("fetchDarkFiberConnsWithFiberCuts returned from db dfFibercutConns is - {},  end time: {}", dfFibercutConns, System.currentTimeMillis());
        
        return dfFibercutConns;
    }
    
    @Override
    public List<Long> fetchDarkFiberConnsWithDiscrepancy(String userName) throws SQLException {
        // Only the DFID column is selected, so each row maps straight to a Long.
        String query = "SELECT DFID FROM OTDR_DASHBOARD_DF_VIEW WHERE OTDRSUPPORTED = 'YES' AND OTDRSUMMARY = 10 "+ //discrepancy
                   "AND (NAD_UTIL.COMMONBETWEEN((SELECT UPPER(DOMAINLIST) FROM NADCLIENTCONTEXT " +
                   "WHERE NADCLIENTCONTEXTID = :userName), " +
                   "UPPER(SRCNENADSTR))>0) AND " +
                   "(NAD_UTIL.COMMONBETWEEN((SELECT UPPER(DOMAINLIST) FROM NADCLIENTCONTEXT " +
                   "WHERE NADCLIENTCONTEXTID = :userName), " +
                   "UPPER(SINKNENADSTR))>0)";
        
        MapSqlParameterSource otdrParamMap = new MapSqlParameterSource();
        otdrParamMap.addValue("userName", userName);
        LOG.debug("fetchDarkFiberConnsWithDiscrepancy userName :{}, otdrParamMap : {},  query:{} start time: {} ",userName, otdrParamMap, query, System.currentTimeMillis());
        NamedParameterJdbcTemplate namedTemplate = new NamedParameterJdbcTemplate(Objects.requireNonNull(otdrJdbcTemplates.getDataSource()));
        
        List<Long> dfDiscrepancyConns = namedTemplate.queryForList(query, otdrParamMap, Long.class);
        LOG.debug("fetchDarkFiberConnsWithDiscrepancy returned from db dfDiscrepancyConns is - {},  end time: {}", dfDiscrepancyConns, System.currentTimeMillis());
        
        return dfDiscrepancyConns;
    }
     
    @Override
    public List<Long> fetchDarkFiberConnsWithNoOtdrSupport(String userName) throws SQLException {
        // This is the complement of the dashboard query: the same domain filter, but with
        // OTDRSUPPORTED = 'NO'.
        String query = "SELECT DFID FROM OTDR_DASHBOARD_DF_VIEW WHERE " +
                       "(NAD_UTIL.COMMONBETWEEN((SELECT UPPER(DOMAINLIST) FROM NADCLIENTCONTEXT " +
                       "WHERE NADCLIENTCONTEXTID = :userName), " +
                       "UPPER(SRCNENADSTR))>0) AND " +
                       "(NAD_UTIL.COMMONBETWEEN((SELECT UPPER(DOMAINLIST) FROM NADCLIENTCONTEXT " +
                       "WHERE NADCLIENTCONTEXTID = :userName), " +
                       "UPPER(SINKNENADSTR))>0) AND OTDRSUPPORTED = 'NO'";
        
        MapSqlParameterSource otdrParamMap = new MapSqlParameterSource();
        otdrParamMap.addValue("userName", userName);
        LOG.debug("fetchDarkFiberConnsWithNoOtdrSupport userName : {}, otdrParamMap : {},  query:{}, start time: {} ", userName, otdrParamMap, query, System.currentTimeMillis());
        NamedParameterJdbcTemplate namedTemplate = new NamedParameterJdbcTemplate(Objects.requireNonNull(otdrJdbcTemplates.getDataSource()));
        
        List<Long> dfOtdrNotSuppConns = namedTemplate.queryForList(query, otdrParamMap, Long.class);
        LOG.debug("fetchDarkFiberConnsWithNoOtdrSupport returned from db dfOtdrNotSuppConns is - {},  end time: {}", dfOtdrNotSuppConns, System.currentTimeMillis());
        
        return dfOtdrNotSuppConns;
    }

   
   @Override
    public List<Map<String, Object>> fetchNumberOfOtdrScan(String accesscontroldomain) throws SQLException {
         LOG.debug("fetchNumberOfOtdrScans started from OtdrDaoImpl ");
         
         // The two branches are joined with UNION ALL and so can repeat a handle. The outer
         // COUNT(DISTINCT cr.handle) removes those repeats, so a job found by both branches is
         // counted once per username. Only 'System' and 'admin' jobs are counted, giving at most
         // two rows.
         String query = "WITH CategorizedRecords AS (\n" +
                       "  -- 1 OTDR jobs (src & dest) that pass NAD domain\n" +
                       "  SELECT DISTINCT esm.handle, esm.username\n" +
                       "  FROM esm_n_joblist esm\n" +
                       "    JOIN JOB_DETAILS jd ON esm.handle = jd.job_group_id\n" +
                       "    JOIN JOB_DETAIL_CONFIGURATION jdc ON jd.job_details_id = jdc.job_details_id\n" +
                       "    JOIN ASON_NE_VIEW ne ON ne.WDMNODEHANDLE = jdc.value  " +
                       "AND ne.nadstring IN (:accesscontroldomain)\n" +
                       "  WHERE esm.username IN ('System','admin') AND esm.objecttype IN (15,47) AND jdc.key IN ('OTDR_PORT_OTNNE_ID_SRC','OTDR_PORT_OTNNE_ID_DEST')\n" +
                       "  UNION ALL\n" +
                       "  -- 2 Manual history jobs that pass NAD domain\n" +
                       "  SELECT DISTINCT  esm.handle,esm.username\n" +
                       "  FROM esm_n_joblist esm\n" +
                       "    JOIN JOB_DETAILS jd ON esm.handle = jd.job_group_id\n" +
                       "    JOIN JOB_HISTORY jh ON jd.job_details_id = jh.job_details_id\n" +
                       "    JOIN JOB_HISTORY_RUN_DETAILS jhd ON jh.job_history_id = jhd.job_history_id\n" +
                       "    JOIN node ON node.name LIKE jhd.job_history_run_details_name\n" +
                       "    JOIN ASON_NE_VIEW ne ON ne.WDMNODEHANDLE = node.handle AND ne.nadstring IN (:accesscontroldomain)\n" +
                       "  WHERE esm.username IN ('System','admin') AND esm.jobtype = 105 AND esm.objecttype IN (15,47)\n" +
                       ")\n" +
                       "SELECT cr.username AS user_type, COUNT(DISTINCT cr.handle) AS count\n" +
                       "FROM CategorizedRecords cr GROUP BY cr.username ORDER BY cr.username";
         
         MapSqlParameterSource otdrParamMap = prepareACDQueryMap(accesscontroldomain);  
         LOG.debug("fetchNumberOfOtdrScan accesscontroldomain : {}, otdrParamMap : {} ", accesscontroldomain, otdrParamMap);
         LOG.debug("fetchNumberOfOtdrScan query:{} start time: {} ", query, System.currentTimeMillis());
         
         NamedParameterJdbcTemplate namedTemplate = new NamedParameterJdbcTemplate(Objects.requireNonNull(otdrJdbcTemplates.getDataSource()));
         List<Map<String, Object>> numOfScans = namedTemplate.queryForList(query, otdrParamMap);
         
         LOG.debug("fetchNumberOfOtdrScan returned from db numOfScans is  - {}, end time: {}", numOfScans, System.currentTimeMillis());
         
         return numOfScans;
    }
   
    @Override
    public List<Map<String, Object>> fetchHistogramDataScanTriggered(long startDate, long endDate, String accesscontroldomain) throws SQLException {
      // Jobs are found two ways and merged with UNION, not UNION ALL. The first branch joins one
      // configuration row per matching key, so a job with both a SRC and a DEST key gives two
      // identical rows. UNION collapses those, and also any job found by both branches, into a
      // single (jobName, createDate, handle) row.
      String sql = "SELECT jobName, createDate, handle\n" +
             "FROM (\n" +
             "    -- 1. OTDR Records (non-manual)\n" +
             "    SELECT \n" +
             "        esm.name AS jobName,\n" +
             "        esm.createtime AS createDate,\n" +
             "        esm.handle AS handle\n" +
             "    FROM \n" +
             "        esm_n_joblist esm\n" +
             "        JOIN JOB_DETAILS jd ON esm.handle = jd.job_group_id\n" +
             "        JOIN JOB_DETAIL_CONFIGURATION jdc ON jd.job_details_id = jdc.job_details_id\n" +
             "    WHERE \n" +
             "        esm.objecttype IN (15, 47)\n" +
             "        AND esm.createtime BETWEEN :startDate AND :endDate \n" +
             "        AND jdc.key IN ('OTDR_PORT_OTNNE_ID_SRC', 'OTDR_PORT_OTNNE_ID_DEST')\n" +
             "        AND EXISTS (\n" +
             "            SELECT 1 FROM ASON_NE_VIEW ne\n" +
             "            WHERE ne.WDMNODEHANDLE = jdc.value\n" +
             "              AND ne.nadstring IN (:accesscontroldomain)\n" +
             "        )\n" +
             "    UNION \n" +
             "    -- 2. Manual Records (Node-based)\n" +
             "    SELECT \n" +
             "        esm.name AS jobName,\n" +
             "        esm.createtime AS createDate,\n" +
             "        esm.handle AS handle\n" +
             "    FROM \n" +
             "        esm_n_joblist esm\n" +
             "        JOIN JOB_DETAILS jd ON esm.handle = jd.job_group_id\n" +
             "        JOIN JOB_HISTORY jh ON jd.job_details_id = jh.job_details_id\n" +
             "        JOIN JOB_HISTORY_RUN_DETAILS jhd ON jh.job_history_id = jhd.job_history_id\n" +
             "        JOIN node n ON n.name LIKE jhd.job_history_run_details_name\n" +
             "    WHERE \n" +
             "        esm.objecttype IN (15, 47)\n" +
             "        AND esm.jobtype = 105\n" +
             "        AND esm.createtime BETWEEN :startDate AND :endDate\n" +
             "        AND EXISTS (\n" +
             "            SELECT 1 FROM ASON_NE_VIEW ne\n" +
             "            WHERE ne.WDMNODEHANDLE = n.handle\n" +
             "              AND ne.nadstring IN (:accesscontroldomain)\n" +
             "        )\n" +
             ")\n" +
             "ORDER BY createDate, jobName";
      MapSqlParameterSource otdrParamMap = prepareACDQueryMap(accesscontroldomain);
        MapSqlParameterSource params = new MapSqlParameterSource();
        params.addValue("startDate", startDate);
        params.addValue("endDate", endDate);
        // The domain value is taken from the map built by prepareACDQueryMap and copied into the
        // same source as the dates. All three named parameters used by the query must be in this
        // one map.
        params.addValue("accesscontroldomain", otdrParamMap.getValue("accesscontroldomain"));
        LOG.debug("fetchHistogramDataScanTriggered accesscontroldomain : {}, params : {} ", accesscontroldomain,  params);
        LOG.debug("fetchHistogramDataScanTriggered sql:{} start time: {} ", sql, System.currentTimeMillis());
        
        NamedParameterJdbcTemplate namedTemplate = new NamedParameterJdbcTemplate(Objects.requireNonNull(otdrJdbcTemplates.getDataSource()));
        List<Map<String, Object>> jobsInTimeRange = namedTemplate.queryForList(sql, params);
        
        LOG.debug("fetchHistogramDataScanTriggered startDate {} endDate {} jobsInTimeRange {}, end time: {}", startDate, endDate,jobsInTimeRange, System.currentTimeMillis());
        
        return jobsInTimeRange;
    }
   
   @Override
    public String fetchHistogramFibercutData(long startDate, long endDate,String userName) throws SQLException {
        String count = "0"; 
                // Unlike the dark fiber queries, DOMAINLIST and NADSTRING are compared here as
                // stored, without UPPER. The time bounds are inclusive on both ends.
                String sql = " SELECT\n" +
                    "    count (*) from otdrfibercuthistoryreport\n" +
                    "    WHERE (NAD_UTIL.COMMONBETWEEN((SELECT DOMAINLIST FROM NADCLIENTCONTEXT " +
                    "WHERE NADCLIENTCONTEXTID = :userName), " +
                    "NADSTRING)>0) AND\n" + 
                    "    fibercuttime >= :startDate AND\n" +
                    "    fibercuttime <= :endDate\n" +
                    "    AND\n" +
                    "    (userlabel != 'Name not found' OR userlabel IS NULL)\n";
     
             LOG.debug("fetchHistogramFibercutData userName: {}, startDate: {}, endDate: {}", userName, startDate, endDate);
        MapSqlParameterSource params = new MapSqlParameterSource();
            params.addValue("startDate", startDate);
            params.addValue("endDate", endDate);
            params.addValue("userName", userName);
            
            try {
                  int size =otdrJdbcTemplate.queryForObject(sql,params,Integer.class);
                  // The count is returned as a string. Any non-positive result becomes "0".
                  count = size > 0 ? String.valueOf(size) : "0";
            } catch (DataAccessException e) {
                  LOG.error("DataAccessException: {}", e.getMessage());
                  count = "0"; 
            }
         LOG.debug("fetchHistogramFibercutData StartDate: {} EndDate: {} count: {}", startDate, endDate, count);
         return count;
     }
    
      @Override
    public List<OtdrFiberCutHistory> fetchFibercutDataNavigation(long startDate, long endDate,String accesscontroldomain) throws SQLException {
        // The time bounds are inclusive. The same label filter as the histogram count applies, so
        // this list matches what that count covers, except that here the domain is matched by
        // exact NADSTRING membership instead of NAD_UTIL.COMMONBETWEEN.
        String query = "SELECT\n" +
                    "    fibercutid,userlabel,direction,portname,scanprofile,fibercuttime FROM otdrfibercuthistoryreport\n" + 
                    "    WHERE nadstring IN (:accesscontroldomain) AND\n" + 
                    "    fibercuttime >= :startDate AND\n" +
                    "    fibercuttime <= :endDate\n" +
                    "    AND\n" +
                    "    (userlabel != 'Name not found' OR userlabel IS NULL)\n" +
                    "\n";
       MapSqlParameterSource params = new MapSqlParameterSource();
       params.addValue("startDate", startDate);
       params.addValue("endDate", endDate);
       MapSqlParameterSource otdrParamMap = prepareACDQueryMap(accesscontroldomain);  
       LOG.debug("fetchFibercutDataNavigation accesscontroldomain : {}, otdrParamMap : {} ", accesscontroldomain, otdrParamMap);
       params.addValue("accesscontroldomain", otdrParamMap.getValue("accesscontroldomain"));
       LOG.debug("fetchFibercutDataNavigation query:{} start time: {} ", query, System.currentTimeMillis());
       // The rows are mapped by upper-case column names. This relies on the JDBC driver matching
       // result set column labels without regard to case.
       return otdrJdbcTemplate.query(query, params, (rs, rowNum) -> {
                    OtdrFiberCutHistory view = new OtdrFiberCutHistory();
                    view.setConnId(rs.getLong("FIBERCUTID"));
                    view.setConnName(rs.getString("USERLABEL"));
                    view.setProfile(rs.getString("SCANPROFILE"));
                    view.setPortName(rs.getString("PORTNAME"));
                    String dir =rs.getString("DIRECTION");
                    // DIRECTION is trimmed because the stored value may carry padding, and null is
                    // kept as null.
                    view.setDirection(dir != null? dir.trim(): null);
                    view.setFibercutTime(rs.getLong("FIBERCUTTIME"));
                    view.setClassName(view.getClassName());
                    // This logs once per row, so large ranges produce one debug line per fiber
                    // cut.
                    LOG.debug("fetchFibercutDataNavigation returned from db view is - {},  end time: {}", view,System.currentTimeMillis());
                    return view;
                });
       }
    @Override
    public List<OtdrFiberCutHistory> fetchFibercutReport(String accesscontroldomain) throws SQLException {
       // This has no time bound, so it returns every fiber cut history row in the caller's
       // domains, with the same label filter.
       String query =  "SELECT\n" +
                  "     fibercutid,userlabel,direction,portname,scanprofile,fibercuttime FROM otdrfibercuthistoryreport\n" +
                  " WHERE\n" +
                  "     nadstring IN (:accesscontroldomain)\n" +
                  " AND\n" +
                  "     (userlabel != 'Name not found' OR userlabel IS NULL)\n";
       
       MapSqlParameterSource otdrParamMap = prepareACDQueryMap(accesscontroldomain); 
       LOG.debug("fetchFibercutReport accesscontroldomain : {}, otdrParamMap : {} ", accesscontroldomain, otdrParamMap);
       LOG.debug("fetchFibercutReport query:{} start time: {} ", query, System.currentTimeMillis());
       return otdrJdbcTemplate.query(query, otdrParamMap, (rs, rowNum) -> {
                        OtdrFiberCutHistory view = new OtdrFiberCutHistory();
                        view.setConnId(rs.getLong("FIBERCUTID"));
                        view.setConnName(rs.getString("USERLABEL"));
                        view.setProfile(rs.getString("SCANPROFILE"));
                        view.setPortName(rs.getString("PORTNAME"));
                        String dir =rs.getString("DIRECTION");
                        view.setDirection(dir != null ? dir.trim():null);
                        view.setFibercutTime(rs.getLong("FIBERCUTTIME"));
                        view.setClassName(view.getClassName());
                        LOG.debug("fetchFibercutReport returned from db view is - {},  end time: {}", view, System.currentTimeMillis());
                        return view;
                    });
    }
}
