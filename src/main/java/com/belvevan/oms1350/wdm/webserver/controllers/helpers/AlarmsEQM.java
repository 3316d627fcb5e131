/*
 * Fetches equipment alarms for network elements from the database and turns them into Equipment
 * records. The list entry point takes "group_neid" strings and a list of NE addresses. It gathers
 * acknowledgement status per address through AlarmsUtil, then calls the per-NE method for each
 * entry. That method delegates to getAllFilteredAlarmsFromOTN, which picks a SQL filter by date
 * range or equipment position, runs it through browserDao, maps rows to DbAlarmDataTuple and
 * passes them to buildEquipmentAlarm. The list method then renumbers the results, rewrites some
 * source prefixes and merges in ack status keyed by alarm id.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.helpers;

import com.belvevan.oms1350.commonweb.services.AlarmsUtil;
import com.belvevan.oms1350.commonweb.services.NSPAckResponse;
import com.belvevan.oms1350.nodeCache.interfaces.NEcacheIf;
import com.belvevan.oms1350.nodeCache.model.Oms1350NE;
import com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc.NCBrowserJdbcDao;
import com.belvevan.oms1350.wdm.appserver.utils.OmsAppProperties;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.nokia.nfmt.spcms.config.SystemPreferencesCommonService;

import jakarta.servlet.http.HttpServletRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * This class returns all filtered alarms and status of all parameters passed to
 * parameterized API for fdn.
 * 
 */

@Component
public class AlarmsEQM {
	private static Logger logger = LoggerFactory.getLogger(AlarmsEQM.class);
	/**
	 * Preference key read through SystemPreferencesCommonService for every alarm row; it decides
	 * whether rows get a root-alarm flag or an empty one.
	 */
	private final static String CORRELATION_ENGINE_ENABLE = "FM_ENABLE_CORRELATION_ENGINE";
	/**
	 * Boxed Boolean that starts null; it is only set when the preference read succeeds, and a
	 * null value is treated as disabled in the root alarm check.
	 */
	private Boolean isCorrelationEngineEnabled;

	/**
	 * NE cache used to resolve an NE's type from its numeric group ID and NE ID.
	 */
	@Autowired
	NEcacheIf neCache;

	@Autowired
	AlarmsUtil alarmsUtil;

	@Autowired
	EQMUtils eqmUtils;

	@Autowired
	NCBrowserJdbcDao browserDao;

	@Autowired
	private SystemPreferencesCommonService config;

	@Autowired
	OmsAppProperties omsAppProperties;

	public OmsAppProperties getOmsAppProperties() {
		return omsAppProperties;
	}

	public void setOmsAppProperties(OmsAppProperties omsAppProperties) {
		this.omsAppProperties = omsAppProperties;
	}

