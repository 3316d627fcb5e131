package com.belvevan.oms1350.wdm.appserver.otdr.scan.util;

import com.belvevan.oms1350.wdm.appserver.dao.otdr.jdbc.OtnOtdrScanReferenceEntityRowMapper;
import com.nokia.oms1350.otn.entities.OtnOtdrScanReferenceEntity;
import java.io.IOException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.support.rowset.SqlRowSet;

public class OtdrDbOpHelper {

	private static final Logger LOG = LoggerFactory.getLogger(OtdrDbOpHelper.class);

	/**
	 * Static and package-visible: it must be assigned before any method runs, and it is shared by
	 * all instances. A null value throws NullPointerException on first use.
	 */
	static NamedParameterJdbcTemplate otdrJdbcTemplate;

	/**
	 * Fetch count of OtdrScanReferenceEntries from DB.
	 * 
	 * @param refEntityIn entry whose link id, scan reference, scan type and port direction are matched
	 * @return number of matching rows
	 */
	public int getOtdrScanReferenceEntryCountFromDb(final OtnOtdrScanReferenceEntity refEntityIn) {
		
		LOG.info("getOtdrScanReferenceEntryCountFromDb({}, {}, {} )--start--", refEntityIn.getScanRef(), refEntityIn.getPortDirection(), refEntityIn.getScanType());
		
		int rowCount = -1;
		final long phyLinkId = refEntityIn.getPhyLinkId(); 
		final String scanRef = refEntityIn.getScanRef();
		final String direction = refEntityIn.getPortDirection();
		final String scanType = refEntityIn.getScanType();
		
		String sqlStmt = "select COUNT(*) from OTDR_SCAN_DETAILS where CONNECTID=:CONNECTID and SCANREF=:SCANREF and SCANTYPE=:SCANTYPE and PORTDIRECTION=:PORTDIRECTION";
		
		final Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("CONNECTID", phyLinkId);
		paramMap.put("SCANREF", scanRef);
		paramMap.put("SCANTYPE", scanType);
		paramMap.put("PORTDIRECTION", direction);
		
		LOG.debug("getOtdrScanReferenceEntryCountFromDb():Going to execute OTDRSCAN-SQL:{}", sqlStmt);
		try {
			SqlRowSet rowSet = otdrJdbcTemplate.queryForRowSet(sqlStmt, paramMap);
			// A COUNT(*) query always returns one row, so next() is not checked; the -1 start
			// value is returned only if no exception escapes, which cannot happen here because
			// every exception is rethrown.
			rowSet.next();
			rowCount = rowSet.getInt(1);
			LOG.debug("[OTDRSCAN-SQLSTMT={} ,STATUS={}", sqlStmt, rowCount);
		} catch (Exception e) {
			LOG.error("getPreviousOtdrScanReferenceEntry():Exception occured: {} \n {}", e.getMessage(), e);
			LOG.error("Exception: {}", e.getStackTrace());
			throw e;
		}
		// Guarded by the debug level but logged at info, so this end line appears only when debug
		// is enabled.
		if(LOG.isDebugEnabled()){
			LOG.info("getOtdrScanReferenceEntryCountFromDb({}, {}, {}, {}, {} ) --end--", 
					phyLinkId,		
					scanRef,
					refEntityIn.getPortDirection(),
					scanType, rowCount );
		}
		
		return rowCount;
	}
	
