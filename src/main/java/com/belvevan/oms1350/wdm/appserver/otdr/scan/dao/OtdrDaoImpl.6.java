package com.belvevan.oms1350.wdm.appserver.otdr.scan.dao;

import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.OtdrHistoryData;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.model.CustomProfileModel;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.services.OtdrScanBean;
import com.belvevan.oms1350.wdm.appserver.utils.db.AbstractJdbcDao;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.dao.DataAccessException;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.core.support.SqlLobValue;
import org.springframework.jdbc.support.lob.DefaultLobHandler;

/** Implementation of OtdrDao interface. */
public class OtdrDaoImpl extends AbstractJdbcDao implements OtdrDao {
	/**
	 * The named-parameter template serves every query except the list read in
	 * getAllfetchPhyLinkAssocId, which uses the plain one.
	 */
	@Autowired @Qualifier("otnNamedJdbcTemplate") private NamedParameterJdbcTemplate otdrJdbcTemplate;
	@Autowired @Qualifier("otnJdbcTemplate") private JdbcTemplate otdrJdbcTemplates;
	private static final Logger LOG = LoggerFactory.getLogger(OtdrDaoImpl.class);

	@Override
	public CustomProfileModel getNmsProfileDetails(String profileName, String profileType, String packName) {
		LOG.debug("getNmsProfileDetails started from OtdrDaoImpl profileName:{}, profileType:{}, packName:{}", profileName, profileType, packName);
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("profileName", profileName);
		paramMap.put("profileType", profileType);
		paramMap.put("packName", packName);
		String query = "SELECT  * FROM  OTDR_SCAN_PROFILE WHERE PROFILETYPE  =:profileType and PACK =:packName and PROFILENAME =:profileName";
		LOG.debug("getNmsProfileDetails query:{} ", query);
		// queryForObject needs exactly one row: no match throws EmptyResultDataAccessException and
		// several matches throw IncorrectResultSizeDataAccessException. Neither is caught here, so
		// callers must handle a missing or duplicated profile.
		CustomProfileModel nmsProfileDetails = otdrJdbcTemplate.queryForObject(
				query, 
				paramMap,
				(rs, rowNum) ->
				{
					CustomProfileModel nmsProfile = new CustomProfileModel();
					nmsProfile.setProfileId(rs.getInt("PROFILEID"));
					nmsProfile.setProfileName(rs.getString("PROFILENAME"));
					nmsProfile.setPulseLength(rs.getLong("PULSELENGTH"));
					nmsProfile.setFiberLength(rs.getLong("SCANRANGE"));
					nmsProfile.setResolution(rs.getDouble("RESOLUTION"));
					nmsProfile.setWaveLength(rs.getInt("WAVELENGTH"));
					nmsProfile.setAvgTimeMinute(rs.getInt("AVGTIMEMIN"));
					nmsProfile.setAvgTimeSecond(rs.getInt("AVGTIMESEC"));
					nmsProfile.setMinDistance(rs.getInt("MINDIST"));
					nmsProfile.setMaxDistance(rs.getInt("MAXDIST"));
					nmsProfile.setPack(rs.getString("PACK"));
					nmsProfile.setDynamicRange(rs.getDouble("DYNAMICRANGE"));
					nmsProfile.setProfileType(rs.getString("PROFILETYPE"));
					return nmsProfile;
				});
		return nmsProfileDetails;
	}

	@Override
	public String getCustomProfileParamValue(Long connectId, String direction) {
		Map<String, Object> otdrParamMap = new HashMap<String, Object>();
		otdrParamMap.put("connectId", connectId);
		String query;

		// Any value other than "AZ" (case-insensitive) selects the ZA ports. A null direction
		// throws NullPointerException. The AZ side pairs AZ transmit with ZA receive, and the ZA
		// side pairs the reverse.
		if (direction.equalsIgnoreCase("AZ")) {
			query = "SELECT DISTINCT CUSTOMPROFILEPARAMSVALUE FROM  OTDR_SCAN_DETAILS where CONNECTID = :connectId  AND  ( PORTDIRECTION  = 'AZTX' OR PORTDIRECTION  =  'ZARX') AND SCANTYPE = 'BASELINE'";

		} else {
			query = "SELECT DISTINCT CUSTOMPROFILEPARAMSVALUE FROM  OTDR_SCAN_DETAILS where CONNECTID = :connectId  AND  ( PORTDIRECTION  = 'ZATX' OR PORTDIRECTION  =  'AZRX') AND SCANTYPE = 'BASELINE'";
		}
		LOG.debug("getCustomProfileParamValue query:{}, connectId:{}, direction:{}", query, connectId, direction);
		String customProfileParamsValue;
		try {
			// DISTINCT lets several baseline rows with the same value count as one. Differing
			// values still throw IncorrectResultSizeDataAccessException, which is not caught; only
			// the no-row case maps to null.
			customProfileParamsValue = otdrJdbcTemplate.queryForObject(query, otdrParamMap, String.class);
		} catch (EmptyResultDataAccessException ex) {
			LOG.warn(" getCustomProfileParamValue () No data present in DB for connectId:{}, Exception:{}", connectId, ex);
			customProfileParamsValue = null;
		}
		return customProfileParamsValue;
	}