	/**
	 * This method returns list of all the equipment alarms based on NE group ID's
	 * and NE ID's
	 * 
	 * @param neInfoList            List of the "<NE_GRP_ID>_<NE_ID>".
	 * @param startDate             Parameter in the request for start date and time
	 *                              to filter the alarms
	 * @param endDate               Parameter in the request for end date and time to
	 *                              filter the alarms
	 * @param ipAdress              to get Ack status informartions
	 * @param servletReq            to get Token for Ack status request
	 * @param additionalQueryParams Additional query parameters of the request
	 * @return list of the equipment alarms
	 * @throws JsonProcessingException
	 */
	public List<Equipment> getAllEquipmentAlarms(List<String> neInfoList, Date startDate, Date endDate,
			List<String> ipAdress, HttpServletRequest servletReq, String additionalQueryParams)
			throws JsonProcessingException {

		// Passed unchanged to every ack status lookup; getHeader yields null when the request has
		// no Authorization header.
		String token = servletReq.getHeader("Authorization");

		// Ack status from all addresses is merged into one map; with putAll, a later address's
		// entry replaces an earlier one that has the same alarm id key.
		Map<String, NSPAckResponse> responseJson = new HashMap<>();

		// Null addresses are skipped, but the list itself must not be null.
		for (String neIp : ipAdress) {
			if (neIp != null) {
				Map<String, NSPAckResponse> responseNSP = alarmsUtil.getAckStatusNSPNode(neIp, token);
				responseJson.putAll(responseNSP);
			}
		}

		List<Equipment> alarmList = new ArrayList<>();

		for (String neInfo : neInfoList) {
			if (neInfo != null && !neInfo.equals("")) {
				// "12_34" splits into group 12 and NE 34; entries giving other than two parts,
				// such as "12_34_5" or "12_" (trailing empties are dropped), are skipped without
				// notice.
				String[] ne = neInfo.split("_");
				if (ne != null && ne.length == 2) {
					if (logger.isDebugEnabled()) {
						logger.debug("OTN NE alarm request : Ne Group ID : " + ne[0] + " Ne ID :" + ne[1]);
					}
					// Entries whose group or NE ID is "0" are skipped, so the per-NE method's
					// group-zero branch is never reached from this caller.
					if (!ne[0].equalsIgnoreCase("0") && !ne[1].equalsIgnoreCase("0"))
						alarmList.addAll(getAllEquipmentAlarms(ne[0], ne[1], startDate, endDate, additionalQueryParams)
								.getEqList());
				}
			}
		}

		for (int i = 0; i < alarmList.size(); i++) {
			String almSrc = alarmList.get(i).getAlarmSource();
			// Both prefixes are rewritten, e.g. a source "SLOT-0-3" becomes "PS-3".
			if (almSrc != null && (almSrc.contains("SLOT-0-") || almSrc.contains("null-0-"))) {
				almSrc = almSrc.replace("SLOT-0-", "PS-");
				almSrc = almSrc.replace("null-0-", "PS-");
				alarmList.get(i).setAlarmSource(almSrc);
			}

			// Ids become 1-based positions in the merged list, replacing the per-NE 0-based ids
			// set in buildEquipmentAlarm.
			alarmList.get(i).setId(i + 1);

			// When no address returned ack data, efdnId and ack status stay as built.
			if (responseJson != null && !responseJson.isEmpty()) {
				String ealarmid = alarmList.get(i).getEalarmid();
				if (responseJson.containsKey(ealarmid)) {
					// Double quotes are stripped from the string form of both values before they
					// are stored.
					alarmList.get(i).setEfdnId(responseJson.get(ealarmid).getEfdnId().toString().replace("\"", ""));
					alarmList.get(i)
							.seteAckStatus(responseJson.get(ealarmid).geteAckStatus().toString().replace("\"", ""));
				} else {
					// Alarms with no ack entry get blanks if the map's string form contains
					// "default" anywhere, otherwise "NA".
					if (responseJson.toString().contains("default")) {
						alarmList.get(i).setEfdnId(" ");
						alarmList.get(i).seteAckStatus(" ");
					} else {
						alarmList.get(i).setEfdnId("NA");
						alarmList.get(i).seteAckStatus("NA");
					}

				}
			}
		}

		return alarmList;
	}

	/**
	 * This method returns the equipment alarms based on NE group ID and NE ID
	 * 
	 * @param grpID                 NE group ID
	 * @param neID                  NE ID of a NE group ID
	 * @param startDate             Parameter in the request for start date and time
	 *                              to filter the alarms
	 * @param endDate               Parameter in the request for end date and time to
	 *                              filter the alarms
	 * @param additionalQueryParams Additional query parameters of the request
	 * @return Equipment object holding the alarm list
	 */
	public Equipment getAllEquipmentAlarms(String grpID, String neID, Date startDate, Date endDate,
			String additionalQueryParams) {
		logger.info("Inside EquipmentInfoImpl.getAllEquipmentAlarms()");
		// Passing null shelf, slot and subslot selects the NE-wide filter when no date range is
		// given.
		return getAllFilteredAlarmsFromOTN(grpID, neID, null, null, null, startDate, endDate, additionalQueryParams);
	}