	public int updateOtdrScanReferenceEntityForRebaseline(final OtnOtdrScanReferenceEntity scanRefEntityIn, final String baselineFileName) {
		
		LOG.info("updateOtdrScanReferenceEntityForRebaseline() --start-- {},{}", scanRefEntityIn, baselineFileName);
		int retCount = -1;
		// SCANTYPE appears in both SET and WHERE, so it binds one value, and this update never
		// changes the scan type. Rows are matched by link, direction and scan type, not by scan
		// reference, so every scan reference under that key is rewritten.
		String sqlStmt = "update OTDR_SCAN_DETAILS set SCANTYPE=:SCANTYPE,ENDOFFIBER=:ENDOFFIBER,PROFILEID=:PROFILEID,PROFCREATIONTIME=:PROFCREATIONTIME,FILENAME=:FILENAME,TRIGGEREDBY=:TRIGGEREDBY where CONNECTID=:CONNECTID and PORTDIRECTION=:PORTDIRECTION and SCANTYPE=:SCANTYPE";
		final Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("CONNECTID", scanRefEntityIn.getPhyLinkId());
		paramMap.put("PORTDIRECTION", scanRefEntityIn.getPortDirection());
		paramMap.put("SCANTYPE", scanRefEntityIn.getScanType());
		paramMap.put("ENDOFFIBER", scanRefEntityIn.getFiberLength());
		// SCANREF is not used by this statement; the template ignores extra map entries.
		paramMap.put("SCANREF", scanRefEntityIn.getScanRef());
		paramMap.put("PROFILEID", scanRefEntityIn.getScanProfId());
		paramMap.put("PROFCREATIONTIME", Timestamp.valueOf(scanRefEntityIn.getTimeStamp()));
		// This value is replaced by the "TS" prefix check below before the update runs.
		paramMap.put("FILENAME", scanRefEntityIn.getSorFileName());
		paramMap.put("TRIGGEREDBY", scanRefEntityIn.getTriggeredBy());
		
		// The "TS" prefix check is repeated below for the file copy, so both places must stay in
		// step: with no "-" in the name, or a prefix other than "TS", the row keeps its own file
		// name. For example, "TS-a.sor" gives FILENAME = baselineFileName, while "BL-a.sor" keeps
		// "BL-a.sor".
		if (scanRefEntityIn.getSorFileName().contains("-")
				&& (scanRefEntityIn.getSorFileName().substring(0, scanRefEntityIn.getSorFileName().indexOf("-"))).equals("TS")){
			paramMap.put("FILENAME", baselineFileName);
		} else {
			paramMap.put("FILENAME", scanRefEntityIn.getSorFileName());
		}
		
		LOG.debug("updateOtdrScanReferenceEntityForRebaseline():Going to execute OTDRSCAN-SQL:{}", sqlStmt);
		try {
			retCount = otdrJdbcTemplate.update(sqlStmt, paramMap);
			LOG.debug("[OTDRSCAN-SQLSTMT={} ,STATUS={}", sqlStmt, retCount);
		} catch (Exception e) {
			LOG.error("updateOtdrScanReferenceEntityForRebaseline():Exception occurred:{} \n {}", e.getMessage(), e);
			throw e;
		}
		// When baselineFileName is null and the name starts with "TS-", the row gets a null
		// FILENAME, but the copy falls back to the original name.
		try {
			if (scanRefEntityIn.getSorFileName().contains("-")
					&& (scanRefEntityIn.getSorFileName().substring(0, scanRefEntityIn.getSorFileName().indexOf("-"))).equals("TS")){
				// The file copy runs only after the row is updated. A copy failure is logged and
				// not rethrown, so the row may then name a file that was never written.
				OtdrScanUtil.copyFile(scanRefEntityIn.getSorFileName(), baselineFileName == null ? scanRefEntityIn.getSorFileName(): baselineFileName);
			} else {	
				OtdrScanUtil.copyFile(scanRefEntityIn.getSorFileName(), scanRefEntityIn.getSorFileName());
			}
		} catch (IOException e) {
			LOG.error("updateOtdrScanReferenceEntityForRebaseline():Exception occurred: file renaming:{}\n", e.getMessage(), e);
		}
		LOG.info("updateOtdrScanReferenceEntityForRebaseline({}, {}, {}, {}, {})--end--", scanRefEntityIn.getPhyLinkId(), scanRefEntityIn.getScanRef(),
				scanRefEntityIn.getScanType(), scanRefEntityIn.getPortDirection(), retCount);
		
		return retCount;
		
	}
	
	public int updateOtdrScanReferenceEntityForScanType(final OtnOtdrScanReferenceEntity scanRefEntityIn, final String newScanType) {

		LOG.info("updateOtdrScanReferenceEntityForScanType() --start-- {}", scanRefEntityIn);
		int retCount = -1;
		// No SCANTYPE or SCANREF filter is applied, so every row for this link and direction gets
		// the new scan type.
		final String sqlStmt = "update OTDR_SCAN_DETAILS set SCANTYPE=:SCANTYPE where CONNECTID=:CONNECTID and PORTDIRECTION=:PORTDIRECTION";
		
		final Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("CONNECTID", scanRefEntityIn.getPhyLinkId());
		paramMap.put("PORTDIRECTION", scanRefEntityIn.getPortDirection());
		paramMap.put("SCANTYPE", newScanType);
		
		LOG.debug("updateOtdrScanReferenceEntityForScanType():Going to execute OTDRSCAN-SQL:{}", sqlStmt);
		try {
			retCount = otdrJdbcTemplate.update(sqlStmt, paramMap);
			LOG.debug("[OTDRSCAN-SQLSTMT={} ,STATUS={}", sqlStmt, retCount);
		} catch (Exception e) {
			LOG.error("updateOtdrScanReferenceEntityForScanType():Exception occurred:{} \n {}",
					e.getMessage(), e);
			throw e;
		}
		
		LOG.info("updateOtdrScanReferenceEntityForScanType( {}, {}, {}, {}, {})--end--", scanRefEntityIn.getPhyLinkId(), scanRefEntityIn.getScanRef(),
				scanRefEntityIn.getScanType(), scanRefEntityIn.getPortDirection(), retCount);		
		return retCount;
	}
	