	@Override
	public Integer getDarkFiberIdForPhysicalAssociated(int connectId) {
		Map<String, Object> otdrParamMap = new HashMap<String, Object>();
		otdrParamMap.put("connectId", connectId);
		String query = "select DFID from PHYSICALLINK_DARKFIBER_ASSOC where nprtlid =:connectId";
		LOG.debug("getDarkFiberIdForPhysicalAssociated query:{}, connectId:{}", query, connectId);
		Integer dfId;
		try {
			// The association is keyed by the physical link id. Null means no dark fiber is
			// linked, and more than one link throws IncorrectResultSizeDataAccessException.
			dfId = otdrJdbcTemplate.queryForObject(query, otdrParamMap, Integer.class);
		} catch (EmptyResultDataAccessException ex) {
			LOG.warn("getDarkFiberIdForPhysicalAssociated() No data present in DB for connectId:{}, Exception:{}", connectId, ex);
			dfId=null;
		}

		return dfId;
	}

	@Override
	
	public void insertScanStatusInScanSummary(Long connectId, int otdrStatus) {
		try {
		
			Map<String, Object> summaryMap = new HashMap<String, Object>();
			summaryMap.put("connectId", connectId);
			
			 // The EXISTS inside CASE always yields exactly one row, 0 or 1, so this
			 // queryForObject cannot hit the empty-result case.
			 String getQuery = "SELECT CASE WHEN EXISTS (SELECT 1 FROM otdr_scan_summary WHERE connectid = :connectId) THEN 1 ELSE 0 END AS connectid_exists FROM dual";
		        int connectIdExist = otdrJdbcTemplate.queryForObject(getQuery,
		        		summaryMap , Integer.class);
		        
		        LOG.debug(" connectionId:{} present in table otdr scan summary or not :{} ", connectId, connectIdExist);

			// The status is written only for a connection with no summary row yet; an existing row
			// keeps its old status.
			if (connectIdExist == 0) {
				Map<String, Object> otdrSummaryMap = new HashMap<String, Object>();
				otdrSummaryMap.put("connectId", connectId);
				otdrSummaryMap.put("otdrStatus", otdrStatus);
				String query = "INSERT INTO OTDR_SCAN_SUMMARY(CONNECTID, OTDRSTATUS) VALUES (:connectId, :otdrStatus)";
				LOG.debug("OtdrDaoImpl: insertScanStatusOnScanSummary query:{} ", query);
				otdrJdbcTemplate.update(query, otdrSummaryMap);
			}
		} catch (Exception ex) {
			LOG.error("Exception thrown while checking connectionId exist or not in table OR while inserting the record in table for connectionId : {}, {}", connectId, ex);
		}
	}