	/**
	 * This method fetches all filtered alarms for all NE's of OTN
	 * 
	 * @param grpID                 ID of NE group
	 * @param neID                  NE ID
	 * @param shelf                 Shelf value
	 * @param slot                  Slot value
	 * @param subslot               Subslot value
	 * @param startDate             Parameter in the request for start date and time
	 *                              to filter the alarms
	 * @param endDate               Parameter in the request to filter the alarms
	 * @param additionalQueryParams Additional query parameters of the request
	 * @return Equipment object holding the alarm list
	 */
	public Equipment getAllFilteredAlarmsFromOTN(String grpID, String neID, String shelf, String slot, String subslot,
			Date startDate, Date endDate, String additionalQueryParams) {
		String query = null;
		String queryparams = "";
		String queryParamsOne = "";
		// Epoch bounds stay 0 unless both dates are present.
		long epochStartTime = 0;
		long epochEndTime = 0;
		// Returned even when the query fails; its equipment list is then left unset.
		Equipment pssneTemp = new Equipment();
		logger.debug("Query parameters are grpID" + grpID + "NEID" + neID + "SHELF" + shelf
				+ "SLOT" + slot + "SUBSLOT" + subslot + "STARTDATE" + startDate
				+ "ENDDATE" + endDate);
		// The first two placeholders are EMLNEID and EMLDOMID, so every parameter array starts
		// with neID then grpID. Only nodes with supervision state 2 are joined, and SOURCE is
		// built from the user label and native name for L2Alm or GMRE texts, otherwise from
		// ADDITIONALINFO or the user label plus SOURCENAMEONE.
		final String GET_FILTERED_ALARMS_OTN = "\n    WITH NODEINFO AS((SELECT NODE.HANDLE"
				+ " ,NODE.USERLABEL\n" + "    FROM WDM.NODE,(SELECT NEID,USERLABEL,SUPERVISIONSTATE FROM"
				+ " SNML.NE\n" + "    WHERE( EMLNEID=? AND EMLDOMID=?)) SNMLDATA  where NODE.NPRCOMPONENTNEID"
				+ " =SNMLDATA.NEID AND NODE.USERLABEL = SNMLDATA.USERLABEL AND SNMLDATA.SUPERVISIONSTATE=2 ))\n"
				+ "    SELECT  EALARMS.EALARMID,EALARMS.NEID,EALARMS.SOURCENAMEONE  AS EQUIPAID,"
				+ "  CASE " + " WHEN ( SUBSTR(EALARMS.ADDITIONALTEXT,-5,5)= 'L2Alm'\n"
				+ "               OR SUBSTR(EALARMS.ADDITIONALTEXT,1,4)='GMRE' ) THEN\n"
				+ "            NODEINFO.USERLABEL||'/'||EALARMS.NATIVEEMSNAME" + "\n"
				+ "    ELSE NVL(EALARMS. ADDITIONALINFO, CONCAT( NODEINFO.USERLABEL,EALARMS.SOURCENAMEONE))"
				+ "  END AS SOURCE, EALARMS.LATESTOCCURANCETIME AS OCCURANCETIME,"
				+ "\n    EALARMS.PROBABLECAUSEQUALIFIER AS PROBABLECAUSE,EALARMS.ADDITIONALTEXT,EALARMS.SEVERITY, EALARMS.NOTIFIEDSA, EALARMS.ALRDETAILS, EALARMS.ROOTALARMID \n"
				+ "    FROM WDM.EALARMS,NODEINFO " + " WHERE  EALARMS.NEID=NODEINFO.HANDLE"
				+ " AND EALARMS.ADDITIONALTEXT != 'fakeAlarm'";

		String neType = "";
		// Group "0" marks an NE whose type comes from NEINFO; other groups use the cache.
		// Non-numeric IDs throw NumberFormatException here, outside the try block, so the caller
		// receives it.
		if (grpID.equals("0") == false) {
			Oms1350NE ne = neCache.getNE(Integer.parseInt(grpID), Integer.parseInt(neID));
			neType = ne.getNeType();
		} else {
			logger.debug("getAllFilteredAlarmsFromOTN: NE ID is of external NE type since groupId is zero");
			String externalNEType = getNeType(Integer.parseInt(neID));
			neType = externalNEType;

		}

		List<DbAlarmDataTuple> tuples = new LinkedList<DbAlarmDataTuple>();
		Object[] params = null;
		Object[] oneparams = null;

		// A full date range takes precedence over every shelf, slot and subslot filter; its
		// parameters are filled in further down.
		if (startDate != null && endDate != null) {
			epochStartTime = EQMUtils.getEpochtime(startDate);
			epochEndTime = EQMUtils.getEpochtime(endDate);
			logger.debug("EpochStartTime :{} EpochEndTime: {} ", epochStartTime, epochEndTime);
			queryparams = " AND EALARMS.LATESTOCCURANCETIME BETWEEN ? AND ?";
		} else {
			// NE-wide request: no extra condition, so only the ID pair is bound.
			if ((shelf == null) && (slot == null) && (subslot == null)) {

				logger.debug("constructing request for NE");

				params = new Object[2];
				params[0] = neID;
				params[1] = grpID;
				// 1830ONE and LM1 types run with oneparams and queryParamsOne; here queryParamsOne
				// stays empty.
				if (neType.toUpperCase().startsWith("1830ONE") || neType.toUpperCase().startsWith("LM1")) {
					oneparams = new Object[2];
					oneparams[0] = neID;
					oneparams[1] = grpID;
				}
			} else if ((slot == null) && (subslot == null)) {
				String shelfnum = null;
				// Shelf number extraction: 1830ONE uses the last dash part, LM1 the third, other
				// shelves the last part when there are at least two, e.g. "A-B-3" gives "3".
				if (shelf.contains("1830ONE")) {
					int len = shelf.split("-").length;
					shelfnum = shelf.split("-")[len - 1];
				} else if (shelf.contains("LM1")) {
					shelfnum = shelf.split("-")[2];
				} else if (shelf != null) {
					String[] shelfnumsplit = shelf.split("-");
					int slen = shelfnumsplit.length;
					if (shelfnumsplit.length >= 2) {
						shelfnum = shelfnumsplit[slen - 1];
					}
				}
				// 1830ONE and LM1 match the source by prefix and SLOTINFO by shelf number followed
				// by "/".
				if (neType.toUpperCase().startsWith("1830ONE") || neType.toUpperCase().startsWith("LM1")) {
					queryParamsOne = " AND( EALARMS.SOURCENAMEONE LIKE ? OR wdm.ealarms.slotinfo like ?)";
					oneparams = new Object[4];
					oneparams[0] = neID;
					oneparams[1] = grpID;
					oneparams[2] = shelfnum + "%";
					oneparams[3] = shelfnum + "/%";
				}
				// Other types need an exact source match or SLOTINFO starting with the shelf
				// number, e.g. shelf "X-2" binds "X-2" and "2/%".
				queryparams = " AND( EALARMS.SOURCENAMEONE=? OR wdm.ealarms.slotinfo like ?)";
				params = new Object[4];
				params[0] = neID;
				params[1] = grpID;
				params[2] = shelf;
				params[3] = shelfnum + "/%";
			} else if ((null != slot) && (subslot == null)) {
				String slotnum = null;
				String slotval = null;
				// PSD slots use the second-to-last dash part, e.g. "PSD-1-4-7" gives "4" and binds
				// "4/%".
				if ((slot.startsWith("PSD"))) {
					String[] slotnumsplit = slot.split("-");
					int slenp = slotnumsplit.length;
					if (slotnumsplit.length >= 3) {
						slotnum = slotnumsplit[slenp - 2];
					}
					queryparams = " AND( EALARMS.SOURCENAMEONE= ? OR wdm.ealarms.slotinfo like ?)";
					params = new Object[4];
					params[0] = neID;
					params[1] = grpID;
					params[2] = slot;
					params[3] = slotnum + "/%";
				} else {
					// Other slots join the last two parts with "/", e.g. "X-1-5" gives "1/5",
					// compared exactly against SLOTINFO.
					String[] slotInfo = slot.split("-");
					int slen = slotInfo.length;
					if (slen >= 3) {
						slotnum = slotInfo[slen - 2] + "/" + slotInfo[slen - 1];
					}
					// For 1830ONE and LM1 the same slot binds "1-5%" against the source and "1/5%"
					// against SLOTINFO.
					if (neType.toUpperCase().startsWith("1830ONE") || neType.toUpperCase().startsWith("LM1")) {
						if (slen >= 3) {
							slotnum = slotInfo[slen - 2] + "-" + slotInfo[slen - 1] + "%";
							slotval = slotInfo[slen - 2] + "/" + slotInfo[slen - 1] + "%";
						}
						queryParamsOne = " AND( EALARMS.SOURCENAMEONE LIKE ? OR wdm.ealarms.slotinfo like ?)";
						oneparams = new Object[4];
						oneparams[0] = neID;
						oneparams[1] = grpID;
						oneparams[2] = slotnum;
						oneparams[3] = slotval;
					}
					queryparams = " AND (EALARMS.SLOTINFO= ?)";
					params = new Object[3];
					params[0] = neID;
					params[1] = grpID;
					params[2] = slotnum;
				}

			} else {
				String subSlotnum = "";
				String subSlotval = "";
				// With fewer than three dash parts the skip count is negative, which makes
				// Stream.skip throw outside the try block.
				List<String> subslotInfo = Arrays.asList(subslot.split("-"));

				// join the last three parts of the subslot name with "-"
				Optional<String> result = subslotInfo.stream()
						.skip(subslotInfo.size() - 3)
						.reduce((e1, e2) -> e1 + "-" + e2);

				// For "A-B-1-2-3" the tail is "1-2-3", giving the pattern "%-1-2-3" and the plain
				// value "1-2-3".
				if (result.isPresent()) {
					subSlotnum = "%-" + result.get();
					subSlotval = result.get();
				}
				// Non-ONE types drop PORTNUM '0' and sources tied to TP rows of type 2, state 1
				// with a nonzero OTSIGID; 1830psd matches the subslot's last part against PORTNUM,
				// others match the tail pattern against the source.
				if (!neType.toUpperCase().startsWith("1830ONE") && !neType.toUpperCase().startsWith("LM1")) {
					if (neType.equalsIgnoreCase("1830psd") && subslot != null) {
						subSlotnum = subslot.split("-")[subslot.split("-").length - 1];
						queryparams = " AND (EALARMS.PORTNUM LIKE ? AND PORTNUM NOT LIKE '0') AND (EALARMS.SOURCENAMEONE NOT IN ( SELECT TPNATIVENAME  FROM TP WHERE PTPID IN ( SELECT TPID FROM TP WHERE NEID=NODEINFO.HANDLE  AND OTSIGID NOT LIKE '0' AND TPTYPE=2 AND TPSTATE=1) OR \n"
								+
								"TPID IN ( SELECT TPID FROM TP WHERE NEID=NODEINFO.HANDLE  AND OTSIGID NOT LIKE '0' AND  TPTYPE=2 AND TPSTATE=1)) )\n";
					} else {
						queryparams = " AND (EALARMS.SOURCENAMEONE LIKE ? AND PORTNUM NOT LIKE '0') AND (EALARMS.SOURCENAMEONE NOT IN ( SELECT TPNATIVENAME  FROM TP WHERE PTPID IN ( SELECT TPID FROM TP WHERE NEID=NODEINFO.HANDLE  AND OTSIGID NOT LIKE '0' AND TPTYPE=2 AND TPSTATE=1) OR \n"
								+
								"TPID IN ( SELECT TPID FROM TP WHERE NEID=NODEINFO.HANDLE  AND OTSIGID NOT LIKE '0' AND  TPTYPE=2 AND TPSTATE=1)) )\n";
					}
				} else if (shelf.contains("1830ONE") || shelf.contains("LM1")) {
					// Reached only for 1830ONE and LM1 types whose shelf name contains the type;
					// shelf must be non-null here.
					logger.debug("SHELF{}", shelf);
					queryParamsOne = " AND (EALARMS.SOURCENAMEONE LIKE ? OR wdm.ealarms.sourcenameone = ?) AND (EALARMS.SOURCENAMEONE NOT IN ( SELECT TPNATIVENAME  FROM TP WHERE PTPID IN ( SELECT TPID FROM TP WHERE NEID=NODEINFO.HANDLE  AND OTSIGID NOT LIKE '0' AND TPTYPE=2 AND TPSTATE=1) OR \n"
							+
							"TPID IN ( SELECT TPID FROM TP WHERE NEID=NODEINFO.HANDLE  AND OTSIGID NOT LIKE '0' AND  TPTYPE=2 AND TPSTATE=1)) )\n";
					// P-OSC51E subslots also get a trailing wildcard, e.g. "%-1-2-3%".
					if (result.isPresent() && subslot.startsWith("P-OSC51E-")) {
						subSlotnum = "%-" + result.get() + "%";
					}
					oneparams = new Object[4];
					oneparams[0] = neID;
					oneparams[1] = grpID;
					oneparams[2] = subSlotnum;
					oneparams[3] = subSlotval;

				}
				// Three parameters: the ID pair plus the subslot pattern or port number.
				params = new Object[3];
				params[0] = neID;
				params[1] = grpID;
				params[2] = subSlotnum;

			}
		}

		// With a date range the branches above never ran, so params is built only here: the ID
		// pair, then the two epoch bounds for BETWEEN.
		if (startDate != null && endDate != null) {
			params = new Object[4];
			params[0] = neID;
			params[1] = grpID;
			params[2] = epochStartTime;
			params[3] = epochEndTime;
		}

		query = GET_FILTERED_ALARMS_OTN + queryparams;

		try {
			List<Map<String, Object>> returnList = new ArrayList<>();

			// 1830ONE and LM1 types use the same date query as others; without dates they run
			// queryParamsOne with oneparams.
			if (neType.toUpperCase().startsWith("1830ONE") || neType.toUpperCase().startsWith("LM1")) {
				if (startDate != null && endDate != null) {
					params = new Object[4];
					params[0] = neID;
					params[1] = grpID;
					params[2] = epochStartTime;
					params[3] = epochEndTime;
					query = GET_FILTERED_ALARMS_OTN + queryparams;
					returnList = browserDao.getNodeAlarms(query, params);
				} else {
					query = GET_FILTERED_ALARMS_OTN + queryParamsOne;
					returnList = browserDao.getNodeAlarms(query, oneparams);
				}

			} else {
				returnList = browserDao.getNodeAlarms(query, params);
			}

			logger.info("Inside EquipmentInfoImpl.getAllEquipmentAlarms() of EQMWS{}", returnList.size());
			if (logger.isDebugEnabled()) {
				logger.debug("Query for getAllEquipmentAlarm OTN   : {}", query);

			}

			DbAlarmDataTuple element;

			for (Iterator<Map<String, Object>> iter1 = returnList.iterator(); iter1.hasNext();) {
				element = new DbAlarmDataTuple();
				Map<String, Object> row1 = iter1.next();

				// String.valueOf turns a missing column into the text "null".
				element.aid = String.valueOf(row1.get("EQUIPAID"));
				element.source = String.valueOf(row1.get("SOURCE"));
				// Severity and NOTIFIEDSA are parsed as shorts; a non-numeric value throws, the
				// outer catch takes it, and no rows are kept.
				element.severity = Short.valueOf(String.valueOf(row1.get("SEVERITY")));

				// append three zeros to scale the stored occurrence time
				element.occurDateTime = Long.valueOf(row1.get("OCCURANCETIME") + "000");

				// VWM NEs get a "_VWM" suffix on the cause, e.g. "LOS" becomes "LOS_VWM".
				if (neType.equalsIgnoreCase("1830vwm")) {
					element.nativeProbableCause = row1.get("PROBABLECAUSE") + "_VWM";
				} else {
					element.nativeProbableCause = String.valueOf(row1.get("PROBABLECAUSE"));
				}

				element.alarmAddInfo = String.valueOf(row1.get("ADDITIONALTEXT"));

				// Text from the first '@' onward is dropped before conversion, e.g. "LOS@x"
				// becomes "LOS".
				int atIndex = element.alarmAddInfo.indexOf('@');
				if (atIndex != -1) {
					element.alarmAddInfo = element.alarmAddInfo.substring(0, atIndex);
					element.alarmAddInfo = EQMUtils.getConvertedDescriptionValue(element.alarmAddInfo);
				} else {
					element.alarmAddInfo = EQMUtils.getConvertedDescriptionValue(element.alarmAddInfo);
				}
				// Converted texts ending ",L2Alm" or ",SYNCE" are replaced by ALRDETAILS when that
				// column is present.
				if ((null != element.alarmAddInfo) &&
						(element.alarmAddInfo.endsWith(",L2Alm") || element.alarmAddInfo.endsWith(",SYNCE"))
						&& row1.get("ALRDETAILS") != null) {
					element.alarmAddInfo = String.valueOf(row1.get("ALRDETAILS"));
				}

				element.serviceeffect = Short.valueOf(String.valueOf(row1.get("NOTIFIEDSA")));
				element.ealarmid = String.valueOf(row1.get("EALARMID"));

				// ROOT ALARM
				/*
				 * Updating isCorrelationEngineEnabled based on Configuration parameter
				 */
				try {
					// The preference is read again for each row; on failure the error is logged
					// and the previous value stays, null if no read has succeeded.
					isCorrelationEngineEnabled = config
							.getPropertyValueAsBoolean(CORRELATION_ENGINE_ENABLE);
					logger.debug("Is CorrelationEngineEnabled value: {} ", isCorrelationEngineEnabled);
				} catch (Exception e) {
					logger.error("Error while getting CorrelationEngineEnabled value", e);
				}
				String rootAlarmId = String.valueOf(row1.get("ROOTALARMID"));

				if (Boolean.TRUE.equals(isCorrelationEngineEnabled) && (omsAppProperties != null)
						&& (omsAppProperties.getProperty("rootalarm.enable") != null)
						&& Boolean.parseBoolean(omsAppProperties.getProperty("rootalarm.enable").trim())) {
					// Only when both the engine preference and the rootalarm.enable property are
					// true: ROOTALARMID -1 or 0 gives "true", any other value "false"; otherwise
					// the flag is empty.
					element.rootAlarm = ((rootAlarmId == null || rootAlarmId.equals("-1") || rootAlarmId.equals("0"))
							? "true"
							: "false");
				} else {
					element.rootAlarm = "";
				}
				logger.debug("element.rootAlarm : {}", element.rootAlarm);
				if (logger.isDebugEnabled()) {

					logger.debug(
							"getAllEquipmentAlarms : Adding element with aid= " + ",AID=" + element.aid + ",SEVERITY= "
									+ element.severity + ",PROABLECAUSE=" + element.nativeProbableCause
									+ ",LAYERRATE=" + element.layerRate + ",LOCATION=" + element.location
									+ ",TIMEPERIOD=" + element.occurDateTime + ",ADDINFO=" + element.alarmAddInfo
									+ ",EALARMID=" + element.ealarmid + ",ROOTALARM="
									+ element.rootAlarm);
				}
				tuples.add(element);
			}

			logger.info("eqipment list before adding to pssneTemp{}", pssneTemp);
			if (pssneTemp != null) {
				// Tuples are converted using the group and NE IDs, which buildEquipmentAlarm
				// resolves again through the cache.
				pssneTemp.setEqList(buildEquipmentAlarm(tuples, grpID, neID));
				logger.info("eqipment list added to pssneTemp");
			}

		} catch (Exception e) {
			// Any failure, whether from the query or from parsing a row, is logged and the
			// Equipment is returned without a list.
			logger.error("SQLException in getAllEquipmentAlarms {}", e, e);
		}
		return pssneTemp;
	}