	public int updateOtdrScanReferenceTable(final OtnOtdrScanReferenceEntity scanRefEntityIn) {
		
		LOG.info("updateOtdrScanReferenceTable() --start-- {}", scanRefEntityIn);
		int retCount = -1;
		final String sqlStmt = "update OTDR_SCAN_DETAILS set ENDOFFIBER=:ENDOFFIBER,PROFILEID=:PROFILEID,PROFCREATIONTIME=:PROFCREATIONTIME,FILENAME=:FILENAME,TRIGGEREDBY=:TRIGGEREDBY,CUSTOMPROFILEPARAMSVALUE=:CUSTOMPROFILEPARAMSVALUE where CONNECTID=:CONNECTID and SCANTYPE=:SCANTYPE and PORTDIRECTION=:PORTDIRECTION";
		
		final Map<String, Object> paramMap = new HashMap<String, Object>(1);
		paramMap.put("CONNECTID", scanRefEntityIn.getPhyLinkId());
		paramMap.put("PORTDIRECTION", scanRefEntityIn.getPortDirection());
		// The SRC and SINK entries are not used by this statement; only CONNECTID, SCANTYPE and
		// PORTDIRECTION select the rows.
		paramMap.put("SRCNEID", scanRefEntityIn.getSourceNeId());
		paramMap.put("SRCTP", scanRefEntityIn.getSourcePort());
		paramMap.put("SINKNEID", scanRefEntityIn.getDestNeId());
		paramMap.put("SINKTP", scanRefEntityIn.getDestPort());
		paramMap.put("SCANTYPE", scanRefEntityIn.getScanType());
		paramMap.put("ENDOFFIBER", scanRefEntityIn.getFiberLength());
		paramMap.put("PROFILEID", scanRefEntityIn.getScanProfId());
		// Timestamp.valueOf needs the "yyyy-[m]m-[d]d hh:mm:ss[.f...]" form. A malformed time
		// throws IllegalArgumentException before any database call.
		paramMap.put("PROFCREATIONTIME", Timestamp.valueOf(scanRefEntityIn.getTimeStamp()));
		paramMap.put("FILENAME", scanRefEntityIn.getSorFileName());
		paramMap.put("TRIGGEREDBY", scanRefEntityIn.getTriggeredBy());
		paramMap.put("CUSTOMPROFILEPARAMSVALUE", scanRefEntityIn.getCustomProfileParamsValue());
		
		LOG.debug("updateOtdrScanReferenceTable():Going to execute OTDRSCAN-SQL:{}", sqlStmt);

		try {
			retCount = otdrJdbcTemplate.update(sqlStmt, paramMap);
			LOG.debug("[OTDRSCAN-SQLSTMT={} ,STATUS={}", sqlStmt, retCount );
		} catch (Exception e) {
			LOG.error("updateOtdrScanReferenceTable():Exception occurred:{} {}",
					e.getMessage(), e);
			throw e;
		}
		
		LOG.info("updateOtdrScanReferenceTable({},{},{},{},{})--end--", scanRefEntityIn.getPhyLinkId(), scanRefEntityIn.getScanRef(),
				scanRefEntityIn.getScanType(), scanRefEntityIn.getPortDirection(), retCount);
		return retCount;
	}
	