	@Override
	public void insertOrUpdateScanStatusInScanSummary(Long connectId, int otdrStatus) {
		try {
		
			Map<String, Object> summaryMap = new HashMap<String, Object>();
			summaryMap.put("connectId", connectId);
			
			 // The check and the write below run as separate statements, so the choice between
			 // insert and update is made from the row count seen at check time.
			 String getQuery = "SELECT CASE WHEN EXISTS (SELECT 1 FROM otdr_scan_summary WHERE connectid = :connectId) THEN 1 ELSE 0 END AS connectid_exists FROM dual";
		        int connectIdExist = otdrJdbcTemplate.queryForObject(getQuery,
		        		summaryMap , Integer.class);
		        
		        LOG.debug(" connectionId:{} present in table otdr scan summary or not :{} ", connectId, connectIdExist);

			if (connectIdExist == 0) {
				Map<String, Object> otdrSummaryMap = new HashMap<String, Object>();
				otdrSummaryMap.put("connectId", connectId);
				otdrSummaryMap.put("otdrStatus", otdrStatus);
				String query = "INSERT INTO OTDR_SCAN_SUMMARY(CONNECTID, OTDRSTATUS) VALUES (:connectId, :otdrStatus)";
				LOG.debug("OtdrDaoImpl: insertOrUpdateScanStatusInScanSummary query:{} ", query);
				otdrJdbcTemplate.update(query, otdrSummaryMap);
			}
			
			// When the row already exists, its status is overwritten with the given value.
			if(connectIdExist == 1) {
				Map<String, Object> otdrSummaryMap = new HashMap<String, Object>();
				otdrSummaryMap.put("connectId", connectId);
				otdrSummaryMap.put("otdrStatus", otdrStatus);
				String query = "UPDATE OTDR_SCAN_SUMMARY SET OTDRSTATUS = :otdrStatus WHERE CONNECTID = :connectId";
				LOG.debug("OtdrDaoImpl: insertOrUpdateScanStatusInScanSummary query:{} ", query);
				otdrJdbcTemplate.update(query, otdrSummaryMap);
		        
			}
			
			
		} catch (Exception ex) {
			LOG.error("Exception thrown while checking connectionId exist or not in table OR while inserting the record in table for connectionId : {}, {}", connectId, ex);
		}
	}

	@Override
	public int updateFileName(Long jobId, String fileName) {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("fileName", fileName);
		paramMap.put("id", jobId);
		// Stores the file name in the task's ADDITIONALINFO column; getFileName reads it back from
		// the same column. Returns 0 when no task has this handle.
		String updateQuery = "update ESM_TASKINFO set ADDITIONALINFO = :fileName where HANDLE = :id";
		LOG.debug("updateFileName query:{} ", updateQuery);
		int noOfRecordsUpdated = otdrJdbcTemplate.update(updateQuery, paramMap);
		return noOfRecordsUpdated;
	}

	@Override
	public String getFileName(Long jobId) {
		Map<String, Object> otdrParamMap = new HashMap<String, Object>();
		otdrParamMap.put("id", jobId);
		String query = " select ADDITIONALINFO from ESM_TASKINFO  where HANDLE = :id";
		LOG.debug("getFileName query:{}, connectId:{}", query, jobId);
		String fileName;
		try {
			// A missing task yields null, but a task with a null ADDITIONALINFO also yields null.
			fileName = otdrJdbcTemplate.queryForObject(query, otdrParamMap, String.class);
		} catch (EmptyResultDataAccessException ex) {
			LOG.debug("No fileName present in DB = {}", ex.getMessage());
			fileName = null;
		}
		return fileName;
	}

		/**
		 * Turns a quoted, comma-separated list into a list parameter for an IN clause, for example
		 * "'a', 'b'" gives [a, b]. Quotes are stripped anywhere in the text, not only at the ends.
		 */
		private MapSqlParameterSource prepareACDQueryMap(String accesscontroldomain) {
		     MapSqlParameterSource params = new MapSqlParameterSource();
		     
		     List<String> accessControlDomains = Arrays.stream(accesscontroldomain.replace("'", "").split("\\s*,\\s*"))
		             .map(String::trim)
		             .collect(Collectors.toList());
		     params.addValue("accesscontroldomain", accessControlDomains);
		     return params;
	}
		