	/**
	 * Joins "key=value" pairs from an ampersand-separated string with AND, e.g.
	 * "a=1&b=&occuranceTime=5" gives "a = 1"; keys and values are inserted as given.
	 */
	private String buildWhereClause(String queryParameters) {
		if ((queryParameters == null) || queryParameters.trim().isEmpty()) {
			return ""; // Return an empty string if no parameters are provided
		}

		List<String> parts = new ArrayList<>();
		String[] pairs = queryParameters.split("&");

		for (String pair : pairs) {
			if ((pair == null) || pair.isEmpty()) {
				continue;
			}

			String key;
			String value;
			// Only the first '=' splits a pair, so a value may itself contain '='.
			int idx = pair.indexOf('=');
			if (idx >= 0) {
				key = pair.substring(0, idx);
				value = pair.substring(idx + 1);
			} else {
				key = pair;
				value = "";
			}

			// Skip conditions
			if ((key.isEmpty())) continue;
			if (("occuranceTime".equals(key))) continue; // never include in WHERE
			if (value.isEmpty()) continue; // ignore empty values

			parts.add(key + " = " + value);
		}

		return parts.isEmpty() ? "" : String.join(" AND ", parts);
	}

	/**
	 * This method fetches all filtered alarms from the list of DbAlarmDataTuple and
	 * builds the Equipment alarms
	 * 
	 * @param almDbTuples List of DbAlarmDataTuple
	 * @return list of Equipment alarms
	 */
	public List<Equipment> buildEquipmentAlarm(List<DbAlarmDataTuple> almDbTuples,
			String grpID, String neID) {
		logger.info("Inside buildEquipmentAlarm with vector size{}", almDbTuples.size());
		String probableCause1 = null;
		int i = 0;

		// The NE type drives source formatting, cause mapping and the additional-info string.
		Oms1350NE ne = neCache.getNE(Integer.parseInt(grpID), Integer.parseInt(neID));
		String neType = ne.getNeType();
		logger.info("neType val is{}", neType);
		List<Equipment> almList = new ArrayList<Equipment>();

		for (DbAlarmDataTuple dbAlm : almDbTuples) {
			Equipment eqAlm = new Equipment();
			eqAlm.setAlarmSource(computeAlarmSource(dbAlm.source, neType));
			eqAlm.setOccuranceTime(Long.toString(dbAlm.occurDateTime));
			eqAlm.setProbableCause(EQMUtils.getAddditionalText(dbAlm.alarmAddInfo));
			eqAlm.setSeverity(EQMUtils.getAlarmSeverityOTN(dbAlm.severity));
			eqAlm.setServiceEffect(EQMUtils.getServiceAffecting(dbAlm.serviceeffect));
			// Ids here are 0-based in input order; the list method renumbers them.
			eqAlm.setId(i);
			String alarmTypeFromFile = EQMUtils.getAlarmType(dbAlm.nativeProbableCause, neType);
			// Types other than 1830ONE and LM1 use the general cause mapping; a null type falls to
			// the ONE mapping.
			if (null != neType && !neType.startsWith("1830ONE") && !neType.startsWith("LM1")) {
				probableCause1 = EQMUtils.getProbabaleCausefromOTN(dbAlm.nativeProbableCause);
			} else {
				probableCause1 = EQMUtils.getProbabaleCausefromOTNForOne(dbAlm.nativeProbableCause);
			}
			// For group 5 and NE 7 this is "5_7_" followed by the NE type.
			String additionalInfo = grpID + "_" + neID + "_" + neType;
			eqAlm.setAdditionalInfo(additionalInfo);
			eqAlm.setNativeProbableCause(probableCause1);
			eqAlm.setAlarmType(alarmTypeFromFile);
			eqAlm.setEalarmid(dbAlm.ealarmid);
			eqAlm.setRootAlarm(dbAlm.rootAlarm);
			if (null != almList) {
				almList.add(eqAlm);
				logger.debug("Added the eqAlm to list");
			}
			i++;
		}

		if (logger.isDebugEnabled()) {
			logger.debug(
					"Coming out of buildEquipmentAlarm with size=" + almList.size());
		}

		return almList;
	}