	/**
	 * 1. Fetch all OtdrScanEntries in DB for the requested physical link.<br>
	 * 2. Filter the above list to retain ScanEntry-s whose source or sink port is in the given port list.<br>
	 * 3. Build the baseline and troubleshoot scan maps from the filtered entries.<br>
	 * 4. Update the DB with the baseline entries.<br>
	 * 5. Create a Result-set like BASELINE:{bl-set1} TROUBLESHOOT:{ts-set1}
	 *     
	 * @param phyLinkId
	 * @param sourcePortsList ports given as "neId/port"
	 * @return OTDR-ScanReference entries keyed by 'BASELINE' and 'TROUBLESHOOT'.
	 */
	public Map<String, List<OtnOtdrScanReferenceEntity>> baselineOtdrLastScanResult(final long phyLinkId, 
			List<String> sourcePortsList) {
		LOG.info("baselineOtdrLastScanResult({}) --start--", phyLinkId);
		final Map<String, List<OtnOtdrScanReferenceEntity>> retMap = new HashMap<String, List<OtnOtdrScanReferenceEntity>>();
		final String sqlStmt = " select CONNECTID,SRCNEID,SRCTP,SINKNEID,SINKTP,PORTDIRECTION,PROFILEID,PROFCREATIONTIME,ENDOFFIBER,SCANTYPE,SCANREF,FILENAME,TRIGGEREDBY,CUSTOMPROFILEPARAMSVALUE from OTDR_SCAN_DETAILS where CONNECTID=:CONNECTID";
		
		final Map<String, Object> paramMap = new HashMap<String, Object>(1);
		paramMap.put("CONNECTID", phyLinkId);
		
		LOG.debug("baselineOtdrLastScanResult():Going to execute OTDRSCAN-SQL:{}", sqlStmt);
		try {
			// If the fetch fails, it yields an empty list rather than an exception, so the result
			// then holds empty BASELINE and TROUBLESHOOT lists and nothing is updated.
			List<OtnOtdrScanReferenceEntity> otdrScanRefMasterList = getTroubleshootScanReferenceEntries(paramMap);
			if(LOG.isDebugEnabled()) {
				LOG.debug("sql returned total {} records.", otdrScanRefMasterList.size());
			}
			List<OtnOtdrScanReferenceEntity> otdrScanRefList = filterScanRefList(otdrScanRefMasterList, sourcePortsList);
			if(LOG.isDebugEnabled()) {
				LOG.debug("Found {} matching record set based on source ports.", otdrScanRefList.size());
			}
			final Map<String, OtnOtdrScanReferenceEntity> troubleshootScanMap = new HashMap<String, OtnOtdrScanReferenceEntity>();
		final Map<String, OtnOtdrScanReferenceEntity> baselineScanMap = new HashMap<String, OtnOtdrScanReferenceEntity>();
			// The master list is passed as well as the filtered list, so entries outside the given
			// ports can also inform the maps. Both maps are filled in place and are empty before
			// this call.
			buildBaselineAndTroubleshootScanMap(phyLinkId, otdrScanRefList, baselineScanMap, troubleshootScanMap, otdrScanRefMasterList);
			
			// Only baseline entries are written back; troubleshoot entries are returned without a
			// database update.
			updateOtdrScanDb(baselineScanMap);
			
			// The list copies detach the result from the maps, so later changes to the maps do not
			// show in the result.
			retMap.put("BASELINE", new ArrayList<OtnOtdrScanReferenceEntity>(baselineScanMap.values()));
			retMap.put("TROUBLESHOOT", new ArrayList<OtnOtdrScanReferenceEntity>(troubleshootScanMap.values()));
		}catch (Exception e) {
			LOG.error("baselineOtdrLastScanResult():Exception occured:{} \n {}", e.getMessage(), e);
			LOG.error("Exception: {}", e.getStackTrace());
			throw e;
		}
		LOG.info("baselineOtdrLastScanResult({},{})--end--", phyLinkId, retMap.size());
		return retMap;
	}

	/**
	 * This method filters the ScanRef list to retain only those which matches
	 * based on given port list.
	 * 
	 * @param otdrScanRefList
	 * @param sourcePortsList
	 * @return entries whose source or sink "neId/port" is in the port list
	 */
	private List<OtnOtdrScanReferenceEntity> filterScanRefList(List<OtnOtdrScanReferenceEntity> otdrScanRefList, List<String> sourcePortsList) {
		List<OtnOtdrScanReferenceEntity> retList = new ArrayList<OtnOtdrScanReferenceEntity>();
		for(OtnOtdrScanReferenceEntity scanRefEntity : otdrScanRefList) {
			// Keys are built as "neId/port" to match the caller's list exactly. A null id or port
			// becomes the text "null", so such an entry matches only a literal "null/…" element.
			String srcPort =  scanRefEntity.getSourceNeId() + "/" + scanRefEntity.getSourcePort();
			String destPort = scanRefEntity.getDestNeId()   + "/" + scanRefEntity.getDestPort();
			if( sourcePortsList.contains(srcPort) || sourcePortsList.contains(destPort) ) {
				retList.add(scanRefEntity);
			}
		}
			return retList;
	}