	@Override
	public List<OtdrHistoryData> getOtdrHistoryData(Long connectionId, String direction, String fileName, Long id,
			boolean isDarkFiberAssociated) {
		  LOG.debug("getOtdrHistoryData connectionId: {}"
	        		+ " direction: {}"
	        		+ " fileName: {}"
	        		+ " id: {}"
	        		+ " isDarkFiberAssociated: {}",
	        		connectionId, direction, fileName, id, isDarkFiberAssociated);

		Map<String, Object> otdrParamMap = new HashMap<String, Object>();
		// A dark fiber scan is looked up by its associated physical connection, so the match
		// column switches along with the id that is bound.
		if(isDarkFiberAssociated) {
        otdrParamMap.put("connectid", id);
		}else {
			otdrParamMap.put("connectid", connectionId);	
		}
		otdrParamMap.put("direction", direction);
		otdrParamMap.put("fileName", fileName);
		
		
		String query = isDarkFiberAssociated
	            ? "SELECT * FROM  OTDR_HISTORY where associated_physical_connectid = :connectid and  direction = :direction and scan_file_name = :fileName"
	            : "SELECT * FROM  OTDR_HISTORY where connectid = :connectid and  direction = :direction and scan_file_name = :fileName";

 
		LOG.debug("getOtdrHistoryData query: {}", query);

		List<OtdrHistoryData> otdrHistoryDataList = otdrJdbcTemplate.query(query, otdrParamMap, (rs, rowNum) -> {
			OtdrHistoryData otdrHistoryData = new OtdrHistoryData();
			otdrHistoryData.setConnectId(rs.getLong("CONNECTID"));
			otdrHistoryData.setProfile(rs.getString("SCAN_PROFILE"));
			// END_TIME is stored as epoch milliseconds. A null END_TIME throws inside the mapper.
			otdrHistoryData.setTimeStamp(rs.getTimestamp("END_TIME").getTime());
			return otdrHistoryData;
		});
		return otdrHistoryDataList;

	}

	@Override
	public Double getBaselineFiberLength(long connectId, String portdirection) {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("portdirection", portdirection);
		paramMap.put("connectid", connectId);
		// No exception is caught: a missing baseline row throws EmptyResultDataAccessException and
		// several rows throw IncorrectResultSizeDataAccessException. A null endoffiber is returned
		// as null.
		String query = "select endoffiber from otdr_scan_details where portdirection = :portdirection and connectid = :connectid and scantype in 'BASELINE'";
		LOG.debug("getBaselineFiberLength query: {}", query);
		Double BaselineFiberLength = otdrJdbcTemplate.queryForObject(query, paramMap, Double.class);
		LOG.debug("BaselineFiberLength query: {}", BaselineFiberLength);

		return BaselineFiberLength;
	}

	@Override
	public int updateFibercutStatus(long connectId, String portdirection, String scanType, int fibercutStatus, String jobName) {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("portdirection", portdirection);
		paramMap.put("connectid", connectId);
		paramMap.put("scanType", scanType);
		paramMap.put("fibercutStatus", fibercutStatus);
		paramMap.put("jobName", jobName);
		// Returns the number of rows updated; 0 means no row matched the connection, direction and
		// scan type.
		String query = "update otdr_scan_details set fibercutstatus = :fibercutStatus, jobname = :jobName where connectid = :connectid and portdirection = :portdirection and scantype =:scanType";
		LOG.debug("updateFibercutStatus query: {}", query);
		int res = otdrJdbcTemplate.update(query, paramMap);
		LOG.debug("updateFibercutStatus res = {}", res);

		return res;
	}
	@Override
	public void updateFiberCut(long connectId, boolean flag, String jobName) {
	    LOG.debug("updateFiberCut ConnectionId: {} flag: {}", connectId, flag);
	    int res=0;
	    //value = 0 or 1
	    
	    String flagValue = flag ? "1" : "0";

	    // Only TROUBLESHOOT rows change status. With flag false, a status of 2 always becomes 0:
	    // the first branch covers the case where a FASTSCAN cut (status 1) exists for the
	    // connection, and the second covers the case where none exists. With flag true, a status
	    // of 0 becomes 2 only when no FASTSCAN row of the connection has status 1. Every other row
	    // keeps its status, but every matched row, FASTSCAN included, gets the new job name.
	    String query = "     UPDATE otdr_scan_details a\n"
	    + "                SET a.fibercutstatus = CASE\n"
	    + "                    WHEN a.scantype = 'TROUBLESHOOT' AND a.fibercutstatus = 2 AND :flagValue = 0 AND EXISTS (\n"
	    + "                        SELECT 1 FROM otdr_scan_details b\n"
	    + "                        WHERE b.connectid = a.connectid AND b.scantype = 'FASTSCAN' AND b.fibercutstatus = 1\n"
	    + "                    ) THEN 0\n"
	    + "                                       WHEN a.scantype = 'TROUBLESHOOT' AND a.fibercutstatus = CASE WHEN :flagValue = 1 THEN 0 ELSE 2 END AND NOT EXISTS (\n"
	    + "                        SELECT 1 FROM otdr_scan_details b\n"
	    + "                        WHERE b.connectid = a.connectid AND b.scantype = 'FASTSCAN' AND b.fibercutstatus = 1\n"
	    + "                    ) THEN CASE WHEN :flagValue = 1 THEN 2 ELSE 0 END\n"
	    + "                   ELSE a.fibercutstatus\n"
	    + "                END ,\n"
	    + "                a.jobname = :jobname\n"
	    + "                WHERE (a.scantype = 'TROUBLESHOOT' OR a.scantype = 'FASTSCAN')\n"
	    + "                  AND a.portdirection IN ('AZTX', 'AZRX', 'ZATX', 'ZARX')\n"
	    + "                  AND a.connectid = :connectid\n"
	    + "\n";
	    try {
	        
	        Map<String, Object> paramMap = new HashMap<>();
	        paramMap.put("connectid", connectId);
	        paramMap.put("flagValue", flagValue);
	        paramMap.put("jobname", jobName);

	        LOG.debug("updateFiberCut query: {}", query);
	        LOG.debug("Parameters: {}", paramMap);
	        // The row count is only logged. Database errors are logged and swallowed, so callers
	        // never see a failure.
	        res = otdrJdbcTemplate.update(query, paramMap);
	    } catch (DataAccessException e) {
	        LOG.error("updateFiberCut Exception: {}", e);
	    }
	    LOG.debug("updateFiberCut res = {}", res);

	    
	}