	/**
	 * Reads the internal NE type for an NE from NEINFO through browserDao; used for NEs in group
	 * zero.
	 */
	public String getNeType(Integer neID) {

		Map<String, Integer> pmap = new HashMap<String, Integer>();
		pmap.put("neID", neID);

		final String GET_NE_TYPE = "SELECT INTERNALNETYPESNA FROM NEINFO WHERE NEID=?";
		return browserDao.getNeType(GET_NE_TYPE, neID);
	}

	private String computeAlarmSource(String source, String neType) {
		// Comma-separated sources lose ":DSR" from the second field and keep at most five fields,
		// dropping "NULL" and, except on 1830GX, "NA". E.g. "A,B:DSR,NULL,NA,C,D" gives "A,B,C",
		// or "A,B,NA,C" on 1830GX.
		if (null != source && source.contains(",")) {
			String[] array = source.split(",");
			int arrayLen = array.length;
			if (arrayLen >= 2 && array[1].contains(":DSR")) {
				array[1] = array[1].replace(":DSR", "");
			}
			// With fewer than five fields copyOfRange pads with nulls, which the filters below
			// drop.
			List<String> list = Arrays.asList(Arrays.copyOfRange(array, 0, 5));
			if (null != neType && neType.toUpperCase().startsWith("1830GX")) {
				return list.stream().filter(str -> null != str && !str.equalsIgnoreCase("NULL"))
						.collect(Collectors.joining(","));
			}
			return list.stream()
					.filter(str -> null != str && !str.equalsIgnoreCase("NULL") && !str.equalsIgnoreCase("NA"))
					.collect(Collectors.joining(","));
		} else {
			// Sources without a comma, including null, are returned unchanged.
			return source;
		}
	}

}