	/**
	 * Fetch all scan reference entries for the CONNECTID in the given parameters;
	 * on failure the error is logged and an empty list is returned.
	 */
	private List<OtnOtdrScanReferenceEntity> getTroubleshootScanReferenceEntries(Map<String, Object> paramMap) {
		List<OtnOtdrScanReferenceEntity> retList =  new ArrayList<OtnOtdrScanReferenceEntity>();
		try {
			retList = otdrJdbcTemplate.query(" select CONNECTID,SRCNEID,SRCTP,SINKNEID,SINKTP,PORTDIRECTION,PROFILEID,PROFCREATIONTIME,ENDOFFIBER,SCANTYPE,SCANREF,FILENAME,TRIGGEREDBY,CUSTOMPROFILEPARAMSVALUE from OTDR_SCAN_DETAILS where CONNECTID=:CONNECTID", paramMap,
					new OtnOtdrScanReferenceEntityRowMapper());
		}catch (Throwable e) {
			LOG.error("getTroubleshootScanReferenceEntries(): Exception occured:{}", e.getMessage(), e);
			LOG.error("Exception: {}", e.getStackTrace());
		}
		return retList;
	}

	/**
	 * Update OtdrScanDb rows with the values of the given baseline entries.
	 * 
	 * @param baselineScanMapIn
	 * @return row count of the last update, or -1 if nothing was updated
	 */
	private int updateOtdrScanDb(final Map<String, OtnOtdrScanReferenceEntity> baselineScanMapIn) {
		int retCount = -1;
		String sqlStmt = "update OTDR_SCAN_DETAILS set ENDOFFIBER=:ENDOFFIBER,PROFILEID=:PROFILEID,PROFCREATIONTIME=:PROFCREATIONTIME,FILENAME=:FILENAME,TRIGGEREDBY=:TRIGGEREDBY where CONNECTID=:CONNECTID and SCANREF=:SCANREF and SCANTYPE=:SCANTYPE and PORTDIRECTION=:PORTDIRECTION";
		
		for (final OtnOtdrScanReferenceEntity otdrScanRefEntry : baselineScanMapIn.values() ) {
			LOG.info("updateOtdrScanDb():Going to update OtdrScanReferenceEntry with values[{}].", otdrScanRefEntry);
			final Map<String, Object> paramMap = new HashMap<String, Object>(1);
			paramMap.put("CONNECTID", otdrScanRefEntry.getPhyLinkId());
			paramMap.put("SCANREF", otdrScanRefEntry.getScanRef());
			paramMap.put("SCANTYPE", otdrScanRefEntry.getScanType());
			paramMap.put("PROFILEID", otdrScanRefEntry.getScanProfId());
			paramMap.put("PROFCREATIONTIME", Timestamp.valueOf(otdrScanRefEntry.getTimeStamp()));
			paramMap.put("ENDOFFIBER", otdrScanRefEntry.getFiberLength());
			paramMap.put("TRIGGEREDBY", otdrScanRefEntry.getTriggeredBy());
			paramMap.put("FILENAME", otdrScanRefEntry.getSorFileName() );

			paramMap.put("PORTDIRECTION", otdrScanRefEntry.getPortDirection());
			
			LOG.debug("updateOtdrScanDb():Going to execute OTDRSCAN-SQL:{}",
					sqlStmt);
			try {
				retCount = otdrJdbcTemplate.update(sqlStmt, paramMap);
				LOG.debug("[OTDRSCAN-SQLSTMT={} ,STATUS={}", sqlStmt, retCount);
			} catch (Exception e) {
				LOG.error("updateOtdrScanDb():Exception occured:{} \n {}",
						e.getMessage(), e);
				LOG.error("Exception: {}", e.getStackTrace());
				throw e;
			}
			LOG.info(
					"updateOtdrScanDb():Update OtdrScanResultEntry completed for {}].",
					otdrScanRefEntry.getScanRef());
		}
		return retCount;
	}	
	
}