	@Override
	public List<Map<String, Object>> getAllfetchPhyLinkAssocId() throws SQLException {
	    String query = "select nprtlid as PHYID, dfid as DFID from physicallink_darkfiber_assoc";
	    LOG.debug("getAllfetchPhyLinkAssocId query:{} ", query);
	    List<Map<String, Object>> assosciatedIds = new ArrayList<>();
	    try {
	        // On a database error an empty list is returned, the same as when the table is empty.
	        // Each map has the keys PHYID and DFID.
	        assosciatedIds = otdrJdbcTemplates.queryForList(query);
	    } catch (DataAccessException e) {
	        LOG.error("updateFiberCut Exception: {}", e);
	    }
	  
	    LOG.debug("returned from db is - {}", assosciatedIds);
	    return assosciatedIds;
	}



	@Override
	public void updatePdfFile(OtdrScanBean otdrScanBean) {
		int res = 0;
		String query = "UPDATE otdr_history SET pdf_file_name = :pdfile WHERE connectid = :connectid AND  direction = :direction AND scan_file_name = :sorfile AND  scan_type = :scantype";
		try {

			Map<String, Object> paramMap = new HashMap<>();
			// The history row must match connection, direction, SOR file name and scan type; when
			// no row matches, nothing changes and nothing is reported.
			paramMap.put("connectid", otdrScanBean.getConnId());
			paramMap.put("direction", otdrScanBean.getPortDirection());
			paramMap.put("scantype", otdrScanBean.getScanType());
			paramMap.put("sorfile", otdrScanBean.getTargetFileName());
			paramMap.put("pdfile", otdrScanBean.getPdfFileName());
			LOG.debug("updatePdfFile Query: {} Parameters: {}", query, paramMap);
			res = otdrJdbcTemplate.update(query, paramMap);
			LOG.debug("updatePdfFile  Status: {}", res);
		} catch (DataAccessException e) {
			LOG.error("updatePdfFile Exception: {}", e);
		}

	}

	@Override
	public void updeteInJobRunHistory(long jobId, String srcName, String srcPort, String sorFile, String output) {
		LOG.debug("updeteInJobRunHistory: jobId: {} srcName: {} srcPort: {} sorFile: {} output:{}", jobId, srcName, srcPort, sorFile, output);
		int res = 0;
		// Only completed run rows for this source are rewritten, and only when the input mentions
		// the port and the current output already contains ",SORFile=" followed by the SOR file
		// name.
		String query = "UPDATE job_history_run_details SET output = :outputData WHERE job_history_id = :job_history_id AND\n"
				+ "    output_class = 'JOB_COMPLETED' AND job_history_run_details_name = :job_history_run_details_name AND\n"
				+ "    DBMS_LOB.INSTR(input, :srcPort) > 0 AND   DBMS_LOB.INSTR(output, :searchText) > 0\n";

		try {
			DefaultLobHandler lobHandler = new DefaultLobHandler();
			MapSqlParameterSource params = new MapSqlParameterSource();
			// The new output is bound as a CLOB through SqlLobValue, so text longer than a plain
			// string bind can be written.
			params.addValue("outputData", new SqlLobValue(output, lobHandler), Types.CLOB);
			params.addValue("searchText", ",SORFile=" + sorFile);
			params.addValue("job_history_id", jobId);
			params.addValue("job_history_run_details_name", srcName);
			params.addValue("srcPort", srcPort);

			LOG.debug("updeteInJobRunHistory Query: {} Parameters: {}", query, params);

			res = otdrJdbcTemplate.update(query, params);
			LOG.debug("updeteInJobRunHistory  Status: {}", res);
		} catch (DataAccessException e) {
			LOG.error("updeteInJobRunHistory Exception: {}", e);
		}

	}

