package com.belvevan.oms1350.wdm.appserver.otdr.scan.dao;

import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.OtdrScanDetails;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.mapper.OtdrScanDetailsMapper;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.model.FMPayloadModel;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.model.OtdrDashboardModel;
import com.belvevan.oms1350.wdm.appserver.utils.db.AbstractJdbcDao;
import com.nokia.oms1350.otn.ason.nml.entities.enums.OtdrSor;
import java.sql.SQLException;
import java.util.Collections;
import java.util.HashMap;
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
 * DAO for OTDR scan data over the OTN schema. Runs through a NamedParameterJdbcTemplate (named
 * binds) and a plain JdbcTemplate (positional binds); several methods build a new named template
 * over the plain template's DataSource, so both reach the same database.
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
    public List<OtdrDashboardModel> fetchOtdrScanConnsFromDb(String accesscontroldomain) throws SQLException {
        // OTDR supported (directly or by external association) and OTDRSUMMARY NOT IN (0,8)
        String query = "  WITH FILTERED_OTDR AS (\n" +
                "    SELECT CONNECTID, OTDRSUMMARY, ANEID, ZNEID\n" +
                "    FROM OTN_OTDR_CONNEC_VIEW OTDR\n" +
                "    WHERE (OTDRSUPPORTED = 1 OR OTDREXTASSOCSUPPORTED = 1)" +
                "and OTDRSUMMARY not in (0,8))\n" +
                "    SELECT FILTEREDOTDR.CONNECTID,FILTEREDOTDR.OTDRSUMMARY FROM FILTERED_OTDR FILTEREDOTDR\n" +
                "    JOIN ASON_NE_VIEW NE1 ON NE1.NEID = FILTEREDOTDR.ANEID AND NE1.NADSTRING IN (:accesscontroldomain)\n" +
                "    JOIN ASON_NE_VIEW NE2 ON NE2.NEID = FILTEREDOTDR.ZNEID AND NE2.NADSTRING IN (:accesscontroldomain)\n" ;
        // The same :accesscontroldomain bind is used for both NE joins, so a connection is
        // returned only when both ends fall inside the domain; a connection with one end outside
        // it is dropped.
        MapSqlParameterSource otdrParamMap = prepareACDQueryMap(accesscontroldomain);
        LOG.debug("fetchOtdrConnsFromDb accesscontroldomain : {}, otdrParamMap : {} ", accesscontroldomain, otdrParamMap);
        LOG.debug("fetchOtdrConnsFromDb query:{} start time: {} ", query, System.currentTimeMillis());

        // One model per row holding only the connection id and the scan summary; an empty result
        // gives an empty list, not null.
        List<OtdrDashboardModel> otdrDashboardModelList = otdrJdbcTemplate.query(query, otdrParamMap, (rs, rowNum) -> {
            OtdrDashboardModel dashboardModel = new OtdrDashboardModel();
            dashboardModel.setConnectId(rs.getInt("CONNECTID"));
            dashboardModel.setScanSummary(rs.getInt("OTDRSUMMARY"));
            return dashboardModel;
        });
        LOG.debug(" returned from db is - {}, fetchOtdrConnsFromDb end time: {}", otdrDashboardModelList, System.currentTimeMillis());
        return otdrDashboardModelList;
    }

    @Override
    public List<Map<String, Object>> fetchDarkFiberScanConnsFromDb(String accesscontroldomain) throws SQLException {
        // OTDRSUPPORTED is matched as the text 'YES' here, while the connection view uses 1; the
        // two views store the flag differently. A dark fiber is kept only when both its source and
        // destination NE are in the given access control domain.
        String query = "WITH FILTERED_OTDR AS ( SELECT DFID, SOURCENEID, DESTNEID,OTDRSUMMARY FROM DARKFIBER_VIEW WHERE OTDRSUPPORTED = 'YES' AND OTDRSUMMARY NOT IN (0,8))\n"
                + "  SELECT FILTEREDOTDR.DFID,FILTEREDOTDR.OTDRSUMMARY  FROM FILTERED_OTDR FILTEREDOTDR\n"
                + "  JOIN ASON_NE_VIEW NE1 ON NE1.NEID = FILTEREDOTDR.SOURCENEID AND NE1.NADSTRING IN (:accesscontroldomain)\n"
                + "  JOIN ASON_NE_VIEW NE2 ON NE2.NEID = FILTEREDOTDR.DESTNEID AND NE2.NADSTRING IN (:accesscontroldomain)\n";

        MapSqlParameterSource otdrParamMap = prepareACDQueryMap(accesscontroldomain);
        LOG.debug("fetchDarkFiberConnsFromDb accesscontroldomain : {}, otdrParamMap : {} ", accesscontroldomain, otdrParamMap);
        LOG.debug("fetchDarkFiberConnsFromDb query:{} start time: {} ", query, System.currentTimeMillis());

        List<Map<String, Object>> dfOtdrSuppConns;
        // Fails fast with NullPointerException if the plain template has no DataSource, rather
        // than failing later inside the query.
        NamedParameterJdbcTemplate namedTemplate = new NamedParameterJdbcTemplate(Objects.requireNonNull(otdrJdbcTemplates.getDataSource()));
        dfOtdrSuppConns = namedTemplate.queryForList(query, otdrParamMap);
        LOG.debug("fetchDarkFiberConnsFromDb returned from db dfOtdrSuppConns is - {},  end time: {}", dfOtdrSuppConns, System.currentTimeMillis());
        return dfOtdrSuppConns;
    }

    @Override
    public int updateRamanReady(final long connId, final String ramanReady) {
        // Returns the affected row count: 0 when no CONNEC row has this id, so callers can tell a
        // missing connection from a successful update.
        Map<String, Object> updateQueryMap = new HashMap<>();
        updateQueryMap.put("ramanReady", ramanReady);
        updateQueryMap.put("connId", connId);

        final String updateQuery = "UPDATE SNML.CONNEC SET RAMANREADY = :ramanReady WHERE CONNECTID = :connId";
        LOG.debug("updateRamanReadiness query:{} ", updateQuery);
        return otdrJdbcTemplate.update(updateQuery, updateQueryMap);
    }

    @Override
    public int updateOtdrSor(final long connId, final OtdrSor otdrSor) {
        Map<String, Object> updateQueryMap = new HashMap<>();
        // The enum is stored through its database value, not its name. A null otdrSor throws
        // NullPointerException here, before any update runs.
        updateQueryMap.put("otdrSor", otdrSor.getDbValue());
        updateQueryMap.put("connId", connId);

        final String updateQuery = "UPDATE SNML.CONNEC SET OTDRSOR = :otdrSor WHERE CONNECTID = :connId";
        LOG.debug("update OTDR SOR type query:{} ", updateQuery);
        return otdrJdbcTemplate.update(updateQuery, updateQueryMap);
    }

    @Override
    public List<Map<String, Object>> getOtdrHistoryByNeId(final long nprcomponentneid, Map<String, String> filterParams) {
        LOG.debug("getOtdrHistoryByNeId  neId: {}", nprcomponentneid);

        // The "unknown" domain only feeds prepareACDQueryMap. The query has no
        // :accesscontroldomain placeholder, so this value does not filter the rows.
        String accessControlDomain = "unknown";
       final String query =
               "                        SELECT oh.otdr_id,oh.connectid, oh.nprcomponentneid, oh.PORT_NAME, oh.note, oh.START_TIME, oh.END_TIME,\n" +
               "                               oh.direction, oh.SCAN_PROFILE, oh.scan_file_name, oh.status, tl.tlname connectionname\n" +
               "                          FROM OTDR_HISTORY oh\n" +
               "                        LEFT JOIN topologicallink tl ON oh.connectid = tl.nprtlid\n" +
               "                        WHERE oh.nprcomponentneid = :nprcomponentneid  and tl.tlname is not null\n";

        MapSqlParameterSource paramMap = prepareACDQueryMap(accessControlDomain);
        paramMap.addValue("nprcomponentneid", nprcomponentneid);
        List<Map<String, Object>> otdrConns = null;

        NamedParameterJdbcTemplate namedTemplate = new NamedParameterJdbcTemplate(Objects.requireNonNull(otdrJdbcTemplates.getDataSource()));
        otdrConns = namedTemplate.queryForList(query, paramMap);
        return otdrConns;
    }

	@Override
	public int isConnInvolvedInNpa(long connId) {
		int involvedInNpa = 0;
		int transobjnpaConnId = 0;
		LOG.debug("BEGIN isConnInvolvedInNpa:{}",connId);
		final String query = "select connec.involvedinnpa from snml.connec connec where connec.connectid = ?";
		// queryForObject expects exactly one row. A connection id that is missing throws
		// EmptyResultDataAccessException, and a NULL column fails on unboxing into int.
		involvedInNpa = otdrJdbcTemplates.queryForObject(query, new Object[] { connId }, Integer.class);
		LOG.debug("isConnInvolvedInNpa: result data involvedInNpa {}",involvedInNpa);
		return involvedInNpa;
		
	}

    @Override
    public List<Long> getAllJobDetailsList(Long connectionId) {
        // Returns only pending jobs (STATE = 0) whose trigger name starts with Troubleshoot_Auto,
        // newest first by CREATED_AT, so index 0 is the most recent one.
        String query="SELECT JOB_DETAILS_ID FROM JOB_DETAILS WHERE OBJECT_HANDLE_ID =:objectHandleId AND QRTZ_TRIGGER_NAME LIKE 'Troubleshoot_Auto%' AND STATE = 0 ORDER BY CREATED_AT DESC";
        Map<String, Object> params = new HashMap<>();
        params.put("objectHandleId", connectionId);
        LOG.debug("getAllJobDetailsList query:{} ",params);
        List<Long> jobDetailsIds = otdrJdbcTemplate.queryForList(query, params, Long.class);
        return jobDetailsIds;
    }

    @Override
    public List<Long> fetchNotRamanReadyPhyConns(String userName) throws SQLException {
        // The user name is used as the NADCLIENTCONTEXT key to load that user's domain list. Both
        // A and Z NE domain strings must share at least one domain with it. RAMANREADY is compared
        // case-insensitively against 'NO', and only wdmconnectiontype 1 is included.
        String sql = "SELECT CONNECTID FROM OTDR_DASHBOARD_CONNEC_VIEW " +
                "WHERE (NAD_UTIL.COMMONBETWEEN((SELECT DOMAINLIST FROM NADCLIENTCONTEXT WHERE NADCLIENTCONTEXTID = :userName), ANENADSTRING)>0) "
                + "AND (NAD_UTIL.COMMONBETWEEN((SELECT DOMAINLIST FROM NADCLIENTCONTEXT WHERE NADCLIENTCONTEXTID = :userName), ZNENADSTRING)>0) AND UPPER(RAMANREADY) = 'NO' AND wdmconnectiontype = 1";

        MapSqlParameterSource otdrParamMap = new MapSqlParameterSource();
        otdrParamMap.addValue("userName", userName);

        LOG.debug("fetchNotRamanReadyConns userName : {}, otdrParamMap : {}, sql:{} start time: {} ", userName, otdrParamMap, sql,
                System.currentTimeMillis());

        List<Long> notRamanReadyConns;
        NamedParameterJdbcTemplate namedTemplate = new NamedParameterJdbcTemplate(Objects.requireNonNull(otdrJdbcTemplates.getDataSource()));
        notRamanReadyConns = namedTemplate.queryForList(sql, otdrParamMap, Long.class);
        LOG.debug("fetchNotRamanReadyConns returned from db notRamanReadyConns is - {},  end time: {}", notRamanReadyConns, System.currentTimeMillis());
        return notRamanReadyConns;
    }

    @Override
    public List<Long> fetchNotRamanReadyDarkFibers(String userName) throws SQLException {
        // Same domain rule as for physical connections, applied to the source and sink NE of each
        // dark fiber. No connection-type filter is applied here.
        String query = "SELECT DFID FROM OTDR_DASHBOARD_DF_VIEW "
                + "WHERE (NAD_UTIL.COMMONBETWEEN((SELECT DOMAINLIST FROM NADCLIENTCONTEXT WHERE NADCLIENTCONTEXTID = :userName), SRCNENADSTR)>0) AND "
                + "(NAD_UTIL.COMMONBETWEEN((SELECT DOMAINLIST FROM NADCLIENTCONTEXT WHERE NADCLIENTCONTEXTID = :userName), SINKNENADSTR)>0) AND  UPPER(RAMANREADY) = 'NO'";

        MapSqlParameterSource otdrParamMap = new MapSqlParameterSource();
        otdrParamMap.addValue("userName", userName);

        LOG.debug("fetchNotRamanReadyConns userName : {}, otdrParamMap : {}, query:{} start time: {} ", userName, otdrParamMap, query,
                System.currentTimeMillis());

        List<Long> dfNotRamanReadyConns;
        NamedParameterJdbcTemplate namedTemplate = new NamedParameterJdbcTemplate(Objects.requireNonNull(otdrJdbcTemplates.getDataSource()));
        dfNotRamanReadyConns = namedTemplate.queryForList(query, otdrParamMap, Long.class);
        LOG.debug("fetchNotRamanReadyDarkFibers returned from db dfNotRamanReadyConns is - {},  end time: {}", dfNotRamanReadyConns, System.currentTimeMillis());
        return dfNotRamanReadyConns;
    }


    @Override
    public String getScanJobName(long jobId) {
        String jobName = null;
        final String query =
                "SELECT\n" +
                        "    job_details.JOB_NAME\n" +
                        "FROM\n" +
                        "    job_history\n" +
                        "JOIN\n" +
                        "    job_details ON job_history.JOB_DETAILS_ID = job_details.JOB_DETAILS_ID\n" +
                        "WHERE\n" +
                        "    job_history.JOB_HISTORY_ID = :jobId\n";

        // Data access failures are logged and the method returns null. A history id with no
        // matching job also ends up here, so callers must handle a null name.
        try {
            Map<String, Object> paramMap = new HashMap<>();
            paramMap.put("jobId", jobId);
            LOG.debug("getJobName Query: {} Parameters: {}", query, paramMap);
            jobName = (String) otdrJdbcTemplate.queryForObject(query, paramMap, String.class);
            LOG.debug("getJobName  jobName: {}", jobName);
		} catch (DataAccessException e) {
			LOG.error("getJobName Exception: {}" ,e);
		}
		return jobName;
	}

	@Override
	public FMPayloadModel getALarmDetailsFromELARM(String alarmId) {
		Map<String, Object> paramMap = new HashMap<>();
		paramMap.put("ALARMID", alarmId);
		final String query = "select EALARMID,NEID,NEGROUPID,SOURCENAMEONE,SOURCENAMETWO,SOURCEID,SOURCETYPE,NATIVEEMSNAME,SEVERITY,NATIVEPROBCAUSE,PROBABLECAUSEQUALIFIER,ALARMTYPE,LOCATION,ADDITIONALTEXT,ROOTALARMID,SPECIFICPROBLEM,ADDITIONALINFO from EALARMS where EALARMID=:ALARMID";
	       
	    // Builds an UPDATE_ALARM payload holding a single alarm event. Like any queryForObject
	    // call, it throws if the alarm id matches no row or more than one.
	    FMPayloadModel fmAlarmPayload = otdrJdbcTemplate.queryForObject(query, paramMap, (rs, rowNum) -> {
	    	   FMPayloadModel fmpayload = new FMPayloadModel();
		       FMPayloadModel.AlarmEvent alarmEvent = new FMPayloadModel.AlarmEvent();
		       FMPayloadModel.CommonData commonData = new FMPayloadModel.CommonData();
		       FMPayloadModel.EventSource eventSource = new FMPayloadModel.EventSource();

		       // Set EventSource fields
		       eventSource.setElementId(rs.getInt("NEID"));
		       eventSource.setManagerId(rs.getInt("NEGROUPID"));
		       eventSource.setSourceId(rs.getInt("SOURCEID"));
		       eventSource.setSourceName1(rs.getString("SOURCENAMEONE"));
		       eventSource.setSourceName2(rs.getString("SOURCENAMETWO"));

		       // Set CommonData fields
		       commonData.setEventId(rs.getInt("EALARMID"));
		       commonData.setAlarmType(rs.getInt("ALARMTYPE"));
		       // Element and NE first-detected times are sent as 0 and event state is fixed at 3;
		       // the alarm row does not supply these values.
		       commonData.setElementTime(0L);
		       commonData.setEventSource(eventSource);
		       commonData.setEventState(3);
		       commonData.setNativeEmsName(rs.getString("NATIVEEMSNAME"));
		       commonData.setNeFirstDetectedTime(0L);
		       commonData.setSourceType(rs.getInt("SOURCETYPE"));
		       commonData.setSeverity(rs.getInt("SEVERITY"));

		       // Set AlarmEvent fields
		       alarmEvent.setLocation(rs.getInt("LOCATION"));
		       alarmEvent.setCommonData(commonData);
		       // Raised severity is always 2 here, whatever SEVERITY the row holds.
		       alarmEvent.setRaisedSeverity(2);
		       alarmEvent.setProbableCauseQualifier(rs.getString("PROBABLECAUSEQUALIFIER"));
		       alarmEvent.setRootAlarmId(rs.getInt("ROOTALARMID"));
		       String NativeProbableCause=rs.getString("NATIVEPROBCAUSE");
		       String SoureceName =rs.getString("SOURCENAMEONE");
		       // Concatenation writes the text "null" for a NULL column. Example: source "A" with
		       // a NULL cause gives "A,null".
		       alarmEvent.setNativeProbableCause(SoureceName+","+NativeProbableCause);
		       String specificProblem =rs.getString("SPECIFICPROBLEM");
		       String ADDITIONALINFO =rs.getString("ADDITIONALINFO");
		       String Additionaltext =rs.getString("ADDITIONALTEXT");
	           LOG.debug("Ealarms fetch for specificProblem: {}, ADDITIONALINFO: {}, Additionaltext: {}", specificProblem,ADDITIONALINFO,Additionaltext);
		       // Format is "specificProblem,additionalInfo|additionalText".
		       alarmEvent.setAdditionalText(specificProblem+","+ADDITIONALINFO+"|"+Additionaltext);
		       
		       // Set FMPayloadModel fields
		       fmpayload.setAlarmEventList(Collections.singletonList(alarmEvent));
		       fmpayload.setDiscriminator("UPDATE_ALARM");
		       // Only alarm events are sent; the HSA and TCA lists are left null on purpose rather
		       // than set to empty lists.
		       fmpayload.setHsaEventList(null);
		       fmpayload.setTcaEventList(null);
		       
		       return fmpayload;
		});
		return fmAlarmPayload;
		   
	}

	@Override
	public void triggerOtdrHistoryRemoval(long nprtlid) {

		final String query = "DELETE FROM OTDR_HISTORY WHERE CONNECTID = :CONNECTID";
		try {
			Map<String, Object> paramMap = new HashMap<>();
			paramMap.put("CONNECTID", nprtlid);
			int rows = otdrJdbcTemplate.update(query, paramMap);
			LOG.debug("triggerOtdrHistoryRemoval nprtlid: {} delete rows {} ", nprtlid, rows);
		} catch (Exception e) {
			LOG.error("triggerOtdrHistoryRemoval Exception: {}", e.getMessage());
		}
	}

    @Override
    public List<OtdrScanDetails> getOtdrScanDetailsForBlRamanOff(Long id, String scanType) {
        Map<String, Object> otdrParamMap = new HashMap<>();
        otdrParamMap.put("connectid", id);
        otdrParamMap.put("scanType", scanType);

        final String query = "SELECT  * FROM  OTDR_SCAN_DETAILS WHERE CONNECTID  = :connectid and SCANTYPE= :scanType";
        LOG.debug("getOtdrScanDetailsForBlRamanOff Query:{}, ConnectionId:{}, scantype:{}", query, id, scanType);

        List<OtdrScanDetails> otdrScanDetails = otdrJdbcTemplate.query(query, otdrParamMap, new OtdrScanDetailsMapper());
        return otdrScanDetails;
    }

	@Override
	public boolean isOtdrHistoryAvailable(long nprcomponentneid) {
		LOG.debug("Checking OTDR history presence for neId: {}", nprcomponentneid);

		String accessControlDomain = "unknown";

		final String query = 
				"SELECT 1\n" +
						"FROM OTDR_HISTORY oh\n" +
						"LEFT JOIN topologicallink tl ON oh.connectid = tl.nprtlid\n" +
						"WHERE oh.nprcomponentneid = :nprcomponentneid AND tl.tlname IS NOT NULL\n" +
						"AND ROWNUM = 1\n";

		MapSqlParameterSource paramMap = prepareACDQueryMap(accessControlDomain);
		paramMap.addValue("nprcomponentneid", nprcomponentneid);

		List<Map<String, Object>> results;
                NamedParameterJdbcTemplate namedTemplate = new NamedParameterJdbcTemplate(Objects.requireNonNull(otdrJdbcTemplates.getDataSource()));
                results = namedTemplate.queryForList(query, paramMap);

		LOG.debug("Checking OTDR history presence for neId: {}", results.size());
		return !results.isEmpty(); // Returns true if at least one record exists
	}

	@Override
	public boolean isFileMarkedAsBirthScan(String fileName) {
		LOG.debug("Checking if file is marked as BirthScan: {}", fileName);

		final String query = "SELECT note FROM otdr_history WHERE scan_file_name = :fileName";

		MapSqlParameterSource paramMap = new MapSqlParameterSource();
		paramMap.addValue("fileName", fileName);

		List<Map<String, Object>> results;
                NamedParameterJdbcTemplate namedTemplate = new NamedParameterJdbcTemplate(Objects.requireNonNull(otdrJdbcTemplates.getDataSource()));
                
                 try {
                // When several history rows share the file name, only the first returned row's
                // note is checked, and row order is not fixed by the query. A query error is
                // logged and the method returns false.
                results = namedTemplate.queryForList(query, paramMap);

		if (results.isEmpty()) {
			return false;
		}

		// Check for the note condition
		String notes = (String) results.get(0).get("note");
		// The literal comes first so a NULL note gives false instead of throwing; the match
		// ignores case.
		return "BirthScan".equalsIgnoreCase(notes);
                 } catch (Exception e) {
                     LOG.error("Error in isFileMarkedAsBirthScan {}", e.getMessage());
                 }
                 return false;
	}

	@Override
	public int deleteOldNmsProfile(String profileType) {
		LOG.debug("deleteOldNmsProfile started from OtdrDaoImpl profileType:{}", profileType);
		try {
			Map<String, Object> paramMap = new HashMap<>();
			paramMap.put("profileType", profileType);
			// Profiles with PROFILEID below 12 only act as a trigger here. Once any exists, the
			// delete removes every profile of this type, not just those ids.
			String getQuery = "SELECT PROFILENAME from OTDR_SCAN_PROFILE WHERE PROFILETYPE=:profileType and PROFILEID < 12";
			List<String> nmsProfilesNames = otdrJdbcTemplate.queryForList(getQuery, paramMap, String.class);
			LOG.debug("get nmsProfilesNames query:{}, old nms profiles:{} ", getQuery, nmsProfilesNames);
			// Returns the number of deleted rows. Returns 0 when no old profile exists or when an
			// error was logged.
			if (nmsProfilesNames.size() > 0) {
				final String deleteQuery = "DELETE from OTDR_SCAN_PROFILE where PROFILETYPE=:profileType";
				LOG.debug("deleteOldNmsProfile query:{} ", deleteQuery);
				return otdrJdbcTemplate.update(deleteQuery, paramMap);
			}
		} catch (Exception ex) {
			LOG.error("Exception thrown while deleting NMS old profile : {}", ex);
		}
		return 0;
	}
}