	@Override
	public Map<String, Object> getPortNeDetails(Integer connectionId) {
		LOG.debug("getPortNeDetails started from OtdrDaoImpl connectionId:{}", connectionId);
		Map<String, Object> otdrParamMap = new HashMap<String, Object>();
		otdrParamMap.put("connectionId", connectionId);
		String query = " SELECT ANEID, ZNEID, APORTLABEL, ZPORTLABEL, A2PORTLABEL, Z2PORTLABEL from OTN_OTDR_CONNEC_VIEW where connectid = :connectionId";
		LOG.debug("getPortNeDetails query:{} ", query);

		// Exactly one view row must match; no row or several rows throw, and nothing here catches
		// them. The map keys below are what callers read.
		Map<String, Object> portLabels = otdrJdbcTemplate.queryForObject(query, otdrParamMap, (rs, rowNum) ->
		{
			Map<String, Object> connDetailsMap = new HashMap<String, Object>();
			connDetailsMap.put("aNeId", rs.getString("ANEID"));
			connDetailsMap.put("zNeId", rs.getString("ZNEID"));
			connDetailsMap.put("aPortLabel", rs.getString("APORTLABEL"));
			connDetailsMap.put("zPortLabel", rs.getString("ZPORTLABEL"));
			connDetailsMap.put("a2PortLabel", rs.getString("A2PORTLABEL"));
			connDetailsMap.put("z2PortLabel", rs.getString("Z2PORTLABEL"));
			return connDetailsMap;
		});
		return portLabels;
	}


	@Override
	public int getRamanReadyValue(String portName, int neId) {
		LOG.debug("getRamanReadyValue started from OtdrDaoImpl portName:{}, neId:{}", portName, neId);
		Map<String, Object> otdrParamMap = new HashMap<String, Object>();
		otdrParamMap.put("portName", portName);
		otdrParamMap.put("neId", neId);
		String query = "SELECT PARAMETERVALUE from SNA_TPPARAMETERS where PARAMETERNAME = 'tnRamanPortAprMode' and tpid = (SELECT TPID from SNA_TP where TPDISPLAYLABEL = :portName and NEID = :neId)";
		LOG.debug("getRamanReadyValue query:{} ", query);
		int ramanPortAprMode=0;
		try {
			// Any failure returns 0, including no port, no parameter row, several matching TPIDs,
			// or a non-numeric value. So a stored value of 0 cannot be told apart from a failure.
			ramanPortAprMode = otdrJdbcTemplate.queryForObject(query, otdrParamMap, Integer.class);
		} catch (Exception ex) {
			LOG.error("Exception thrown while ramanReady value :{}", ex);
			return ramanPortAprMode;
		}
		return ramanPortAprMode;
	}
	
	@Override
	public int getPortPrimaryStateStatus(String portName, int neId) {
		LOG.debug("getPortPrimaryStateStatus started from OtdrDaoImpl portName:{}, neId:{}", portName, neId);
		Map<String, Object> otdrParamMap = new HashMap<String, Object>();
		otdrParamMap.put("portName", portName);
		otdrParamMap.put("neId", neId);
		String query = "SELECT PARAMETERVALUE from SNA_TPPARAMETERS where PARAMETERNAME = 'ifAdminStatus' and tpid = (SELECT TPID from SNA_TP where TPDISPLAYLABEL = :portName and NEID = :neId)" ;
		LOG.debug("getPortPrimaryStateStatus query:{} ", query);
		int portPrimaryState =0;
		try {
			// As with the Raman value, every failure maps to 0, which is indistinguishable from a
			// stored 0.
			portPrimaryState = otdrJdbcTemplate.queryForObject(query, otdrParamMap, Integer.class);
		} catch (Exception ex) {
			LOG.error("Exception thrown while reading raman primary state value :{}", ex);
			return portPrimaryState;
		}
		return portPrimaryState;
	}
}
