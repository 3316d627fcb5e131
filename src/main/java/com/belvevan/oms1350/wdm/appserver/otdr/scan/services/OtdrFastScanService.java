/*
 * Schedules one-off OTDR fast scan jobs on a physical link or dark fiber, either from an alarm
 * notification map or from manualFastScanNow, which builds the same kind of map with isScanNow
 * set. handleFastScan validates the map, resolves the connection and filters repeated alarms
 * through losAlarmFastScanMap. prepareProfileParamForFastScan then finds the scan port, pack and
 * profile and hands them via prepareFastScanJob and scheduleOtdrFastScan to the scheduler. Each
 * step writes keys into the shared notification map (physicalConnInfo, otdrProfileObj,
 * reportedPortFdn, scanTriggerPortDirection, the third additionalInfo field) that later steps
 * read. init must run first, as it creates the database helper.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.services;

import org.springframework.stereotype.Service;

import com.belvevan.oms.common.jobs.GenericException;
import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS;
import com.belvevan.oms1350.ason.service.GenericService;
import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.common.replies.MultipleRepliesFactory;
import com.belvevan.oms1350.commonweb.SessionDetails;
import com.belvevan.oms1350.commonweb.interfaces.UserSecurity;
import com.belvevan.oms1350.nodeCache.interfaces.NEcacheIf;
import com.belvevan.oms1350.nodeCache.model.Oms1350NE;
import com.belvevan.oms1350.scheduler.dto.JobScheduleDetails;
import com.belvevan.oms1350.scheduler.dto.JobScheduleEnd;
import com.belvevan.oms1350.scheduler.dto.JobScheduleFrequency;
import com.belvevan.oms1350.scheduler.dto.JobScheduleWrapper;
import com.belvevan.oms1350.scheduler.entity.JobConfiguration;
import com.belvevan.oms1350.scheduler.entity.JobDetails;
import com.belvevan.oms1350.scheduler.job.OMSSchedulerException;
import com.belvevan.oms1350.scheduler.service.JobDetailService;
import com.belvevan.oms1350.scheduler.service.SchedulerService;
import com.belvevan.oms1350.wdm.appserver.helpers.ne.NEBrowserHelper;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.OtdrCustomProfileData;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.OtdrScanDetails;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.dao.OtdrDao;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.listener.OtnFileProcessManager;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.model.OtdrRequestOrResponse;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.util.OtdrDbOpHelper;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.util.OtdrException;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.util.OtdrScanConfig;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.util.OtdrScanUtil;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.util.OtdrUtil;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.wrapper.OtdrAsonConnecPrtEntityView;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperationFactory;
import com.belvevan.oms1350.wdm.common.model.NetworkElement;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nokia.eqm.eqmws.otdr.OtdrInterface;
import com.nokia.eqm.eqmws.otdr.OtdrParameter;
import com.nokia.nfmt.darkfiber.exception.DarkFiberException;
import com.nokia.nfmt.wdm.darkfiber.dao.DarkFiberDao;
import com.nokia.nfmt.wdm.darkfiber.service.DarkFiberService;
import com.nokia.oms.ason.common.factoryMessage.ClogInfo;
import com.nokia.oms.ason.common.factoryMessage.ExecInfo;
import com.nokia.oms.ason.common.factoryMessage.RequestStatus;
import com.nokia.oms1350.otn.ason.nml.entities.PhysicalConn;
import com.nokia.oms1350.otn.ason.nml.entities.enums.ImplementationState;
import com.nokia.oms1350.otn.ason.nml.entities.enums.WorkingState;
import com.nokia.oms1350.otn.entities.DarkFiber;
import com.nokia.oms1350.otn.entities.DarkFiberView;
import com.nokia.oms1350.otn.entities.PhysicalLinkOtdrAssocEntity;

import jakarta.annotation.PostConstruct;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpSession;

import java.time.Clock;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringJoiner;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.web.bind.annotation.RequestMethod;

@Service("otdrFastScanService")
public class OtdrFastScanService {

	private static final Logger LOG = LoggerFactory.getLogger(OtdrFastScanService.class);

	/**
	 * Used for two things here: checkIfMonOTDR decides whether the alarmed pack needs the IN/OUT
	 * port handling, and getOtdrPortDetails returns a map whose connectedOTDRport entry names the
	 * OTDR port wired to a transmission port.
	 */
	@Autowired
	private OtdrInterface otdrInterface;

	@Autowired
	private DarkFiberService darkFiberService;

	/**
	 * Read only by init, which wraps it in otdrScanDbHelper; no method here issues queries through
	 * it directly.
	 */
	@Autowired
	@Qualifier("otnNamedJdbcTemplate")
	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;

	@Autowired
	@Qualifier("otnAsonGenericService")
	private GenericService otnAsonGenericService;

	@Autowired
	private OtdrDao otdrDao;

	@Autowired
	@Qualifier("otdrScanConfigLoader")
	private OtdrScanConfig otdrScanConfigUtil;

	@Autowired
	private MultipleRepliesFactory multipleRepliesFactory;

	@Autowired
	@Qualifier("WdmI18nMessageFactory")
	WdmI18nMessageFactory i18nMsgFactory;

	/**
	 * Shared helper for the wider OTDR scan feature. It supplies pack-name lookups, job-name
	 * validation, conflict search, scan-group building and the full delegate used for NEs where
	 * isNeVersionLessThan24_6 is true.
	 */
	@Autowired
	@Qualifier("otdrScanServiceImpl")
	private OtdrScanServiceImpl otdrScanServiceImpl;

	@Autowired
	private SchedulerService schedulerService;

	@Autowired
	private JobDetailService jobDetailService;

	@Autowired
	private DarkFiberDao darkFiberDao;

	@Autowired
	private UserSecurity secBean;

	/**
	 * Not injected; init builds it from namedParameterJdbcTemplate. Until init has run it is null,
	 * and every physical-link, association and pack lookup here goes through it.
	 */
	OtdrDbOpHelper otdrScanDbHelper;

	@Autowired
	NEBrowserHelper otnNeBrowserHelper;

	@Autowired
	private OtnFileProcessManager otnFileProcessManager;

	@Autowired
	private NEcacheIf necacheIf;

	@Autowired
	private WdmOperationFactory operationFactory;

	/**
	 * Maps a physical connection id to the port label that raised the pending alarm-triggered fast
	 * scan, so a burst of alarms on one connection is filtered. It is a ConcurrentHashMap because
	 * notifications may be handled on several threads. Only alarm runs (isScanNow not true) add or
	 * remove entries. An entry is removed once scheduling returns, and also when a step fails, so
	 * that the next alarm on the connection is treated as new.
	 */
	private final Map<Long, String> losAlarmFastScanMap = new ConcurrentHashMap<>();

	/**
	 * Runs once after injection and before any request; it creates the helper that every database
	 * lookup in this service goes through.
	 */
	@PostConstruct
	public void init() {
		this.otdrScanDbHelper = new OtdrDbOpHelper(namedParameterJdbcTemplate);
	}

	/**
	 * Handles an OTDR fast scan request raised by an alarm notification or by a
	 * manual scan-now request: validates the notification data, resolves the
	 * physical link or dark fiber and prepares and schedules the fast scan job.
	 *
	 * @param notifEventDataMapIn notification data of the triggering alarm
	 */
	public Map<String, Object> handleFastScan(Map<String, Object> notifEventDataMapIn) {
		LOG.debug("OtdrFastScanService handleFastScan() --start--:{}", notifEventDataMapIn);
		// The response map always holds an OtdrRequestOrResponse under the key
		// OtdrRequestOrResponse. OtdrScanScheduleResponse is added, with a null value, only on the
		// success path.
		Map<String, Object> fastScanResponseMap = new HashMap<>();
		OtdrRequestOrResponse otdrResponse = new OtdrRequestOrResponse();
		fastScanResponseMap.put("OtdrRequestOrResponse", otdrResponse);
		// Splits the third additionalInfo field into NE and port. Both this call and
		// validateFastScanNotifEventObject expect at least three comma-separated fields with a
		// slash in the third; for example x,y,NE1/PORT-1 gives NE1 and PORT-1.
		LinkedList<String> alarmNePortList = getAlarmNEandPort(notifEventDataMapIn);
		String alarmedNe = alarmNePortList.getFirst();
		String alarmedPort = alarmNePortList.getLast();

		OtdrAsonConnecPrtEntityView physicalConnInfo = null;
		DarkFiberView darkFiberView = null;
		String additionalInfoField = (String) notifEventDataMapIn.get("additionalInfo");
		String aidField = (String) notifEventDataMapIn.get("aid");
		boolean isMonOtdrDepPack = false;
		String reportedPortFdn = "";
		String inOrOut = "";
		// connectionId stays 0 until a physical link is found. The catch below removes by this id,
		// and key 0 is never added, because entries are only put when the id is positive.
		long connectionId = (long) 0;
		boolean isScanNow = false;
		try {

			// validateFastScanNotifEventObject returns the same OtdrRequestOrResponse that is
			// stored in the map, so a Failed status set there is already visible to the caller
			// when this method returns early.
			otdrResponse = validateFastScanNotifEventObject(notifEventDataMapIn, fastScanResponseMap);
			if ("Failed".equalsIgnoreCase(otdrResponse.getStatus())) {
				return fastScanResponseMap;
			}

			// In additionalInfo, index 2 is the alarmed NE and port written as NE/port, and index
			// 0 is used below as the fallback trap name.
			String[] addInfoArr = additionalInfoField.split(",");
			reportedPortFdn = addInfoArr[2];
			LOG.debug("neName with port label:{},alarmedNe:{},alarmedPort:{}", reportedPortFdn, alarmedNe, alarmedPort);

			// NEs for which isNeVersionLessThan24_6 is true take the whole flow in
			// otdrScanServiceImpl.handleFastScan. The profileValueNotSetOnOTDRPack flag is set on
			// the shared map before it is handed over, and the returned map replaces the local
			// one.
			boolean isNeVersionLessThan24_6 = otdrScanServiceImpl.isNeVersionLessThan24_6(alarmedNe);
			if (isNeVersionLessThan24_6) {
				LOG.debug("isNeVersionLessThan24_6 :{}", isNeVersionLessThan24_6);
				notifEventDataMapIn.put("profileValueNotSetOnOTDRPack", true);
				fastScanResponseMap = otdrScanServiceImpl.handleFastScan(notifEventDataMapIn);
				return fastScanResponseMap;
			}

			String circuitPackType = otdrScanServiceImpl.getCirucitPackName(alarmedNe, aidField);
			String packName = null;
			if(alarmedPort != null) {
				packName = alarmedPort.split("-")[0];
			}
			if (packName != null && packName.contains("PORT")) {
				packName = circuitPackType;
			}

			// The pack type of the alarmed port decides whether the MON OTDR handling applies.
			// checkIfMonOTDR answers for that type, and the fixed list of pack types below then
			// forces it off.
			String srcCircuitPackType = otdrScanServiceImpl.getCirucitPackName(alarmedNe, alarmedPort);
			isMonOtdrDepPack = otdrInterface.checkIfMonOTDR(srcCircuitPackType);

			if ("RA2P-96".equalsIgnoreCase(srcCircuitPackType) || "RA2P".equalsIgnoreCase(srcCircuitPackType)
					|| "RA4P".equalsIgnoreCase(srcCircuitPackType) || "IROADMV".equalsIgnoreCase(srcCircuitPackType)
					|| "IROADMF".equalsIgnoreCase(srcCircuitPackType) || "IROADM9M".equalsIgnoreCase(srcCircuitPackType)
					|| "AM2032A".equalsIgnoreCase(srcCircuitPackType)) {
				isMonOtdrDepPack = false;
			}

			LOG.debug("packName for the new naming convention: {} CircuitPackName: {}, srcCircuitPackType:{}, isMonOtdrDepPack:{}", packName, circuitPackType,
					srcCircuitPackType, isMonOtdrDepPack);
			// For MON OTDR packs the reported label may end in -IN or -OUT, and that suffix is cut
			// before the database lookup. For example, NE1/P1-LINE-IN becomes NE1/P1-LINE, while
			// inOrOut keeps IN. A label with any other last segment is left whole. The
			// isMonOtdrPack flag tells validateOtdrPortAndGetLastBLProfile to repeat this
			// handling.
			if (isMonOtdrDepPack) {
				int index = reportedPortFdn.lastIndexOf("-");
				index++;
				inOrOut = reportedPortFdn.substring(index);
				if ("IN".equalsIgnoreCase(inOrOut) || "OUT".equalsIgnoreCase(inOrOut)) {
					index--;
					reportedPortFdn = reportedPortFdn.substring(0, index);
				}
				notifEventDataMapIn.put("isMonOtdrPack", true);
			}

			LOG.debug("reportedPortFdn:{}, inOrOut:{}, packName:{}", reportedPortFdn, inOrOut, packName);

			// A dark fiber request (connectionType DarkFiber) is resolved by the connectionId in
			// the map, so that value must be an Integer. Every other request is resolved from the
			// reported port label.
			if (isDarkFiber(notifEventDataMapIn)) {
				darkFiberView = darkFiberService.getDarkFiberDataByDfId((Integer) notifEventDataMapIn.get("connectionId"));
				LOG.debug("handleFastScan() darkFiberView:{}", darkFiberView);
			} else {
				physicalConnInfo = otdrScanDbHelper.getPhysicalLinkOtdrInfoBasedOnPortFdn(reportedPortFdn);
				LOG.debug("PortLabelBasedLookup: physicalLinkInfo :::{}", physicalConnInfo);
			}

			// The database labels carry no direction, so for MON OTDR packs they are rebuilt per
			// fiber. With a = N1/P1 and z = N2/P2 this gives a N1/P1-OUT, z N2/P2-IN, a2 N2/P2-OUT
			// and z2 N1/P1-IN. The order matters, because a2 and z2 are built from the already
			// suffixed z and a.
			if (physicalConnInfo != null) {
				if (isMonOtdrDepPack) {
					physicalConnInfo.setaPortUserLabel(physicalConnInfo.getaPortUserLabel() + "-OUT");
					physicalConnInfo.setzPortUserLabel(physicalConnInfo.getzPortUserLabel() + "-IN");

					physicalConnInfo.setA2PortUserLabel(physicalConnInfo.getzPortUserLabel().replace("-IN", "-OUT"));
					physicalConnInfo.setZ2PortUserLabel(physicalConnInfo.getaPortUserLabel().replace("-OUT", "-IN"));
				}
				// Stored for later steps: prepareProfileParamForFastScan and
				// validateOtdrPortAndGetLastBLProfile read physicalConnInfo back from the map.
				notifEventDataMapIn.put("physicalConnInfo", physicalConnInfo);
				connectionId = physicalConnInfo.getConnectId();

				if (notifEventDataMapIn.get("isScanNow") != null ) {
					 isScanNow = (boolean) notifEventDataMapIn.get("isScanNow");
				}
				// Duplicate filtering applies only to alarm runs on a link with a positive id.
				// nativeProbCause is compared, ignoring case, with the cause configured for the
				// trap name. The trap name comes from alarmTrap or, when that is blank, from the
				// first additionalInfo field.
				if (connectionId > 0 && !isScanNow) {
					String nativeProbCause = notifEventDataMapIn.get("nativeProbCause") != null ? (String) notifEventDataMapIn.get("nativeProbCause"): "";
					String alarmTrapName = notifEventDataMapIn.get("alarmTrap") != null ? (String) notifEventDataMapIn.get("alarmTrap"): "";

					if (alarmTrapName.isBlank()) {
						alarmTrapName = addInfoArr[0];//fall back to the trap name carried in additionalInfo
					}
					String supportedProbCause = otdrScanConfigUtil.getSupportedProbCauseNotifToTriggerOtdrScan(alarmTrapName);
					// This is the first matching alarm for the connection: it is recorded and
					// scheduling goes on.
					if (!losAlarmFastScanMap.containsKey(connectionId) && !nativeProbCause.isBlank()
							&& supportedProbCause.equalsIgnoreCase(nativeProbCause)) {//putting connId :LosAlarmedport against CONNid
						losAlarmFastScanMap.put(connectionId, reportedPortFdn);
						LOG.debug("Fast scan job going to prepare for this connection:{} against the port:{}, probCause:{}, losAlarmFastScanMap:{}", connectionId, reportedPortFdn, nativeProbCause, losAlarmFastScanMap);

					}else if(losAlarmFastScanMap.containsKey(connectionId) && !nativeProbCause.isBlank() && !supportedProbCause.equalsIgnoreCase(nativeProbCause)) {
						// A notification with a different cause while an entry exists clears the
						// entry and returns without scheduling. The response keeps whatever status
						// validation left on it.
						LOG.debug("Already Fast scan is in progress for this connection:{} against the port:{}, probCause:{}, losAlarmFastScanMap:{}", connectionId, reportedPortFdn, nativeProbCause, losAlarmFastScanMap);
						losAlarmFastScanMap.remove(connectionId);
						LOG.debug("losAlarmFastScanMap:{}",losAlarmFastScanMap);
						return fastScanResponseMap;

					}else if(losAlarmFastScanMap.containsKey(connectionId) && !nativeProbCause.isBlank() && supportedProbCause.equalsIgnoreCase(nativeProbCause)) {
						// A repeat notification with the matching cause waits, overwrites the
						// recorded port with this one and proceeds to schedule. Any other
						// combination, such as a first notification whose cause does not match,
						// falls through and scheduling proceeds without touching the map.
						Thread.sleep(200);//to get a delay of trigger of second LOS trap
						LOG.debug("2nd LOS alarm for same connectionId:{}, losAlarmFastScanMap:{}",connectionId, losAlarmFastScanMap);
						losAlarmFastScanMap.put(connectionId, reportedPortFdn);
						LOG.debug("Fast scan job going to prepare for this connection:{} against the port:{}, probCause:{}, losAlarmFastScanMap:{}", connectionId, reportedPortFdn, nativeProbCause, losAlarmFastScanMap);
					}
				}


			} else if(darkFiberView != null) {
				notifEventDataMapIn.put("darkFiberView", darkFiberView);
			}

			// Throws OtdrException when no job was scheduled, so reaching the next lines means the
			// scheduler accepted the job and the response can be marked SUCCESS.
			prepareProfileParamForFastScan(notifEventDataMapIn);
			fastScanResponseMap.put("OtdrScanScheduleResponse", null);
			otdrResponse.setMessage("Fast scan schedule successfully");
			otdrResponse.setStatus("SUCCESS");

			if (physicalConnInfo != null) {
				LOG.debug("OTDRFASTSCAN-END: - processing completed for PhysicalLink [ID={},Name={}] ",
						physicalConnInfo.getConnectId(), physicalConnInfo.getConnectionName());
			}

		} catch (Exception ex) {
			LOG.error("OTDRFASTSCAN: Exception occured while validating the port and prepared the connection object:{}", ex);
			// Only OtdrException messages reach the caller; for any other exception the message is
			// left as it was and only the status becomes Failed.
			if (ex instanceof OtdrException) {
				otdrResponse.setMessage(ex.getMessage());
			}
			otdrResponse.setStatus("Failed");
			// Alarm runs drop their duplicate-filter entry, so the next alarm on this connection
			// is not treated as a repeat.
			if(!isScanNow) {
				losAlarmFastScanMap.remove(connectionId);
			}
		}

		return fastScanResponseMap;
	}

	/**
	 * Splits the third comma field of additionalInfo at its last slash into the NE label and the
	 * port label, in that order. An NE name containing slashes stays whole; for example A/B/PORT-1
	 * gives A/B and PORT-1. On any failure, such as too few fields or no slash, it logs and
	 * returns an empty list, so callers that use getFirst or get(0) need input already validated.
	 */
	private LinkedList<String> getAlarmNEandPort(Map<String, Object> notifEventDataMapIn) {
		LinkedList<String> nePortList = new LinkedList<>();
		try {
			String additionalInfoField = (String) notifEventDataMapIn.get("additionalInfo");
			String[] addInfoArr = additionalInfoField.split(",");
			String reportedPortFdn = addInfoArr[2];//ByAlarmedNe NeName-PortName
			if (reportedPortFdn == null || reportedPortFdn.isBlank()) {
				LOG.error("AlarmedNE & AlarmedPort info not present in alarm received message: {}", addInfoArr);
				throw new OtdrException("AlarmedNE & AlarmedPort info not present in alarm received message");
			}

			String neUserLabel = reportedPortFdn.substring(0, reportedPortFdn.lastIndexOf("/"));
			String portUserLabel = reportedPortFdn.substring(reportedPortFdn.lastIndexOf("/") + 1);
			nePortList.add(0, neUserLabel);
			nePortList.add(1, portUserLabel);

		} catch (Exception ex) {
			LOG.error("AlarmedNE & AlarmedPort info not present in alarm received message: {}", notifEventDataMapIn);
		}
		return nePortList;
	}

	/**
	 * True only for a non-null map whose connectionType equals DarkFiber, ignoring case; a missing
	 * key means a physical link. It is consulted at many points, so the key must keep the same
	 * value for the whole flow.
	 */
	private boolean isDarkFiber(Map<String, Object> jobDataMap) {
		boolean isDarkFiber = false;
		if (jobDataMap != null && jobDataMap.get("connectionType") != null && "DarkFiber".equalsIgnoreCase((String) jobDataMap.get("connectionType"))) {
			isDarkFiber = true;
			LOG.info("isDarkFiber() connectionType:{}", (String) jobDataMap.get("connectionType"));
		}
		return isDarkFiber;
	}

	/**
	 * Checks, in order, that additionalInfo and nativeProbCause are non-empty, that additionalInfo
	 * has at least three comma fields, and that the third field and its NE and port parts are
	 * non-empty. A failure sets Failed and a message on the shared response object; success leaves
	 * its status untouched.
	 */
	private OtdrRequestOrResponse validateFastScanNotifEventObject(Map<String, Object> notifEventDataMapIn, Map<String, Object> fastScanResponseMap) {

		String additionalInfoField = (String) notifEventDataMapIn.get("additionalInfo");
		String nativeProbCauseField = (String) notifEventDataMapIn.get("nativeProbCause");
		String reportedPortFdn = "";
		LinkedList<String> alarmNePortList = getAlarmNEandPort(notifEventDataMapIn);
		String alarmedNe = alarmNePortList.getFirst();
		String alarmedPort =alarmNePortList.getLast();

		OtdrRequestOrResponse otdrResponse = (OtdrRequestOrResponse) fastScanResponseMap.get("OtdrRequestOrResponse");

		if (additionalInfoField == null || additionalInfoField.length() == 0 || nativeProbCauseField == null || nativeProbCauseField.length() == 0) {
			LOG.debug("additionalInfo/nativeProbCause not present.So, skipping otdrscan process for Alarm: {} ", notifEventDataMapIn);
			otdrResponse.setMessage("additionalInfo/nativeProbCause not present.So, skipping otdr fast scan process");
			otdrResponse.setStatus("Failed");
			return otdrResponse;
		}

		String[] addInfoArr = additionalInfoField.split(",");

		if (addInfoArr.length < 3) {
			LOG.debug("additionalInfo doesnt contain necessary information. So, skipping otdrscan process for Alarm: {} ", notifEventDataMapIn);
			otdrResponse.setMessage("additionalInfo doesnt contain necessary information. So, skipping otdr fast scan process");
			otdrResponse.setStatus("Failed");
			return otdrResponse;
		}

		reportedPortFdn = addInfoArr[2];//ByAlarmedNe
		LOG.debug("neName with port label ::: {}", reportedPortFdn);
		// alarmedNe and alarmedPort came from getAlarmNEandPort above. isBlank catches an empty NE
		// or port part; for example, a third field of NE1/ gives a blank port.
		if (reportedPortFdn == null || reportedPortFdn.length() == 0 || alarmedNe.isBlank() || alarmedPort.isBlank()) {
			LOG.debug("additionalInfo doesnt contain necessary information like NE and port details:{}", notifEventDataMapIn);
			otdrResponse.setMessage("additionalInfo doesnt contain necessary information like NE and port details. So, skipping otdr fast scan process");
			otdrResponse.setStatus("Failed");
			return otdrResponse;
		}

		return otdrResponse;
	}

	/**
	 * Builds the profile and schedules the job. For scan-now it also pushes the job name to the
	 * reply session. Errors, including a job that was not scheduled, are rethrown as OtdrException;
	 * scan-now OTDR errors tagged with connectedOTDRport lose the tag so the user sees the message.
	 */
	private void prepareProfileParamForFastScan(Map<String, Object> notifEventDataMapIn) throws OtdrException{

		// neId and connectionId are declared outside the try so the catch can log the NE and
		// release the duplicate-filter entry. connectionId stays 0 when the failure happens before
		// it is read.
		String neId = "";
		long connectionId = (long) 0;
		boolean isScanNow = false;
		try {

			// Stored in the map because prepareFastScanJob and scheduleOtdrFastScan read
			// otdrProfileObj from it rather than taking it as a parameter.
			OtdrProfileObj otdrProfileObj = validateOtdrPortAndGetLastBLProfile(notifEventDataMapIn);
			if (notifEventDataMapIn.get("isScanNow") != null ) {
				 isScanNow = (boolean) notifEventDataMapIn.get("isScanNow");
			}
			notifEventDataMapIn.put("otdrProfileObj", otdrProfileObj);

			neId = otdrProfileObj.getNeId();
			String alarmtype = (String) notifEventDataMapIn.get("alarmType");

			OtdrAsonConnecPrtEntityView physicalConnInfo = null;
			// For a manual dark-fiber scan no physical link is involved, so null is passed and
			// prepareFastScanJob takes its dark-fiber branch.
			if(!isScanNow || !isDarkFiber(notifEventDataMapIn)) {
				physicalConnInfo = (OtdrAsonConnecPrtEntityView) notifEventDataMapIn.get("physicalConnInfo");
			}
			// Scan-now requests are not tracked in losAlarmFastScanMap, so the id is only read for
			// alarm runs.
			if(!isScanNow) {
				connectionId = physicalConnInfo.getConnectId();
			}
			// prepareFastScanJob catches its own errors and reports them through the schedule
			// status, so a status other than SUCCESS is the only sign of failure here.
			OtdrScanScheduleResponse response = prepareFastScanJob(physicalConnInfo, alarmtype, notifEventDataMapIn);
			if (!"SUCCESS".equalsIgnoreCase(response.getScheduleStatus())) {
				throw new OtdrException("Fast scan job has not been scheduled");
			}
			// For scan-now, the reply session gets the job name; updateJobNameForFastScanNow also
			// sends the stop message for that request.
			if(isScanNow) {
				updateJobNameForFastScanNow((String)notifEventDataMapIn.get("sessionId"), (String)notifEventDataMapIn.get("requestId"), response.getJobName());
			}

		} catch (Exception ex) {
			LOG.error("Exception thrown while setting custom profile for NEID : {}, Exception:{}", neId, ex);
			if(!isScanNow) {
				losAlarmFastScanMap.remove(connectionId);
			}
			// The connectedOTDRport tag is appended to the port-not-connected message in
			// validateOtdrPortAndGetLastBLProfile. That method rethrows with the same message, so
			// the tag survives to this point.
			if (ex instanceof OtdrException && isScanNow && ex.getMessage() != null && ex.getMessage().contains("connectedOTDRport")) {
				throw new OtdrException(ex.getMessage().replace("connectedOTDRport",""));
			}
			// Any other failure is rethrown as OtdrException with the original message. For
			// InterruptedException the interrupt flag is restored first, so it is not lost in the
			// wrapping.
			if(ex instanceof InterruptedException) {
				Thread.currentThread().interrupt();
			}
			throw new OtdrException(ex.getMessage());
		}

	}

	/**
	 * Works out which end and direction of the connection the scan runs on, which OTDR port and
	 * pack perform it, and which profile applies, then fills an OtdrProfileObj via
	 * prepareProfileObj. The direction is one of AZTX, AZRX, ZATX or ZARX, found by matching the
	 * reported label against the a, z, a2 and z2 labels of the link. For alarm runs it may move
	 * the scan to another port of the link, reading the new port back from the map keys
	 * reportedPortFdn and scanTriggerPortDirection.
	 */
	private OtdrProfileObj validateOtdrPortAndGetLastBLProfile(Map<String, Object> notifEventDataMapIn) throws OtdrException, InterruptedException {

		LOG.debug("validateOtdrPortAndGetLastBLProfileParam() --start--:{}", notifEventDataMapIn);
		new OtdrUtil();

		OtdrAsonConnecPrtEntityView physicalConnInfo = null;
		Long connectionId = null;
		OtdrProfileObj profileObj = new OtdrProfileObj();
		int neId = 0;
		boolean isScanNow = false;
		try {
			String additionalInfoField = (String) notifEventDataMapIn.get("additionalInfo");
			String[] addInfoArr = additionalInfoField.split(",");
			String reportedPortFdn = addInfoArr[2];//ByAlarmedNe
			LinkedList<String> alarmNePortList = getAlarmNEandPort(notifEventDataMapIn);
			LOG.debug("reportedPortFdn: {}", reportedPortFdn);
			String neUserLabel = alarmNePortList.get(0);
			String portUserLabel = alarmNePortList.get(1);

			String pack = "";
			String profileName = "";
			String monPortTransFormedName = "";
			boolean isMonOtdrDepPack = false;
			// AZTX is kept when the reported port matches none of the link labels.
			String scanTriggerPortDirection = "AZTX";
			LinkedList<Integer> srcEmlNeIds = new LinkedList<>();

			if(notifEventDataMapIn.get("isScanNow") != null) {
				isScanNow = (boolean)notifEventDataMapIn.get("isScanNow");
			}

			if (!isDarkFiber(notifEventDataMapIn)) {

				if (reportedPortFdn != null && !reportedPortFdn.isBlank()) {

					// isMonOtdrPack was set by handleFastScan when the alarmed pack needed the MON
					// OTDR handling.
					isMonOtdrDepPack = notifEventDataMapIn.get("isMonOtdrPack") != null ? (boolean) notifEventDataMapIn.get("isMonOtdrPack") : false;

					if (isMonOtdrDepPack) {
						// An alarm reports the port without a direction, so -IN is appended to
						// both the transformed port name and the full label, to match the suffixed
						// labels that getPhysicalConnForMonOtdr builds. A scan-now label is used
						// as given.
						if(!isScanNow) {
							String monPortName = portUserLabel + "-IN";
							monPortTransFormedName = getMonPortTransFormedName(neUserLabel, monPortName);
							reportedPortFdn = reportedPortFdn + "-IN";
						}else {
							monPortTransFormedName = getMonPortTransFormedName(neUserLabel, portUserLabel);
						}

						int index = reportedPortFdn.lastIndexOf("-");
						index++;
						String inOrOut = reportedPortFdn.substring(index);

						// Looks the link up again and rebuilds its direction-suffixed labels, so
						// reportedPortFdn can be compared with them below.
						physicalConnInfo = getPhysicalConnForMonOtdr(reportedPortFdn);

						// When the full label ends in IN or OUT, the last dash-separated segment
						// is also cut from portUserLabel, which the later port-detail and pack
						// lookups use.
						if ("IN".equalsIgnoreCase(inOrOut) || "OUT".equalsIgnoreCase(inOrOut)) {
							int portIndex =portUserLabel.lastIndexOf("-");
							portUserLabel = portUserLabel.substring(0,portIndex);
						}
					}else {
					    physicalConnInfo = otdrScanDbHelper.getPhysicalLinkOtdrInfoBasedOnPortFdn(reportedPortFdn);
					}

				}

				PhysicalConn physicalConn = null;
				if (physicalConnInfo != null) {
					// The link entity supplies the a and z node ids, and the port labels whose
					// part before the last slash names the node.
					physicalConn = otdrScanServiceImpl.getPhysicalConnEntity((int) physicalConnInfo.getConnectId());
				}

				Integer nodeId = null;
				String darkFiberDirection = "";
				String externalScanPort = "";
				String nodeName = "";
				if (physicalConnInfo != null) {
					LOG.debug("physicalConnInfo: {}", physicalConnInfo);
					String aPortUserLabel = physicalConnInfo.getaPortUserLabel();//neName-pack-port
					String zPortUserLabel = physicalConnInfo.getzPortUserLabel();
					String a2PortUserLabel = physicalConnInfo.getA2PortUserLabel();
					String z2PortUserLabel = physicalConnInfo.getZ2PortUserLabel();

					if (physicalConn != null) {

						// The direction table works as follows: a gives the a node with AZTX, z2
						// the a node with ZARX, z the z node with AZRX, and a2 the z node with
						// ZATX. darkFiberDirection records which end was matched, for the
						// dark-fiber lookup further down.
						if (reportedPortFdn.equalsIgnoreCase(aPortUserLabel) || reportedPortFdn.equalsIgnoreCase(z2PortUserLabel)) {
							nodeId = physicalConn.getaNodeId();
							darkFiberDirection = "a";
							nodeName = physicalConn.getaPortLabel().substring(0, physicalConn.getaPortLabel().lastIndexOf("/"));
							if (reportedPortFdn.equalsIgnoreCase(aPortUserLabel)) {
								scanTriggerPortDirection = "AZTX";
							} else if (reportedPortFdn.equalsIgnoreCase(z2PortUserLabel)) {
								scanTriggerPortDirection = "ZARX";
							}

						} else if (reportedPortFdn.equalsIgnoreCase(zPortUserLabel) || reportedPortFdn.equalsIgnoreCase(a2PortUserLabel)) {
							nodeId = physicalConn.getzNodeId();
							darkFiberDirection = "z";
							nodeName = physicalConn.getzPortLabel().substring(0, physicalConn.getzPortLabel().lastIndexOf("/"));
							if (reportedPortFdn.equalsIgnoreCase(zPortUserLabel)) {
								scanTriggerPortDirection = "AZRX";
							} else if (reportedPortFdn.equalsIgnoreCase(a2PortUserLabel)) {
								scanTriggerPortDirection = "ZATX";
							}
						}

						// An external OTDR port association on the link takes precedence over the
						// port-details lookup below. getExternalAssociatedOTDRPort may also move
						// an alarm scan to another port of the link by writing reportedPortFdn
						// into the map.
						PhysicalLinkOtdrAssocEntity externalAssocEntity = otdrScanDbHelper.getOtdrPortAssociationEntity(physicalConnInfo.getConnectId());

						if(externalAssocEntity != null) {
							externalScanPort = getExternalAssociatedOTDRPort(physicalConnInfo, reportedPortFdn, isScanNow, externalAssocEntity, notifEventDataMapIn);
							// The reportedPortFdn key exists only when modifyNewReportFdnValue has
							// run for this request; a blank value leaves the local label
							// unchanged.
							Object reportPort = notifEventDataMapIn.get("reportedPortFdn");
							if(reportPort != null) {
								String reportedPort = String.valueOf(reportPort);
								if (!reportedPort.isBlank()) {
									reportedPortFdn = reportedPort;
								}
							}
							LOG.debug("reportedPortFdn:{}, isScanNow:{}, notifEventDataMapIn:{}", reportedPortFdn, isScanNow, notifEventDataMapIn);
							// For alarm runs the NE, port, node and direction are recomputed from
							// the possibly moved label, using the same table as above, so the scan
							// starts from the port that has the OTDR association.
							if (!isScanNow && (reportedPortFdn != null && !reportedPortFdn.isBlank())) {
								nodeName = reportedPortFdn.substring(0, reportedPortFdn.lastIndexOf("/"));
								neUserLabel = nodeName;
								portUserLabel = reportedPortFdn.substring(reportedPortFdn.lastIndexOf("/") + 1);

								LOG.debug("neUserLabel:{}, portUserLabel:{}, reportedPortFdn:{}", neUserLabel, portUserLabel, reportedPortFdn);

								if (reportedPortFdn.equalsIgnoreCase(aPortUserLabel) || reportedPortFdn.equalsIgnoreCase(z2PortUserLabel)) {
									nodeId = physicalConn.getaNodeId();
									if (reportedPortFdn.equalsIgnoreCase(aPortUserLabel)) {
										scanTriggerPortDirection = "AZTX";
									} else {
										scanTriggerPortDirection = "ZARX";
									}

								} else if (reportedPortFdn.equalsIgnoreCase(zPortUserLabel) || reportedPortFdn.equalsIgnoreCase(a2PortUserLabel)) {
									nodeId = physicalConn.getzNodeId();
									if (reportedPortFdn.equalsIgnoreCase(zPortUserLabel)) {
										scanTriggerPortDirection = "AZRX";
									} else {
										scanTriggerPortDirection = "ZATX";
									}
								}
							}
						}
						LOG.debug("physicalConn :{}, nodeId:{}, externalAssocEntity:{}, neUserLabel:{},portUserLabel:{}, scanTriggerPortDirection:{}", physicalConn, nodeId, externalAssocEntity, neUserLabel, portUserLabel, scanTriggerPortDirection);

					}

					// These are the EML NE ids for the chosen node. getLast is used as the profile
					// NE id and as the NE passed to getOtdrPortDetails below, while getFirst
					// identifies the NE when the connected pack is looked up.
					srcEmlNeIds = otdrDao.getEmlNeIdForPhysicalConn(nodeId, nodeName);
					neId = srcEmlNeIds.getLast();
					// A link carried over a dark fiber takes its scan port from the dark fiber's a
					// or z OTDR port, according to the matched end, and the direction is reset to
					// AZTX or ZATX. connectionId then becomes the dark fiber id, so the profile is
					// looked up for the dark fiber rather than the link.
					DarkFiberView darkFiberView = darkFiberService.getAssociatedDarkFiberDataForPhysicalLink(physicalConnInfo.getId());

					notifEventDataMapIn.put("neUserLabel", neUserLabel);

					if (darkFiberView != null) {
						LOG.debug("setCustomProfileFiberlengthAvgTime aOtdrPort:{}, zOtdrPort:{}, dfId:{}", darkFiberView.getaOtdrPort(),
								darkFiberView.getzOtdrPort(), darkFiberView.getId());
						String scanPort = "";
						if ("a".equalsIgnoreCase(darkFiberDirection)) {
							scanPort = darkFiberView.getaOtdrPort();
							scanTriggerPortDirection = "AZTX";
						} else {
							scanPort = darkFiberView.getzOtdrPort();
							scanTriggerPortDirection = "ZATX";
						}
						pack = otdrScanDbHelper.getOTDRPackName(scanPort, neUserLabel);
						connectionId = (long) darkFiberView.getId();
						profileName = otdrDao.getProfileName(connectionId, scanTriggerPortDirection);
						LOG.debug("setCustomProfileFiberlengthAvgTime DfView scanPort:{}, pack:{}, profileName:{}", scanPort, pack, profileName);
					} else {
						// Otherwise the scan port is whatever getOtdrPortDetails reports as
						// connectedOTDRport for the port. For MON OTDR packs the query is repeated
						// with the transformed port name, and that result replaces the first.
						Map<String, String> portDetailsMap = otdrInterface.getOtdrPortDetails(null, neUserLabel, String.valueOf(srcEmlNeIds.getLast()), null,
								portUserLabel);
						if (isMonOtdrDepPack) {
							LOG.info("monPortTransFormedName:{}", monPortTransFormedName);
							portDetailsMap = otdrInterface.getOtdrPortDetails(null, neUserLabel, String.valueOf(srcEmlNeIds.getLast()), null, monPortTransFormedName);
						}

						String scanPort = portDetailsMap.get("connectedOTDRport");
						// A non-blank external association port takes precedence over the reported
						// connected port.
						if(externalScanPort != null && !externalScanPort.isBlank()) {
							scanPort = externalScanPort;
						}

						String srcCircuitPackType = otdrScanServiceImpl.getCirucitPackName(neUserLabel, portUserLabel);
						LOG.info("OtdrPortDetailsMap={}, scanPort:{}, srcEmlNeIds:{}, transPortName:{}, externalScanPort:{}, neUserLabel:{}, srcCircuitPackType:{}",
								portDetailsMap, scanPort, srcEmlNeIds, portUserLabel, externalScanPort, neUserLabel, srcCircuitPackType);

						List<String> builtInOTDRPackList = otdrScanConfigUtil.getBuiltInOtdrScanCapablePacks();
						// A pack counts as having a built-in OTDR when any configured built-in
						// pack entry contains its type as a substring; for such packs a missing
						// scan port does not stop the scan. A null pack type counts as not
						// built-in.
						boolean isBuiltInCardType = srcCircuitPackType == null ? false : builtInOTDRPackList.stream().filter(cardNames -> cardNames.contains(srcCircuitPackType)).findAny().isPresent();

						// Alarm runs with no usable port (null, blank or NONE) search the other
						// ports of the link through getAssociatedOTDRPortInConn, which writes any
						// new label and direction into the map. Both are read back here, and the
						// node and its EML NE ids are recomputed for the new label.
						if (!isScanNow && (scanPort == null || scanPort.isBlank() || "NONE".equalsIgnoreCase(scanPort))) {
							scanPort = getAssociatedOTDRPortInConn(physicalConn, scanTriggerPortDirection, physicalConnInfo, notifEventDataMapIn, isMonOtdrDepPack);
							Object reportPort = notifEventDataMapIn.get("reportedPortFdn");
							Object portDirection = notifEventDataMapIn.get("scanTriggerPortDirection");

							if(reportPort != null) {
								reportedPortFdn =  String.valueOf(reportPort);
							}
							if(portDirection != null) {
								scanTriggerPortDirection =  String.valueOf(portDirection);
							}

							if (reportedPortFdn != null && !reportedPortFdn.isBlank()) {
								LOG.debug("reportedPortFdn:{}, notifEventDataMapIn:{}", reportedPortFdn, notifEventDataMapIn);

								nodeName = reportedPortFdn.substring(0, reportedPortFdn.lastIndexOf("/"));

								if (reportedPortFdn.equalsIgnoreCase(aPortUserLabel) || reportedPortFdn.equalsIgnoreCase(z2PortUserLabel)) {
									nodeId = physicalConn.getaNodeId();
								} else if (reportedPortFdn.equalsIgnoreCase(zPortUserLabel) || reportedPortFdn.equalsIgnoreCase(a2PortUserLabel)) {
									nodeId = physicalConn.getzNodeId();
								}

								srcEmlNeIds = otdrDao.getEmlNeIdForPhysicalConn(nodeId, nodeName);
							}
						}

						// There is still no port, and the pack has no built-in OTDR. The message
						// carries the connectedOTDRport tag, which prepareProfileParamForFastScan
						// strips for scan-now before the user sees it.
						if ((scanPort == null || scanPort.isBlank() || "NONE".equalsIgnoreCase(scanPort)) && !isBuiltInCardType) {
							LOG.debug("port is not connected with any of the OTDR supported pack connectedOTDRport:{}", scanPort);
							throw new OtdrException(portUserLabel + " port is not connected with any of the OTDR supported pack, check the connection configuration connectedOTDRport");
						}

						// The pack is resolved for the scan port on the first EML NE id, and the
						// profile is the one getProfileName returns for the link id and the final
						// direction.
						pack = otdrScanDbHelper.getConnectedOTDRPackName(scanPort, String.valueOf(srcEmlNeIds.getFirst()));
						connectionId = physicalConnInfo.getConnectId();
						profileName = otdrDao.getProfileName(connectionId, scanTriggerPortDirection);
						LOG.debug("setCustomProfileFiberlengthAvgTime scanPort:{}, pack:{}, profileName:{}", scanPort, pack, profileName);
					}
				}

			} else {
				// Direct dark-fiber scan: the port part of the reported label is the OTDR port
				// itself. The end is a when the dark fiber's a node equals the reported NE and z
				// otherwise, which gives AZTX or ZATX.
				DarkFiberView darkFiberView = notifEventDataMapIn.get("darkFiberView") != null ? (DarkFiberView) notifEventDataMapIn.get("darkFiberView") : null;
				pack = otdrScanDbHelper.getOTDRPackName(portUserLabel, neUserLabel);
				connectionId = (long) darkFiberView.getId();
				notifEventDataMapIn.put("neUserLabel", neUserLabel);
				int nodeId = 0;
				if (darkFiberView != null) {
					if (darkFiberView.getaNode().equalsIgnoreCase(neUserLabel)) {
						nodeId = darkFiberView.getaEndNeId();
						scanTriggerPortDirection = "AZTX";
					} else {
						nodeId = darkFiberView.getzEndNeId();
						scanTriggerPortDirection = "ZATX";
					}
				}
				profileName = otdrDao.getProfileName(connectionId, scanTriggerPortDirection);
				LOG.debug("getCustomProfileFiberlengthAvgTime for darkFiber scanPort:{}, pack:{}, profileName:{}, nodeId:{}", portUserLabel, pack, profileName,
						nodeId);
				srcEmlNeIds = otdrDao.getEmlNeId(nodeId);
				LOG.info("srcEmlNeIds:{}, transPortName:{}", srcEmlNeIds, portUserLabel);
			}

			// srcEmlNeIds.getLast becomes the NE id stored in the profile. In the dark-fiber
			// branch the ids come from getEmlNeId for the chosen end's NE id.
			prepareProfileObj(pack, srcEmlNeIds.getLast(), profileObj, profileName, connectionId, scanTriggerPortDirection);

		} catch (Exception ex) {
			LOG.error("Exception thrown while validating otdr pack and getting last BL scan profile param for connection: {}, NE_ID:{}, Exception:{}", connectionId, neId,
					ex);
			// connectionId is a boxed Long that stays null until a dark fiber or link id is known;
			// only after that can there be an entry to release.
			if(!isScanNow && connectionId != null) {
				losAlarmFastScanMap.remove(connectionId);
			}
			throw new OtdrException(ex.getMessage());
		}

		return profileObj;

	}

	/**
	 * Builds the scan parameters from the profile name. A standard parameter map is taken per pack
	 * family (OTDRM or any other pack). When the profile number is above 4 for OTDRM, or above 6
	 * otherwise, it is overridden by the custom parameters saved with the last BASELINE scan for
	 * the same connection and direction. Fixed fallbacks fill any field missing from the custom
	 * data. Values are then converted to the units the job carries, and the average time is
	 * formatted as minutes:seconds.
	 */
	private void prepareProfileObj(String pack, Integer neId, OtdrProfileObj profileObj, String profileName, Long connectionId, String scanTriggerPortDirection) throws OtdrException {
		Map<String, String> profileMap = new HashMap<>();

		try {
			int profileId = OtdrScanConfig.DEF_VALUE_FAST_SCAN_PROFILE_ID;
			profileObj.setPack(pack);
			profileObj.setProfileId(String.valueOf(profileId));
			profileObj.setNeId(String.valueOf(neId));

			// Every non-digit character is removed, so PROFILE7 gives 7. A name with no digits
			// gives an empty string; parseInt then throws and the catch rethrows it as
			// OtdrException.
			String profileNumber = profileName.replaceAll("[^0-9]", "");

			int profileNum = Integer.parseInt(profileNumber);
			LOG.debug("profileName: {}, profileId:{}, scanTriggerPortDirection:{} ", profileName, profileNum, scanTriggerPortDirection);

			ObjectMapper objectMapper = new ObjectMapper();
			boolean isNmsProfile = false;

			if (profileName != null) {
				if ("OTDRM".equalsIgnoreCase(pack)) {
					profileMap = otdrScanConfigUtil.getOtdrScanStandardProfileOtdrMParametersNameValueMap(profileName);

					// Custom values are read only when the saved baseline has non-empty custom
					// JSON. It is mapped with Jackson into OtdrCustomProfileData, and a profile
					// typed NMS, or whose name contains NMS, sets isNmsProfile.
					if(profileNum > 4) {
						OtdrScanDetails otdrScanDetails = otdrDao.getOtdrScanDetails(connectionId, "BASELINE", scanTriggerPortDirection);
						if (otdrScanDetails.getCustomProfileParamsValue() != null && !otdrScanDetails.getCustomProfileParamsValue().isBlank()) {
							OtdrCustomProfileData profileData = objectMapper.readValue(otdrScanDetails.getCustomProfileParamsValue(), OtdrCustomProfileData.class);
							LOG.debug("OTDRM pack OtdrCustomProfileData for fast scan : {}", profileData);

							profileMap.put("otdrScanRange", profileData.getScanRange() != null ? String.valueOf(profileData.getScanRange()) : "120");
							profileMap	.put("otdrScanPulseLength", profileData.getPulseLength() != null ? String.valueOf(profileData.getPulseLength()) : "3000");
							profileMap.put("otdrScanResolution", profileData.getResolution() != null ? String.valueOf(profileData.getResolution()) : "20");
							profileMap.put("otdrScanWaveLength", profileData.getWaveLength() != null ? String.valueOf(profileData.getWaveLength()) : "1610");
							if (profileData != null &&  ("NMS".equalsIgnoreCase(profileData.getProfileType()) || profileData.getProfileName().contains("NMS")) ) {
								isNmsProfile = true;
							}
						}
					}
				} else {
					profileMap = otdrScanConfigUtil.getOtdrScanStandardProfileOtdrWBParametersNameValueMap(profileName);
					if(profileNum > 6) {
						OtdrScanDetails otdrScanDetails = otdrDao.getOtdrScanDetails(connectionId, "BASELINE", scanTriggerPortDirection);
						if (otdrScanDetails.getCustomProfileParamsValue() != null && !otdrScanDetails.getCustomProfileParamsValue().isBlank()) {
							OtdrCustomProfileData profileData = objectMapper.readValue(otdrScanDetails.getCustomProfileParamsValue(), OtdrCustomProfileData.class);
							LOG.debug("OtdrCustomProfileData for fast scan : {}", profileData);

							profileMap.put("otdrScanRange", profileData.getScanRange() != null ? String.valueOf(profileData.getScanRange()) : "260");
							profileMap	.put("otdrScanPulseLength", profileData.getPulseLength() != null ? String.valueOf(profileData.getPulseLength()) : "10000");
							profileMap.put("otdrScanResolution", profileData.getResolution() != null ? String.valueOf(profileData.getResolution()) : "10");
							profileMap.put("otdrScanWaveLength", profileData.getWaveLength() != null ? String.valueOf(profileData.getWaveLength()) : "1610");
							if (profileData != null && ("NMS".equalsIgnoreCase(profileData.getProfileType()) || profileData.getProfileName().contains("NMS")) ) {
								isNmsProfile = true;
							}
						}
					}

				}
			}

			// The average time in seconds comes from the FAST_SCAN_AVERAGE_TIME system preference,
			// except that an NMS custom profile always uses 60.
			int avgTime = otdrScanConfigUtil.getSystemPreferencesValueAsInteger("FAST_SCAN_AVERAGE_TIME");
			LOG.debug("isNmsProfile for fast scan : {}", isNmsProfile);
			if(isNmsProfile) {
				avgTime = 60;
			}

			String scanRange = profileMap.get("otdrScanRange");
			String pulseLength = profileMap.get("otdrScanPulseLength");
			String resolution = profileMap.get("otdrScanResolution");
			String otdrScanWaveLength = profileMap.get("otdrScanWaveLength");

			// The range is multiplied by 1000 and the resolution by 100, with truncation: a range
			// of 120 gives 120000 and a resolution of 2.5 gives 250. Missing or blank values
			// become empty strings, and a non-numeric range or resolution throws and is rethrown
			// as OtdrException. The wavelength falls back to 1610 when it is missing.
			scanRange = scanRange != null && !scanRange.isBlank() ? String.valueOf(Integer.parseInt(scanRange) * 1000) : "";
			resolution = resolution != null && !resolution.isBlank() ? String.valueOf((int) (Double.parseDouble(resolution) * 100)) : "";

			profileObj.setScanRange(scanRange);
			profileObj.setPulseLength(pulseLength);
			profileObj.setResolution(resolution);
			profileObj.setWaveLength(otdrScanWaveLength != null && !otdrScanWaveLength.isBlank() ? otdrScanWaveLength : "1610");

			// Seconds are split into minutes and remainder without zero padding: 90 gives 1:30, 60
			// gives 1:0, and 0 gives 0:20. prepareFastScanJob later turns the colon into a dash.
			int avgTimeMinute = (avgTime != 0) ? (avgTime / 60) : 0;
			int avgTimeSeconds = (avgTime != 0) ? (avgTime % 60) : 20;
			profileObj.setAvgTime(avgTimeMinute + ":" + avgTimeSeconds);

			LOG.debug("OTDR Fast scan use Last Baseline scan profile:{}, fiberLength:{}, avgTime:{}, pulseLength:{},resolution:{} ", profileName, scanRange, avgTime, pulseLength, resolution);
		} catch (Exception ex) {
			LOG.error("Exception thrown while preparing profile object with last BL scan profile param for NE_ID:{}, Exception:{}", neId, ex);
			throw new OtdrException(ex.getMessage());
		}
	}

	/**
	 * Turns the prepared profile into a one-shot scheduler request. It builds the OtdrScanInput
	 * from the link's four port labels or the dark fiber's two OTDR ports, and a
	 * JobScheduleWrapper starting 2 seconds from now in UTC with frequency ONCE. It adds the job
	 * configuration entries and the OTDR parameter list, then calls scheduleOtdrFastScan. On
	 * success it marks the fiber cut for the connection under the alarm job name. Exceptions are
	 * logged, not thrown, so callers must check the returned status.
	 */
	private OtdrScanScheduleResponse prepareFastScanJob(OtdrAsonConnecPrtEntityView physicalConnInfo,String alarmType, Map<String, Object> notifEventDataMapIn) {

		LOG.debug("prepareFastScanJob() --start--physicalConnInfo:{}, alarmType:{}", physicalConnInfo, alarmType);

		OtdrScanScheduleResponse response = new OtdrScanScheduleResponse();

		long connectionId = (long)0;
		boolean isScanNow = false;
		try {

			if (notifEventDataMapIn.get("isScanNow") != null ) {
				 isScanNow = (boolean) notifEventDataMapIn.get("isScanNow");
			}

			String additionalInfoField = (String) notifEventDataMapIn.get("additionalInfo");
			String[] addInfoArr = additionalInfoField.split(",");
			String alarmedPort = addInfoArr[2];
			String alarmName = alarmedPort;

			OtdrScanInput otdrScanInput = null;
			// alarmTime is optional, but it must be a Long when present.
			Long alarmTime = (Long) notifEventDataMapIn.get("alarmTime");
			Integer id = 0;
			if (physicalConnInfo != null) {

				connectionId = physicalConnInfo.getConnectId();
				response.getPhysicaConnectionNames().add(physicalConnInfo.getConnectionName());

				// Link state, OTDR support and dark-fiber conflicts are checked first; a Failed
				// status skips scheduling.
				response = validateOtdrSupportAndImplState(physicalConnInfo, notifEventDataMapIn, response);
				if ("Failed".equalsIgnoreCase(response.getScheduleStatus())) {
					return response;
				}

				LOG.debug("PhysicalLink Id :{}", physicalConnInfo.getConnectId());

				List<String> phyConnNameList = new ArrayList<>();
				String aPortLabel = physicalConnInfo.getaPortUserLabel();
				String a2PortLabel = physicalConnInfo.getA2PortUserLabel();
				String zPortLabel = physicalConnInfo.getzPortUserLabel();
				String z2PortLabel = physicalConnInfo.getZ2PortUserLabel();
				Integer connId = (int) physicalConnInfo.getConnectId();

				LOG.info("aPortLabel {}, a2PortLabel {}, zPortLabel {}, z2PortLabel {}", aPortLabel, a2PortLabel, zPortLabel, z2PortLabel);

				String[] emsade = aPortLabel.split("/");
				String[] emszade =  zPortLabel.split("/");
				otdrScanInput = new OtdrScanInput(aPortLabel, a2PortLabel, zPortLabel, z2PortLabel, (int) physicalConnInfo.getConnectId());
				otdrScanInput.setConnectionName(physicalConnInfo.getGuiLabel());
				phyConnNameList.add(physicalConnInfo.getGuiLabel());
				otdrScanInput.setJobDetailsId(null); // No Job Mapping specified
				id = (int) physicalConnInfo.getConnectId();

			} else if(isDarkFiber(notifEventDataMapIn)){

				DarkFiberView darkFiberView = (DarkFiberView) notifEventDataMapIn.get("darkFiberView");
				String aPortLabel =darkFiberView.getaNode() + "/" + darkFiberView.getaOtdrPort();
				String zPortLabel =darkFiberView.getzNode() + "/" + darkFiberView.getzOtdrPort();

				// A dark fiber has only two OTDR ports, so the a2 and z2 slots reuse them: a2 is
				// the z port and z2 is the a port, which gives the reverse direction starting from
				// the other end.
				otdrScanInput = new OtdrScanInput(aPortLabel, zPortLabel, zPortLabel, aPortLabel, darkFiberView.getId());//a2Port, z2Port
				otdrScanInput.setConnectionName(darkFiberView.getGuiLabel());
				id = darkFiberView.getId();
			}

			LocalDateTime dateTime = LocalDateTime.now(Clock.systemUTC());

			// Get Delay Value from Configuration
			int scanNowDelay = otdrScanConfigUtil.getOtdrScanNowDelay();
			LOG.info("scanNowDelay is not applicable for fast scan prepareFastScanJob(): ScanNow delay time in seconds:{} ", scanNowDelay);

			// The start time is read from the UTC clock again and pushed 2 seconds ahead; the
			// configured scan-now delay above is read only for the log.
			dateTime = LocalDateTime.now(Clock.systemUTC());
			// Adding 2 sec by default
			dateTime = dateTime.plusSeconds(2L);

			// Date and time are built without zero padding. For example, 2 seconds after 09:05:58
			// UTC gives a startTime of 9:6:0 and a modifiedTime of 9_6_0, and the same unpadded
			// form feeds both job names.
			String startDate = dateTime.getYear() + "-" + dateTime.getMonthValue() + "-" + dateTime.getDayOfMonth();
			int hour = dateTime.getHour();
			int min = dateTime.getMinute();
			int sec = dateTime.getSecond();
			LOG.info("Scheduling otdr fast scan (now) at:{} ", dateTime);
			String startTime = hour + ":" + min + ":" + sec;
			String modifiedTime = startTime.replace(":", "_");

			// This first name, for example Fast_OTDR42_9_6_0, is only checked by validateJob;
			// scheduleOtdrFastScan replaces it with the name from fastScanJobName.
			String jobName = "Fast_OTDR" + id + "_" + modifiedTime;
			LOG.debug("jobName set to :{} ", jobName);

			JobScheduleWrapper jobScheduleWrapper = new JobScheduleWrapper(startDate, startTime);
			JobScheduleFrequency jobScheduleFrequency = new JobScheduleFrequency(JobScheduleFrequency.Frequency.ONCE, 0);

			JobScheduleEnd jobScheduleEnd = new JobScheduleEnd(JobScheduleEnd.ScheduleEnd.NEVER, 0);
			JobScheduleDetails jobScheduleDetails = new JobScheduleDetails(jobName);
			List<JobConfiguration> jobConfDetails = new ArrayList<>();
			// triggeredOnAlarm=true marks alarm runs; scan-now jobs carry no such entry.
			if(!isScanNow) {
				JobConfiguration jobConf = new JobConfiguration("triggeredOnAlarm", String.valueOf("true"));
				jobConfDetails.add(jobConf);
			}

			JobConfiguration jobConf = new JobConfiguration("scheduleMode", "now");
			jobConfDetails.add(jobConf);
			jobConf = new JobConfiguration("jobType", "FASTSCAN");
			jobConfDetails.add(jobConf);
			jobConf = new JobConfiguration("alarmType", alarmType);
			jobConfDetails.add(jobConf);

			jobConf = new JobConfiguration("alarmName", alarmName);
			jobConfDetails.add(jobConf);
			if (alarmTime != null) {
				jobConf = new JobConfiguration("alarmTime", String.valueOf(alarmTime));
			}
			jobConfDetails.add(jobConf);

			// alarmJobName is always built with the auto prefix, for example
			// Fastscan_Auto_42_9_6_0, and it is the name stored with the fiber-cut update below.
			String alarmJobName = fastScanJobName(false, id, modifiedTime);
			jobConf = new JobConfiguration("alarmJobName", alarmJobName);
			jobConfDetails.add(jobConf);

			jobScheduleDetails.setJobDetailsMap(jobConfDetails);
			jobScheduleWrapper.setJobDetails(jobScheduleDetails);
			jobScheduleWrapper.setEnds(jobScheduleEnd);
			jobScheduleWrapper.setFrequency(jobScheduleFrequency);

			OtdrProfileObj profileObj = (OtdrProfileObj) notifEventDataMapIn.get("otdrProfileObj");

			OtdrScanProfile otdrScanProfile = new OtdrScanProfile();
			List<OtdrParameter> paramList = new ArrayList<>();
			// The avgTime in the shared profile object is changed in place, so 1:30 becomes 1-30,
			// before the parameter list is built from it.
			String avgTime = profileObj.getAvgTime().replace(":", "-");
			profileObj.setAvgTime(avgTime);
			setOtdrParamList(paramList, profileObj);

			LOG.debug("otdrParameter list:{}, profileObj:{}", paramList, profileObj);
			otdrScanProfile.setParamList(paramList);
			LOG.debug("otdrScanProfile :{}", otdrScanProfile);
			OtdrScanInfoDTO otdrScanInfoDTO = new OtdrScanInfoDTO();
			otdrScanInfoDTO.setOtdrScanProfile(otdrScanProfile);
			LOG.debug("otdrScanInfoDTO :{}", otdrScanInfoDTO);
			// Both ends get the same PROFILE value, built from the fixed fast-scan profile id.
			// TriggredType is set to 3 and replaced by 1 for alarm runs.
			String value = "PROFILE" + OtdrScanConfig.DEF_VALUE_FAST_SCAN_PROFILE_ID;
			// putting the values in Jobdata map
			Map<String, Object> jobData = jobScheduleWrapper.getJobDetails().getJobData();
			jobData.put("AendProfile", value);
			jobData.put("ZendProfile", value);
			jobData.put("TriggredType", "3");
			if(!isScanNow) {
				jobData.put("TriggredType", "1");
			}
			jobData.put("compareToBaseline", otdrScanInfoDTO.isCompareToBaseline());

			jobScheduleWrapper.getJobDetails().setJobData(jobData);
			jobScheduleWrapper.getJobDetails().setSchedulerData(otdrScanInfoDTO.getOtdrScanProfile());

			// Alarm runs are attributed to System, and scan-now runs to the remoteUser that
			// prepareRequestMap placed in the map.
			String scanTriggerUser = "System";
			LOG.debug("notifEventDataMapIn remoteUser:{}", notifEventDataMapIn.get("remoteUser"));
			if (isScanNow) {
				scanTriggerUser = (String) notifEventDataMapIn.get("remoteUser");
				jobScheduleWrapper.getJobDetails().getJobData().put("scheduleMode", "now");
			}
			LOG.debug("Fast scan has trigger by userName:{}, remoteUser:{}", scanTriggerUser, notifEventDataMapIn.get("remoteUser"));
			jobScheduleWrapper.getJobDetails().getJobData().put("OTDR_SCAN_TRIGGERED_USER", scanTriggerUser);

			notifEventDataMapIn.put("profileObj", profileObj);

			LOG.debug("before call to otdr schedule otdrScanInput{}, jobScheduleWrapper{}", otdrScanInput, jobScheduleWrapper);

			// alarmedPort is the third additionalInfo field, which earlier steps may have
			// rewritten to a different port of the link; getScanGroup compares it with the link
			// labels to pick the direction.
			response = scheduleOtdrFastScan(otdrScanInput, jobScheduleWrapper, ScheduleOption.SCHEDULE, alarmedPort, notifEventDataMapIn);

			LOG.debug("after call to otdr schedule response:{}", response);

			if ("Failed".equalsIgnoreCase(response.getScheduleStatus())) {
				LOG.debug("response msg from scheduler:{}", "Failed");
			} else {
				LOG.debug("response msg from scheduler:{}", "Scan scheduled successfully.");

				LOG.debug("triggerScanOnNotif connectionId: {} alarmName: {}", id, alarmName);
				// Only the alarm job name is persisted with the fiber-cut flag. neName and nePort
				// are split from alarmName just for the log, so alarmName must contain a slash.
				int lastSlashIndex = alarmName.lastIndexOf("/");
				String neName = alarmName.substring(0, lastSlashIndex);
				String nePort = alarmName.substring(lastSlashIndex + 1);
				LOG.debug("triggerScanOnNotif Ne Name: {} Port: {} jobName: {}", neName, nePort, alarmJobName);
				otdrDao.updateFiberCut(id, true, alarmJobName);

			}

		} catch (OMSSchedulerException ex) {
			LOG.error("OMSSchedulerException- not going to schedule job", ex);
			// Scheduler exceptions are only logged by message; the response keeps its current
			// status.
			if ("Time slots not available. Select Future time.".equals(ex.getMessage())) {
				LOG.debug("response error msg :{}", ex.getMessage(), ex);
			} else if ("Job with same name exists".equals(ex.getMessage())) {
				LOG.debug("response error msg job_name_exists");
			} else {
				LOG.debug("response error msg :{}", ex.getMessage(), ex);
			}

		} catch (Exception ex) {

			LOG.error("Exception thrown while trigger Fast scan :{}", ex);
			// Other failures release the duplicate-filter entry for alarm runs; the response
			// returned below keeps whatever status was set.
			if(!isScanNow) {
				losAlarmFastScanMap.remove(connectionId);
			}
			if(ex instanceof InterruptedException) {
				Thread.currentThread().interrupt();
			}
		}

		if (!isDarkFiber(notifEventDataMapIn) && physicalConnInfo != null) {
			LOG.info("prepareFastScanJob --end--:alarmType={}, PhysicalLink=[ID={}, Name={}]", alarmType,
					physicalConnInfo.getConnectId(), physicalConnInfo.getConnectionName());
		}

		return response;

	}

	/**
	 * Gate before a physical-link scan is scheduled; it returns the same response with Failed on
	 * the first failing check. The implementation and working state check applies only when
	 * isScanNow is present and false. The link must support OTDR. An associated dark fiber must
	 * also support OTDR and have no scan scheduled or in progress on any link it carries, and a
	 * hit sets the conflict flag. An error during that conflict check is logged and swallowed, so
	 * scheduling continues.
	 */
	private OtdrScanScheduleResponse validateOtdrSupportAndImplState(OtdrAsonConnecPrtEntityView physicalConnInfo, Map<String, Object> notifEventDataMapIn, OtdrScanScheduleResponse response) {

		if (notifEventDataMapIn.get("isScanNow") != null && !(boolean) notifEventDataMapIn.get("isScanNow")
				&& (ImplementationState.ImplementationState_implemented.ordinal() != physicalConnInfo.getLinkImplState()
						|| physicalConnInfo.getLinkWorkingState() != WorkingState.WorkingState_normal.ordinal())) {

			LOG.debug(
					"Returning::Not-In-ImplementedState/Normal for otdr scan. physical link [Id={}, Name={}, ImplState={}, WorkState={}]",
					physicalConnInfo.getId(), physicalConnInfo.getGuiLabel(), physicalConnInfo.getLinkImplState(),
					physicalConnInfo.getLinkWorkingState());
			response.setScheduleStatus("Failed");
			return response;
		}

		if (!physicalConnInfo.isOtdrSupported()) {
			LOG.debug("OTDR not supported/configured on PhysicalLink {}. Skipping...", physicalConnInfo);
			response.setScheduleStatus("Failed");
			return response;
		}

		DarkFiberView dfView = darkFiberService.getAssociatedDarkFiberDataForPhysicalLink(physicalConnInfo.getId());
		int dfId = -1;
		if(dfView != null) {
			dfId = dfView.getId();
			if (LOG.isDebugEnabled()) {
				LOG.debug(
						"PHYLINK-DARKFIBER:: Physical link Id={}, DarkFiberId={}, DF-isOtdrSupported={}, DF-AZTX={}, DF-ZATX={}",
						physicalConnInfo.getId(), dfView.getId(), dfView.hasOtdrSupported(), dfView.getaOtdrPort(),
						dfView.getzOtdrPort());
			}

			if (!dfView.hasOtdrSupported()) {
				LOG.info("PHYLINK-DARKFIBER-NO-OTDR:: Physical link Id={}, DarkFiberId={}",
						physicalConnInfo.getId(), dfView.getId());
				response.setScheduleStatus("Failed");
				return response;
			}

			try {
				List<Integer> phyConnIdsAssocWithDfList = darkFiberService.
						getAssociatedPhyLinkIdsForDarkFiber(dfView.getId());


				LOG.info("LOS_AUTOTS-CHECK:PHYLINK-DARKFIBER: PhysicalConns-AssociatedWithDarkFiber={}={}",dfView.getId(), phyConnIdsAssocWithDfList);

				if(phyConnIdsAssocWithDfList.size() > 0 ) {
					List<Long> phyConnsList = otdrScanServiceImpl.
							checkIfOtdrScanAlreadyInProcessForDfAssoicatedPhyLinks(phyConnIdsAssocWithDfList);
					if(phyConnsList.size() > 0 ) {
						LOG.error("LOS_AUTOTS-SKIP:PHYLINK-DARKFIBER: Otdr scan job already scheduled/inprogress for PhysicalLinkIDs={}." +
								"Hence not scheduling otdr scan for {}", phyConnsList, dfView.getId());
						response.setConflict(true);
						response.setScheduleStatus("Failed");
						return response;
					}
					LOG.info("DF-LOSAUTOTSSCAN:: No scheduled/inprogress jobs present for PhysicalConn={},DfId={}",
							physicalConnInfo.getConnectId(), dfView.getId());

				}
			}catch(Throwable te) {
				LOG.error("DF-LOSAUTOTSSCAN:PHYLINK-DARKFIBER: Exception occured while checking otdr scan job on DF associated physicallinks...{}", te.getMessage(), te);
			}

		}

		return response;

	}

	/**
	 * Sets the request's target object to Job Name [name] in the multi-reply session. It then
	 * always sends the stop message, with Success, or Failed when the update threw.
	 */
	public void updateJobNameForFastScanNow(String sessionId, String requestId, String jobName) {

		RequestStatus status = RequestStatus.Success;

		try {
			LOG.debug("updateJobNameForFastScanNow completed, sessionId:{}, requestId:{}, jobName:{}", sessionId, requestId, jobName);
			String[] updatedTargetObject = new String[] { "Job Name [" + jobName + "]" };
			multipleRepliesFactory.updateTargetObjectMessage(sessionId, requestId, updatedTargetObject);
		} catch (Exception ex) {
			LOG.error("Exception while preparing the manual fast scan job, Exception:{}", ex);
			status = RequestStatus.Failed;
		} finally {
			multipleRepliesFactory.createStopOpMessage(sessionId, requestId, status);
		}

	}


	/**
	 * Finds the link for a MON OTDR port label by its last dash-separated segment. For IN or OUT
	 * the segment is cut before the lookup and the labels are suffixed as in handleFastScan. For
	 * LINE the full label is looked up, and the reverse labels simply mirror a and z. Any other
	 * segment returns null, and errors become OtdrException.
	 */
	private OtdrAsonConnecPrtEntityView getPhysicalConnForMonOtdr(String reportedPortFdn) throws OtdrException {
		String reportedPort = "";
		OtdrAsonConnecPrtEntityView physicalConnInfo =null;

		try {
			int index = reportedPortFdn.lastIndexOf("-");
			index++;
			String inOrOut = reportedPortFdn.substring(index, reportedPortFdn.length());

			LOG.debug("getPhysicalConnForMonOtdr reportedPortFdn :{}, inOrOut:{}", reportedPortFdn, inOrOut);

			if ("IN".equalsIgnoreCase(inOrOut) || "OUT".equalsIgnoreCase(inOrOut)) {
				index--;
				reportedPort = reportedPortFdn.substring(0, index);
				physicalConnInfo = otdrScanDbHelper.getPhysicalLinkOtdrInfoBasedOnPortFdn(reportedPort);
				if (physicalConnInfo != null) {
					physicalConnInfo.setaPortUserLabel(physicalConnInfo.getaPortUserLabel() + "-OUT");
					physicalConnInfo.setzPortUserLabel(physicalConnInfo.getzPortUserLabel() + "-IN");
					physicalConnInfo.setA2PortUserLabel(physicalConnInfo.getzPortUserLabel().replace("-IN", "-OUT"));
					physicalConnInfo.setZ2PortUserLabel(physicalConnInfo.getaPortUserLabel().replace("-OUT", "-IN"));

				}
			} else if ("LINE".equalsIgnoreCase(inOrOut)) {
				physicalConnInfo = otdrScanDbHelper.getPhysicalLinkOtdrInfoBasedOnPortFdn(reportedPortFdn);
				if (physicalConnInfo != null) {
					physicalConnInfo.setA2PortUserLabel(physicalConnInfo.getzPortUserLabel());
					physicalConnInfo.setZ2PortUserLabel(physicalConnInfo.getaPortUserLabel());
				}
			}

		} catch (Exception ex) {
			LOG.error("Exception thrown while getting the physicalConnInfo for MonOtdr, Exception:{}", ex);
			throw new OtdrException("Exception thrown while getting the physicalConnInfo for MonOtdr : " + ex);
		}
		LOG.debug("getPhysicalConnForMonOtdr :{}, reportedPort:{}", physicalConnInfo, reportedPort);
		return physicalConnInfo;
	}

	/**
	 * Appends the six OTDR parameters in a fixed order: pulse length, scan range, resolution,
	 * wavelength, average time and profile id. Scan range and average time are flagged as
	 * modified, and the profile id is sent as None and flagged as unmodified. The other three keep
	 * OtdrParameter's default flag.
	 */
	private void setOtdrParamList(List<OtdrParameter> paramList, OtdrProfileObj profileObj) {

		OtdrParameter otdrParam = new OtdrParameter();
		otdrParam.setName("otdrScanPulseLength");
		otdrParam.setValue(profileObj.getPulseLength());
		paramList.add(otdrParam);
		OtdrParameter otdrParam1 = new OtdrParameter();
		otdrParam1.setName("otdrScanRange");
		otdrParam1.setValue(profileObj.getScanRange());
		otdrParam1.setIsModified(true);
		paramList.add(otdrParam1);
		OtdrParameter otdrParam2 = new OtdrParameter();
		otdrParam2.setName("otdrScanResolution");
		otdrParam2.setValue(profileObj.getResolution());
		paramList.add(otdrParam2);
		OtdrParameter otdrParam3 = new OtdrParameter();
		otdrParam3.setName("otdrScanWaveLength");
		otdrParam3.setValue(profileObj.getWaveLength());
		paramList.add(otdrParam3);
		OtdrParameter otdrParam4 = new OtdrParameter();
		otdrParam4.setName("otdrScanAvgTime");
		otdrParam4.setValue(profileObj.getAvgTime());
		otdrParam4.setIsModified(true);
		paramList.add(otdrParam4);
		OtdrParameter otdrParam5 = new OtdrParameter();
		otdrParam5.setName("otdrScanProfileId");
		otdrParam5.setValue("None");
		otdrParam5.setIsModified(false);
		paramList.add(otdrParam5);

	}

	/**
	 * Fastscan_Manual_ (scan now) or Fastscan_Auto_ plus the connection id and the start time with
	 * underscores. The alarm job name and the scheduled job name both come from here, so they match.
	 */
	private static String fastScanJobName(boolean scanNow, long connId, String time) {
		return (scanNow ? "Fastscan_Manual_" : "Fastscan_Auto_") + connId + "_" + time;
	}

	/**
	 * The job name is replaced with Fastscan_Manual_ or Fastscan_Auto_ plus the connection id and
	 * the start time, and that final name is also checked by validateJob.
	 */
	private OtdrScanScheduleResponse scheduleOtdrFastScan(OtdrScanInput otdrScanInput, JobScheduleWrapper jobScheduleWrapperMasterCopy, ScheduleOption scheduleOption, String alarmedPort, Map<String, Object> scanRequiredObjectMap)
			throws OMSSchedulerException, DarkFiberException {

		LOG.info("scheduleOtdrFastScan() --start--");

		long start = new Date().getTime();

		JobScheduleWrapper jobWrapper = new JobScheduleWrapper();
		OtdrScanScheduleResponse otdrScanScheduleResponse = new OtdrScanScheduleResponse();
		String jobName = "";
		boolean isScanNow = false;
		long connectionId = (long)0;
		try {
			if (scanRequiredObjectMap.get("isScanNow") != null ) {
				 isScanNow = (boolean) scanRequiredObjectMap.get("isScanNow");
			}

			connectionId = otdrScanInput.getConnectionId();
			// With SCHEDULE, the initial name from prepareFastScanJob is validated here and the
			// final name is validated again below; prepareFastScanJob always passes SCHEDULE.
			if (ScheduleOption.SCHEDULE.equals(scheduleOption)) {
				LOG.debug("check if job name exists{}", jobScheduleWrapperMasterCopy.getJobDetails().getJobName());
				otdrScanServiceImpl.validateJob(jobScheduleWrapperMasterCopy.getJobDetails().getJobName());
			}

			List<ScanGroup> scanGrpList = new ArrayList<>();
			Map<String, List<ScanGroup>> scanGrpMap = new LinkedHashMap<>(2);
			Map<String, List<ScanGroup>> conflictingInternalGrpMap = new LinkedHashMap<>();

			JobScheduleDetails jobSchedDetails = jobScheduleWrapperMasterCopy.getJobDetails();
			// A missing scheduleMode entry defaults to now and is written back into the job
			// details.
			String schedModeValue = otdrScanServiceImpl.fetchValueFromJobData(jobSchedDetails, "scheduleMode"); // now,later

			if (schedModeValue == null) {
				schedModeValue = "now";
				otdrScanServiceImpl.updateJobData(jobSchedDetails, "scheduleMode", schedModeValue);
			}

			String scanType = "FASTSCAN";
			OtdrScanProfile otdrScanProfile = (OtdrScanProfile) jobScheduleWrapperMasterCopy.getJobDetails().getSchedulerData();

			LOG.debug("Fast OTDR otdrScanProfile:{} ", otdrScanProfile);

			String time = jobScheduleWrapperMasterCopy.getStartTime();
			time = time.replace(":", "_");

			// The final name, for example Fastscan_Auto_42_9_6_0 for an alarm run, uses the
			// connection id of the scan input, which is the dark fiber id for dark-fiber scans.
			jobName = fastScanJobName(isScanNow, connectionId, time);
			if (ScheduleOption.SCHEDULE.equals(scheduleOption)) {
				otdrScanServiceImpl.validateJob(jobName);
			}

			otdrScanScheduleResponse.setJobName(jobName);
			LOG.debug("jobName after modification:{}", jobName);
			// The name must be set on the master copy before the copies below, because
			// copyProperties carries it into the new wrapper and details.
			jobSchedDetails.setJobName(jobName);
			jobScheduleWrapperMasterCopy.setJobCode(1L);

			Map<String, Object> params = new HashMap<>(1);
			LOG.debug("Get DF id for the connId: {}", otdrScanInput.getConnectionId());

			DarkFiberView darkFiberView = null;
			// For a physical link the associated dark fiber is fetched again. One without OTDR
			// support aborts with a translated DF_NOT_ASSOCIATED_TO_OTDR message, which the catch
			// below logs.
			if(!isDarkFiber(scanRequiredObjectMap)) {
				darkFiberView = darkFiberService.getAssociatedDarkFiberDataForPhysicalLink(otdrScanInput.getConnectionId());

				if(darkFiberView != null ) {
					LOG.info("SCHEDCHECK1: PHYLINKDARKFIBER::Physical connection [id={}] associated with darkfiber [id={}],IsOtdrSupportedOnDarkFiber={}",
							otdrScanInput.getConnectionId(),darkFiberView.getId(),darkFiberView.getOtdrSupported());

					if (!darkFiberView.hasOtdrSupported()) {
						String[] i18nMsg = new String[] { darkFiberView.getGuiLabel(), otdrScanInput.getPhysicalConnectionName() };

						OtnI18nMessage failure = i18nMsgFactory.otnI18nMessage("DF_NOT_ASSOCIATED_TO_OTDR", i18nMsg);
						LOG.error("Dark fiber with ID {} is not associated with OTDR ports", darkFiberView.getId());
						throw new DarkFiberException(failure.getMessage());
					}
					int profLookupId = otdrScanInput.getConnectionId();// 1. Init with phylinkid
					profLookupId = darkFiberView.getId(); //2. Use df id
					LOG.info("AUTOSELECTPROFILE:PHYLINK-DF_ASSOC:PhyConnId={} associated with DarkFiber {}. Use DarkFiber to get otdr scan profile details...", otdrScanInput.getConnectionId(), profLookupId);
				}
			}else {
				if(scanRequiredObjectMap.get("darkFiberView") != null ) {
					darkFiberView =	 (DarkFiberView) scanRequiredObjectMap.get("darkFiberView");
				}
			}

			LOG.info("OtdrScan type={},SchedType={}", scanType, schedModeValue);

			// Spring BeanUtils.copyProperties copies matching bean properties from the master into
			// jobWrapper. A fresh JobScheduleDetails then receives the properties of the master's
			// details, so jobWrapper gets its own details object.
			BeanUtils.copyProperties(jobScheduleWrapperMasterCopy, jobWrapper);

			JobScheduleDetails jobScheduleDetailsWrapper = new JobScheduleDetails(jobWrapper.getJobDetails().getJobData(), jobName);
			BeanUtils.copyProperties(jobScheduleWrapperMasterCopy.getJobDetails(), jobScheduleDetailsWrapper);
			jobWrapper.setJobDetails(jobScheduleDetailsWrapper);

			LOG.info("PhyConnId:{}, OtdrScan type:{} SchedType:{}, OtdrScanProfileFromInput:{}", otdrScanInput.getConnectionId(), scanType, schedModeValue,otdrScanProfile);

			String aPortLabel = otdrScanInput.getaPortLabel();
			String a2PortLabel = otdrScanInput.getA2PortLabel();

			List<JobConfiguration> jobConfigs = jobWrapper.getJobDetails().getJobDetailsMap();


			List<Map<String, Object>> finalConflictResultMap = new ArrayList<> (20);
			Integer phyConnId = otdrScanInput.getConnectionId();
			params.clear();

			JobConfiguration jobConfiguration = null;

			// The identity entries differ by connection type. A dark fiber gets DFID and DFNAME,
			// and phyConnId becomes the dark fiber id for the association lookup. A link gets
			// OTDR-PHYSICAL-CONNECTION and its name, plus ASSOCDFID when it runs over a dark
			// fiber.
			if(isDarkFiber(scanRequiredObjectMap)) {
				int dfId = otdrScanInput.getConnectionId();
				jobConfiguration = new JobConfiguration("DFID", String.valueOf(dfId));
				jobConfigs.add(jobConfiguration);

				jobConfiguration = new JobConfiguration("DFNAME", otdrScanInput.getConnectionName());
				jobConfigs.add(jobConfiguration);

				phyConnId = dfId;
			}else {
				jobConfiguration = new JobConfiguration("OTDR-PHYSICAL-CONNECTION", String.valueOf(phyConnId));
				jobConfigs.add(jobConfiguration);

				jobConfiguration = new JobConfiguration("OTDR-PHYSICAL-CONNECTION-NAME", otdrScanInput.getConnectionName());
				jobConfigs.add(jobConfiguration);

				if(darkFiberView != null) {
					jobConfiguration = new JobConfiguration("ASSOCDFID", String.valueOf(darkFiberView.getId()));
					jobConfigs.add(jobConfiguration);
				}
			}

			PhysicalLinkOtdrAssocEntity otdrAssocEntity = otdrScanDbHelper.getOtdrPortAssociationEntity(phyConnId.intValue());

			StringBuilder jobConfigSuffixCSV = new StringBuilder();

			// The scan group carries the direction and the source and destination NEs for the
			// alarmed port. When it is null, no conflict search or direction entries are added and
			// the suffix CSV stays empty.
			ScanGroup scanGroup = getScanGroup(scanGrpMap, alarmedPort, otdrScanInput, otdrAssocEntity, scanRequiredObjectMap);

			LOG.debug("OtdrFastScan scanGroup:{}", scanGroup);

			int srcOtnNeID = -1;
			int destOtnNeId = -1;
			String srcNeName = "";
			String destNeName = "";

			if(scanGroup != null) {

				String portDirection = scanGroup.getPortDirection();

				if (isDarkFiber(scanRequiredObjectMap)) {
					otdrScanServiceImpl.fetchJobConflictMapForDarkfibers(scanGroup, phyConnId, finalConflictResultMap);
				} else {
					otdrScanServiceImpl.fetchJobConflictMap(scanGroup, phyConnId, finalConflictResultMap);
				}

				jobConfigSuffixCSV.append(portDirection).append(",");

				LOG.debug("OtdrFastScan jobConfigSuffixCSV:{}, portDirection:{}",jobConfigSuffixCSV,portDirection);

				otdrScanServiceImpl.buildJobConfigFromScanGroup(jobConfigs, scanGroup, portDirection);
				prepareJobConfigurationOfExtAssoc(otdrAssocEntity, scanGroup, jobConfigs, portDirection);

				srcOtnNeID = scanGroup.getSrcOtnNeId();
				destOtnNeId = scanGroup.getDestOtnNeId();
				srcNeName = scanGroup.getSrcNE();
				destNeName = scanGroup.getDestNE();
			}

			// OTDR_JOBCONFIG_SUFFIX_CSV lists the scanned directions with a trailing comma, for
			// example AZTX, for one group.
			jobConfigs.add(otdrScanServiceImpl.buildJobConfiguration("OTDR_JOBCONFIG_SUFFIX_CSV", jobConfigSuffixCSV.toString()));

			LOG.info("Source OTN-NEID={}, Dest OTN-NEID={}",srcOtnNeID,destOtnNeId);
			// Source and destination NE entries are added only for positive ids; -1 means no scan
			// group supplied one.
			if (srcOtnNeID > 0) {
				jobConfigs.add(otdrScanServiceImpl.buildJobConfiguration("OTDR_PORT_OTNNE_ID_SRC", String.valueOf(srcOtnNeID)));
				jobConfigs.add(otdrScanServiceImpl.buildJobConfiguration("OTDR_PORT_NE_NAME_SRC", String.valueOf(srcNeName)));
			}
			if (destOtnNeId > 0) {
				jobConfigs.add(otdrScanServiceImpl.buildJobConfiguration("OTDR_PORT_OTNNE_ID_DEST", String.valueOf(destOtnNeId)));
				jobConfigs.add(otdrScanServiceImpl.buildJobConfiguration("OTDR_PORT_NE_NAME_DEST", String.valueOf(destNeName)));
			}

			// A conflict only adds the connection name to the response; scheduling still goes
			// ahead.
			boolean conflict = otdrScanServiceImpl.findConflicts(jobWrapper, finalConflictResultMap, otdrScanInput.getJobDetailsId());
			LOG.debug("job details after call to addOtdrConfig :{}", jobWrapper.getJobDetails());

			if (conflict) {
				otdrScanScheduleResponse.getPhysicaConnectionNames().add(otdrScanInput.getConnectionName());
			}

			otdrScanServiceImpl.addScanGrpList(scanGrpMap, scanGrpList, aPortLabel, a2PortLabel);

			conflictingInternalGrpMap.put(otdrScanInput.getConnectionName(), scanGrpList);
			String connType = "";
			if(isDarkFiber(scanRequiredObjectMap)) {
				connType = "DarkFiber";
			} else {
				connType = "PhysicalConn";
			}

			OtdrInternalPhysicalConnGroup otdrInternalPhysicalConnGroup = new OtdrInternalPhysicalConnGroup(jobWrapper, otdrScanInput.getConnectionName(),
					otdrScanInput.getConnectionId(), connType, scanGrpMap, aPortLabel, a2PortLabel, otdrScanInput.getJobDetailsId());
			scanGrpMap.clear();
			JobScheduleWrapper finalJobScheduleWrapper = null;

			// The final wrapper is the group's wrapper when the group's id equals the scan input's
			// id, and its job data also receives otdrProfileObj and neUserLabel. Otherwise it
			// stays null, and schedulefastScanJob reports Failed.
			if (otdrScanInput.getConnectionId().equals(otdrInternalPhysicalConnGroup.getConnectionId())) {
				finalJobScheduleWrapper = otdrInternalPhysicalConnGroup.getJobScheduleWrapper();
				OtdrProfileObj otdrProfileObj = (OtdrProfileObj) scanRequiredObjectMap.get("otdrProfileObj");
				finalJobScheduleWrapper.getJobDetails().getJobData().put("otdrProfileObj", otdrProfileObj);
				finalJobScheduleWrapper.getJobDetails().getJobData().put("neUserLabel", (String) scanRequiredObjectMap.get("neUserLabel"));
				LOG.debug("finalJobScheduleWrapper  :{}", finalJobScheduleWrapper);
			}

			LOG.info("Performing {}", scheduleOption);
			schedulefastScanJob(finalJobScheduleWrapper, otdrScanScheduleResponse, jobWrapper);

			// The alarm entry is released once schedulefastScanJob returns without throwing; the
			// catch below releases it when scheduling throws.
			if(!isScanNow) {
				LOG.debug("After schedule job for connectionId : {} and cleaning this losAlarmFastScanMap:{}",connectionId, losAlarmFastScanMap);
				losAlarmFastScanMap.remove(connectionId);
			}

			// Runs only when scheduling did not throw; it reads the job details back by the final
			// name.
			postProcessFastScanScheduleJob(finalJobScheduleWrapper, jobScheduleWrapperMasterCopy, otdrScanInput.getConnectionId(), scheduleOption, scanRequiredObjectMap,
					jobName, otdrScanScheduleResponse);

		} catch (Exception ex) {
			LOG.error(" Exception thrown while scheduling the Fast scan job:{} ", ex);
			if(!isScanNow) {
				losAlarmFastScanMap.remove(connectionId);
			}
			if(ex instanceof InterruptedException) {
				Thread.currentThread().interrupt();
			}
		}

		long end = new Date().getTime();

		LOG.info("scheduleOtdrFastScan(): Scheduling OTDR Fast scan Completed:{} ---end---", (end - start));

		return otdrScanScheduleResponse;
	}

	/**
	 * Adds one OTDRPORTEXTASSOC-<direction> entry holding the externally associated OTDR port for
	 * the scan group's direction, for example OTDRPORTEXTASSOC-AZTX with the AzTx port. Nothing is
	 * added when there is no association, no direction, or a blank port for that direction.
	 */
	private void prepareJobConfigurationOfExtAssoc(PhysicalLinkOtdrAssocEntity otdrAssocEntity, ScanGroup scanGroup, List<JobConfiguration> jobConfigs, String portDirection) {

		try {
			JobConfiguration jobConfiguration = null;
			if (otdrAssocEntity != null && scanGroup.getPortDirection() != null) {
				if ("AZTX".equalsIgnoreCase(scanGroup.getPortDirection()) && StringUtils.isNotBlank(otdrAssocEntity.getOtdrPortAzTx())) {
					jobConfiguration = new JobConfiguration("OTDRPORTEXTASSOC-" + portDirection, otdrAssocEntity.getOtdrPortAzTx());
					jobConfigs.add(jobConfiguration);
				} else if ("AZRX".equalsIgnoreCase(scanGroup.getPortDirection()) && StringUtils.isNotBlank(otdrAssocEntity.getOtdrPortAzRx())) {
					jobConfiguration = new JobConfiguration("OTDRPORTEXTASSOC-" + portDirection, otdrAssocEntity.getOtdrPortAzRx());
					jobConfigs.add(jobConfiguration);
				} else if ("ZARX".equalsIgnoreCase(scanGroup.getPortDirection()) && StringUtils.isNotBlank(otdrAssocEntity.getOtdrPortZaRx())) {
					jobConfiguration = new JobConfiguration("OTDRPORTEXTASSOC-" + portDirection, otdrAssocEntity.getOtdrPortZaRx());
					jobConfigs.add(jobConfiguration);
				} else if ("ZATX".equalsIgnoreCase(scanGroup.getPortDirection()) && StringUtils.isNotBlank(otdrAssocEntity.getOtdrPortZaTx())) {
					jobConfiguration = new JobConfiguration("OTDRPORTEXTASSOC-" + portDirection, otdrAssocEntity.getOtdrPortZaTx());
					jobConfigs.add(jobConfiguration);
				}
			}
		} catch (Exception ex) {
			LOG.error(" Exception thrown while preparing jobConfig list of External associated entity for Fast scan job:{} ", ex);
			if(ex instanceof InterruptedException) {
				Thread.currentThread().interrupt();
			}
		}

	}

	/**
	 * Submits the wrapper as an OTDR-SCAN-JOB and marks SUCCESS; a null wrapper marks Failed
	 * without calling the scheduler. A scheduler error marks Failed and is rethrown as
	 * OMSSchedulerException. When the message mentions job_schedule_future_date, it is translated
	 * to OTDR_SCHED_SCAN_TIME_EXPIRED with the requested start and the current time.
	 */
	private void schedulefastScanJob(JobScheduleWrapper finalJobScheduleWrapper, OtdrScanScheduleResponse otdrScanScheduleResponse, JobScheduleWrapper jobWrapper)
			throws OMSSchedulerException {
		try {
			if(finalJobScheduleWrapper != null) {
				schedulerService.scheduleJob("OTDR-SCAN-JOB", finalJobScheduleWrapper);
				otdrScanScheduleResponse.setScheduleStatus("SUCCESS");
			} else {
				otdrScanScheduleResponse.setScheduleStatus("Failed");
			}
		} catch (Exception ex) {
			String errReason = ex.getMessage();
			otdrScanScheduleResponse.setScheduleStatus("Failed");
			LOG.error("OTDRFASTSCAN-STATUS: Exception: SchedulerException:{}", errReason, ex);
			if (StringUtils.isNotBlank(errReason) && errReason.contains("job_schedule_future_date") && jobWrapper != null) {
				String[] i18nMsg = { (jobWrapper.getStartDate() + "-" + jobWrapper.getStartTime()), new Date().toString() };
				OtnI18nMessage failure = i18nMsgFactory.otnI18nMessage("OTDR_SCHED_SCAN_TIME_EXPIRED", i18nMsg);
				throw new OMSSchedulerException(failure.getMessage());
			}
			throw new OMSSchedulerException(ex.getMessage());

		}
	}

	/**
	 * Records the scheduled job for the job list. The result map holds the connection id mapped to
	 * the job-details id, and key -1 mapped to the id returned by postProcessSchedule. The object
	 * type is DF_OTDR_SCAN for dark fibers and OTDR_SCAN otherwise, and the user comes from
	 * OTDR_SCAN_TRIGGERED_USER in the master job data.
	 */
	private void postProcessFastScanScheduleJob(JobScheduleWrapper finalJobScheduleWrapper, JobScheduleWrapper jobScheduleWrapperMasterCopy, Integer connectionId, ScheduleOption scheduleOption,
			Map<String, Object> scanRequiredObjectMap, String jobName, OtdrScanScheduleResponse otdrScanScheduleResponse) {

		JobDetails jobDetails = null;

		String jobDetJobName = "";
		Map<Integer, JobDetails> jobDetailsMap = new HashMap<> (1);
		Map<Integer, Long> jobDetailsIdMap = new LinkedHashMap<> ();
		String userName = "";

		try {
			String scanType = "FASTSCAN";
			userName = (String) jobScheduleWrapperMasterCopy.getJobDetails().getJobData().get("OTDR_SCAN_TRIGGERED_USER");

			if(finalJobScheduleWrapper != null && finalJobScheduleWrapper.getJobDetails() != null) {
				jobDetJobName = finalJobScheduleWrapper.getJobDetails().getJobName();
				LOG.debug("jobName is {}", jobDetJobName);
				jobDetails = jobDetailService.find(jobDetJobName);
			}else {
				LOG.debug("Job Details is not present");
			}

			if (jobDetails != null ) {
				jobDetailsMap.put(connectionId, jobDetails);
				jobDetailsIdMap.put(connectionId, jobDetails.getId());
			}

			if (ScheduleOption.SCHEDULE.equals(scheduleOption)) {
				// The TreeSet keeps next fire times in ascending order, so its first element is
				// the earliest. When no job details were found the set is empty, next throws, and
				// the catch leaves the result without the -1 entry.
				Set<Date> minDate = new TreeSet<>();
				for (Map.Entry<Integer, JobDetails> entry : jobDetailsMap.entrySet()) {
					minDate.add(entry.getValue().getNextFireTime());
				}

				if(isDarkFiber(scanRequiredObjectMap)) {
					Long jobId = otdrScanServiceImpl.postProcessSchedule(jobDetailsMap, jobName, userName, JOB_LIST_DB_ENUMS.OBJECT_TYPE.DF_OTDR_SCAN.ordinal(), scanType, jobScheduleWrapperMasterCopy.getFrequency().getType().ordinal(), minDate.iterator().next());
					jobDetailsIdMap.put(-1, jobId);
				}else {
					Long jobId = otdrScanServiceImpl.postProcessSchedule(jobDetailsMap, jobName, userName, JOB_LIST_DB_ENUMS.OBJECT_TYPE.OTDR_SCAN.ordinal(), scanType, jobScheduleWrapperMasterCopy.getFrequency().getType().ordinal(), minDate.iterator().next());
					jobDetailsIdMap.put(-1, jobId);
				}
			}

		} catch (Exception ex) {
			LOG.error(" Exception thrown while processing the fast scan job after schedule :{} ", ex);
			if(ex instanceof InterruptedException) {
				Thread.currentThread().interrupt();
			}
		}

		otdrScanScheduleResponse.setResult(jobDetailsIdMap);

	}

	/**
	 * Picks the scan direction for the alarmed port label and creates the scan group. For a link,
	 * the label is matched against a, z, a2 and z2, and the labels handed to createScanGroup are
	 * reordered so the first is the scanning end. z gives AZRX with a and z swapped, a2 gives ZATX
	 * with a2 and z2, and z2 gives ZARX with z2 and a2. For a dark fiber, the entity's a or z port
	 * and node become source and destination, with -OUT and -IN appended to the ports.
	 */
	private ScanGroup getScanGroup(Map<String, List<ScanGroup>> scanGrpMap, String portLabel, OtdrScanInput otdrScanInput, PhysicalLinkOtdrAssocEntity otdrAssocEntity,
			Map<String, Object> scanTypeMap) throws OtdrException {

		String portDirection = "";
		ScanGroup scanGroup = null;
		boolean isMonOtdrDepPack = false;
		String darkFiberAssociatedPortDirection = "";

		try {
			if (!isDarkFiber(scanTypeMap)) {
				String aPortLabel = otdrScanInput.getaPortLabel();
				String zPortLabel = otdrScanInput.getzPortLabel();
				String a2PortLabel = otdrScanInput.getA2PortLabel();
				String z2PortLabel = otdrScanInput.getZ2PortLabel();

				// An absent isScanNow key is treated as an alarm-triggered run.
				if (scanTypeMap != null && !scanTypeMap.isEmpty() && !Boolean.TRUE.equals(scanTypeMap.get("isScanNow"))) {
					isMonOtdrDepPack = scanTypeMap.get("isMonOtdrPack") != null ? (boolean) scanTypeMap.get("isMonOtdrPack") : false;
				}

				LOG.debug("getScanGroup for portlabel:{}, aPortLabel:{},zPortLabel:{}, a2PortLabel:{}, z2PortLabel:{}" , portLabel, aPortLabel, zPortLabel, a2PortLabel, z2PortLabel);

				if (portLabel != null) {
					if (portLabel.equalsIgnoreCase(aPortLabel)) {
						portDirection = "AZTX"; //Direction
					} else if (portLabel.equalsIgnoreCase(zPortLabel)) {
						portDirection = "AZRX";
						String tempPortLabel = aPortLabel;
						aPortLabel = zPortLabel;
						zPortLabel = tempPortLabel;
						darkFiberAssociatedPortDirection = "ZATX";
					} else if (portLabel.equalsIgnoreCase(a2PortLabel)) {
						portDirection = "ZATX";
						aPortLabel = a2PortLabel;
						zPortLabel = z2PortLabel;
					} else if (portLabel.equalsIgnoreCase(z2PortLabel)) {
						portDirection = "ZARX";
						aPortLabel = z2PortLabel;
						zPortLabel = a2PortLabel;
						darkFiberAssociatedPortDirection = "AZTX";
					}
				}

				// When the link runs over a dark fiber, the receive directions AZRX and ZARX are
				// replaced by the dark fiber's transmit direction from the other end, ZATX and
				// AZTX respectively; transmit directions stay as they are.
				DarkFiberView darkFiberView = darkFiberService.getAssociatedDarkFiberDataForPhysicalLink(otdrScanInput.getConnectionId());
				if(darkFiberView != null && !darkFiberAssociatedPortDirection.isBlank()) {
					LOG.debug("getScangroup() darkFiberView:{}, darkFiberAssociatedPortDirection:{}, portDirection:{}", darkFiberView, darkFiberAssociatedPortDirection, portDirection);
					portDirection = darkFiberAssociatedPortDirection;
				}

				scanGroup = otdrScanServiceImpl.createScanGroup(scanGrpMap, aPortLabel, zPortLabel, otdrScanInput.getConnectionId(), portDirection, otdrAssocEntity, darkFiberView);
			} else {
				String aPortLabel = otdrScanInput.getaPortLabel();
				String zPortLabel = otdrScanInput.getzPortLabel();

				DarkFiber darkFiberEntity = darkFiberDao.getDarkFiberBasedOnId(otdrScanInput.getConnectionId());

				String sourcePort = "";
				String destport = "";
				String sourceNe = "";
				String destNe = "";

				if (portLabel.equalsIgnoreCase(aPortLabel)) {
					portDirection = "AZTX"; //Direction
					sourcePort = darkFiberEntity.getaPort();
					destport = darkFiberEntity.getzPort();
					sourceNe = darkFiberEntity.getaNode();
					destNe = darkFiberEntity.getzNode();
				} else if (portLabel.equalsIgnoreCase(zPortLabel)) {
					portDirection = "ZATX"; //Direction
					sourcePort = darkFiberEntity.getzPort();
					destport = darkFiberEntity.getaPort();
					sourceNe = darkFiberEntity.getzNode();
					destNe = darkFiberEntity.getaNode();
				}

				LOG.debug("getScanGroup for dark fiber portlabel:{}, aPortLabel:{},zPortLabel:{},sourcePort:{}, destport:{}, darkFiberEntity:{}", portLabel, aPortLabel, zPortLabel, sourcePort, destport, darkFiberEntity);

				// The OTDR port is the part after the last slash, so NE1/OTDR-1 gives OTDR-1. Both
				// portLabel and the dark fiber entity must be non-null here.
				String otdrPort = portLabel.substring(portLabel.lastIndexOf("/")+1, portLabel.length());
				scanGroup = otdrScanServiceImpl.createScanGroupForDarkFiber(scanGrpMap, otdrPort, sourceNe, sourcePort + "-OUT", destNe, destport + "-IN", otdrScanInput.getConnectionId(), portDirection, darkFiberEntity);
			}

		} catch (Exception ex) {
			LOG.error("Exception thrown while creating scanGroup Exception:{}",ex);
			throw new OtdrException("Exception thrown while creating scanGroup for connectionId:" + otdrScanInput.getConnectionId() + " portlabel:" + portLabel);
		}

		return scanGroup;

	}

	/**
	 * Entry point for a user-requested fast scan. It opens a multi-reply operation for the HTTP
	 * session and refuses when file processing is not allowed. It then validates the request, maps
	 * a dark-fiber port to its OTDR port, builds a synthetic alarm map with isScanNow true, and
	 * runs handleFastScan. The reply's target object is updated with the job name or the failure
	 * reason. The finally block sends the stop message on every exit, including the early returns.
	 */
	public OtdrRequestOrResponse manualFastScanNow(String portLabel, HttpServletRequest httpServletRequest, String connectionType, String connectionId) {

		Map<String, Object> requestMap = new HashMap<>();
		OtdrRequestOrResponse scanResponse = new OtdrRequestOrResponse();

		HttpSession httpSession = httpServletRequest.getSession();
		SessionDetails userSessionDetail = secBean.getUserDetails(httpSession);
		String remoteUser = null;
		if (userSessionDetail != null) {
			remoteUser = userSessionDetail.getClientId();
		} else {
			remoteUser = "Unknown";
		}

		LOG.debug("OtdrFastScanService Final test Operator {} ", remoteUser);

		String requestId = multipleRepliesFactory.createUniqueRequestId();
		String jobName = "";
		RequestStatus status = RequestStatus.Success;
		String[] updatedTargetObject = new String[] {};
		// The operation is used only to log the activity when scans are blocked by the file system
		// threshold.
		WdmOperation operation = operationFactory.createOperation("File System Alert Management During Scheduled Scan");
		String toasterMsg= "Success";
		try {
			ExecInfo exInfo = multipleRepliesFactory.createExecInfo(RequestMethod.POST, httpServletRequest.getRequestURI(), portLabel);

			String clientHost = "Unknown";
			if (httpServletRequest.getRemoteHost() != null) {
				clientHost = httpServletRequest.getRemoteHost();
			}

			String operator = " ";
			if (httpServletRequest.getRemoteUser() != null) {
				operator = httpServletRequest.getRemoteUser();
			}

			ClogInfo clogI = multipleRepliesFactory.createClogInfo("OTN", "OTN", operator, clientHost);
			String[] targetObjects = new String[] { "Job Name [" + jobName + "]" };//TO do i18n

			// When file processing is blocked, a start message with the blocked reason is sent,
			// toasterMsg becomes Failed, and the thrown GenericException is caught below. The
			// finally block then writes the ERROR response and logs the activity.
			if(!otnFileProcessManager.isFileProcessingAllowed()) {
                targetObjects = new String[] { "OTDR Fast Scan Job not permitted due to File system reached threshold level"};

                if ("DarkFiber".equalsIgnoreCase(connectionType)) {
                    targetObjects = new String[] { "OTDR Fast Scan Job on dark Fibers is not permitted due to File system reached threshold level"};
                }
                String message = "OTDR Fast Scan Job";
                requestId = multipleRepliesFactory.createStartOpMessage(httpSession.getId(), requestId, message, targetObjects, exInfo, clogI);
                scanResponse.setStatus("ERROR");
                scanResponse.setMessage("File System reached threshold level.No Further scans are allowed. Please contact admin");
                status = RequestStatus.Failed;
                toasterMsg = "Failed";
                throw new GenericException("File System reached threshold level.No Further scans are allowed. Please contact admin");
            }

			// The start message shows Job Name [] because the job name is not yet known; the
			// target object is updated once handleFastScan returns.
			requestId = multipleRepliesFactory.createStartOpMessage(httpSession.getId(), requestId, "OTDR Fast Scan Job", targetObjects, exInfo, clogI);

			Boolean isFastScanEnable = otdrScanConfigUtil.getSystemPreferencesValueAsBoolean("ENABLE_FAST_OTDR");
			// The response status becomes ERROR on the first failed check; the ENABLE_FAST_OTDR
			// preference must be set.
			scanResponse = validateManualFastScanPayLoad(isFastScanEnable, scanResponse, status, portLabel, connectionType, connectionId);

			if("ERROR".equalsIgnoreCase(scanResponse.getStatus())) {
				updatedTargetObject = new String[]{"Scan has not scheduled, Reason: [" + scanResponse.getMessage() + "]"};//TO do i18n
				multipleRepliesFactory.updateTargetObjectMessage(httpSession.getId(), requestId, updatedTargetObject);
				return scanResponse;
			}

			boolean isDarkFiber = "DarkFiber".equalsIgnoreCase(connectionType);

			if (isDarkFiber) {

				int dfId = Integer.parseInt(connectionId);

				DarkFiberView darkFiberView = darkFiberService.getDarkFiberDataByDfId(dfId);
				scanResponse = validateDarkFiberManualfastScanPayload(darkFiberView, scanResponse, portLabel, connectionId);


				if ("ERROR".equalsIgnoreCase(scanResponse.getStatus())) {
					return scanResponse;
				}
				// The port part of the label is cut at its first dash and compared with the dark
				// fiber's a port label, so NE1/P5-OUT gives P5. The label then becomes
				// NE/aOtdrPort or NE/zOtdrPort, so handleFastScan sees the OTDR port itself.
				String neUserLabel = portLabel != null ? portLabel.substring(0, portLabel.lastIndexOf("/")) : "";
				String portUserLabel = portLabel != null ? portLabel.substring(portLabel.lastIndexOf("/") + 1, portLabel.length()) : "";
				portUserLabel = portUserLabel.substring(0,portUserLabel.indexOf("-"));
				if(darkFiberView != null) {
					String aPortLabel = darkFiberView.getaPortLabel();
					String zPortLabel = darkFiberView.getzPortLabel();

					if(portUserLabel.equalsIgnoreCase(aPortLabel)) {
						portLabel = neUserLabel + "/" + darkFiberView.getaOtdrPort();
					}else {
						portLabel = neUserLabel + "/" + darkFiberView.getzOtdrPort();
					}
				}

				LOG.debug("OTDR dark fiber portLabel:{}", portLabel);
			}


			// The connection id is stored as an Integer for dark fibers, matching the cast in
			// handleFastScan, and as a Long otherwise; a blank id for a link is left out.
			prepareRequestMap(requestMap, portLabel, remoteUser);
			requestMap.put("isScanNow", true);
			requestMap.put("sessionId", httpSession.getId());
			requestMap.put("requestId", requestId);
			requestMap.put("connectionType", connectionType);
			if(isDarkFiber) {
				int connId = Integer.parseInt(connectionId);
				requestMap.put("connectionId", connId);
			}else if (!StringUtils.isBlank(connectionId)) {
			    long connId = Long.parseLong(connectionId);
			    requestMap.put("connectionId", connId);
			}

			// handleFastScan reaches prepareProfileParamForFastScan, which reads sessionId and
			// requestId from this map to push the job name to this same reply.
			Map<String, Object> fastScanResponseMap = handleFastScan(requestMap);
			scanResponse = (OtdrRequestOrResponse) fastScanResponseMap.get("OtdrRequestOrResponse");
			OtdrScanScheduleResponse scanScheduleResponse = (OtdrScanScheduleResponse)fastScanResponseMap.get("OtdrScanScheduleResponse");
			if(scanScheduleResponse != null) {
				LOG.debug("Fast scan commet log jobName:{}, scanResponse:{}",scanScheduleResponse.getJobName(), scanResponse);
			}
			// jobName stays empty unless the response map holds a non-null
			// OtdrScanScheduleResponse.
			jobName = scanScheduleResponse != null ? scanScheduleResponse.getJobName() : jobName;


			updatedTargetObject = new String[] { "Job Name [" + jobName + "]" };//TO do i18n
			// A Failed result from handleFastScan prefixes the message and sets the request status
			// to Failed for the stop message.
			if ("Failed".equalsIgnoreCase(scanResponse.getStatus())) {
				updatedTargetObject = new String[]{"Scan has not scheduled, Reason: [" + scanResponse.getMessage() + "]"};//TO do i18n
				status = RequestStatus.Failed;

				scanResponse.setMessage("Fast Scan has not scheduled, Reason: " + scanResponse.getMessage());
				multipleRepliesFactory.updateTargetObjectMessage(httpSession.getId(), requestId, updatedTargetObject);

			}else {
				multipleRepliesFactory.updateTargetObjectMessage(httpSession.getId(), requestId, updatedTargetObject);
			}
		} catch (Exception ex) {
			LOG.error("Exception while preparing the manual fast scan job for portLabel :{}, Exception:{}", portLabel, ex);
		}finally {

			// Only the file-system branch sets toasterMsg to Failed. This overrides the response
			// with the ERROR status and the threshold message, and records the blocked scan on the
			// operation.
			if (i18nMsgFactory != null && toasterMsg.equalsIgnoreCase("Failed")){
				status = RequestStatus.Failed;
				scanResponse.setStatus("ERROR");
				scanResponse.setMessage("File System reached threshold level.No Further scans are allowed. Please contact admin");
				operation.logActivity("File System reached threshold level", new String[] { "File System reached threshold level.No Further scans are allowed. Please contact admin" });
				operation.getActivityLogProxy().setLogEnabled(true);
				operation.addOperationLogMessage(i18nMsgFactory.otnI18nMessage("I18N_GIS_SCAN_BLOCKED"));
				operation.setResponseStatus(12);
			}
			multipleRepliesFactory.createStopOpMessage(httpSession.getId(), requestId, status);
		}
		return scanResponse;

	}

	/**
	 * Checks, in order, the fast-scan preference, a non-blank portLabel, a non-blank
	 * connectionType, and for DarkFiber a non-blank connectionId. The first failure sets ERROR and
	 * a message on the given response and returns it; if every check passes, the response is
	 * returned unchanged.
	 */
	private OtdrRequestOrResponse validateManualFastScanPayLoad(boolean isFastScanEnable, OtdrRequestOrResponse scanResponse, RequestStatus status, String portLabel, String connectionType, String connectionId) {

		if (!isFastScanEnable) {
			LOG.error("Fast scan should be enabled then only fast scan should be trigger isFastScanEnable:{}", isFastScanEnable);
			scanResponse.setMessage("Fast scan should be enabled, then only fast scan should be trigger");
			scanResponse.setStatus("ERROR");
			status = RequestStatus.Failed;
			return scanResponse;
		}

		if (portLabel == null || portLabel.isBlank()) {
			LOG.error("portLabel should not be null OR blank, portLabel:{}", portLabel);
			scanResponse.setMessage("portLabel should not be null OR blank, portLabel: " + portLabel);//TO do i18n
			scanResponse.setStatus("ERROR");
			status = RequestStatus.Failed;
			return scanResponse;
		}

		LOG.debug("manual fast scan connetionType:{}, connectionId:{}",connectionType, connectionId);

		if (connectionType == null || connectionType.isBlank()) {
			LOG.error("connectionType should not be null OR blank, connectionType:{}", connectionType);
			scanResponse.setMessage("connectionType should not be null OR blank, connectionType: " + connectionType);//TO do i18n
			scanResponse.setStatus("ERROR");
			status = RequestStatus.Failed;
			return scanResponse;
		}

		boolean isDarkFiber = "DarkFiber".equalsIgnoreCase(connectionType);

		if(isDarkFiber && (connectionId == null || connectionId.isBlank())) {
			LOG.error("connectionId should not be null OR blank for DarkFiber, connectionId:{}", connectionId);
			scanResponse.setMessage("connectionId should not be null OR blank for DarkFiber, connectionId: " + connectionId);
			scanResponse.setStatus("ERROR");
			status = RequestStatus.Failed;
			return scanResponse;
		}

		return scanResponse;

	}

	/**
	 * Requires OTDR support on the dark fiber and a non-blank OTDR port on the end the port
	 * belongs to. The end is a when the port part up to its first dash equals the a port label,
	 * and z otherwise. Failures set ERROR; exceptions, such as a port part with no dash, are
	 * logged and the response is returned as it is.
	 */
	private OtdrRequestOrResponse validateDarkFiberManualfastScanPayload(DarkFiberView darkFiberView, OtdrRequestOrResponse scanResponse, String portLabel, String connectionId) {

		try {
			if (!darkFiberView.hasOtdrSupported()) {
				LOG.debug("OTDR not supported/configured on DarkFiber {}. Skipping...", darkFiberView.getGuiLabel());
				scanResponse.setMessage("OTDR not supported/configured on DarkFiber, check the connection configuration, connectionId: " + connectionId);//TO do i18n
				scanResponse.setStatus("ERROR");
				return scanResponse;
			}

			String neUserLabel = portLabel.substring(0, portLabel.lastIndexOf("/"));
			String portUserLabel = portLabel.substring(portLabel.lastIndexOf("/") + 1);
			portUserLabel = portUserLabel.substring(0,portUserLabel.indexOf("-"));


			if(darkFiberView == null) {
				return scanResponse;
			}

			String aPortLabel = darkFiberView.getaPortLabel();
			String zPortLabel = darkFiberView.getzPortLabel();

			if(portUserLabel.equalsIgnoreCase(aPortLabel)) {
				if(darkFiberView.getaOtdrPort() != null && !darkFiberView.getaOtdrPort().isBlank()) {
					return scanResponse;
				}else {
					LOG.debug("OTDR port has not configured on this NE : {}, for the connection:{}", neUserLabel, darkFiberView.getGuiLabel());
					scanResponse.setMessage("OTDR port has not configured on this NE: " + neUserLabel + ", check the connection configuration, connectionId: " + connectionId);//TO do i18n
					scanResponse.setStatus("ERROR");
					return scanResponse;
				}
			}else {
				if(darkFiberView.getzOtdrPort() != null && !darkFiberView.getzOtdrPort().isBlank()) {
					return scanResponse;
				}else {
					LOG.debug("OTDR port has not configured on this NE : {}, for the connection:{}", neUserLabel, darkFiberView.getGuiLabel());
					scanResponse.setMessage("OTDR port has not configured on this NE: " + neUserLabel + ", check the connection configuration, connectionId: " + connectionId);//TO do i18n
					scanResponse.setStatus("ERROR");
					return scanResponse;
				}
			}

		} catch (Exception ex) {
			LOG.error("Exception thrown while validating the Dark fiber manual fast scan payload for portLabel : {}, Exception:{} ", portLabel, ex);
		}
		return scanResponse;

	}

	/**
	 * Builds the fields an alarm notification would carry, so handleFastScan can treat a manual
	 * request like an alarm. additionalInfo becomes Manual,AFFECTING,<portLabel>,OTS with the port
	 * label as the third field; nativeProbCause is LD Input LOS and severity is Critical. aid gets
	 * the port part, and ne and node get the NE part. portLabel must contain a slash, or the
	 * substring calls throw.
	 */
	private void prepareRequestMap(Map<String, Object> requestMap, String portLabel, String remoteUser) {

		StringJoiner sj = new StringJoiner(",");
		sj.add("Manual");
		sj.add("AFFECTING");
		sj.add(portLabel);
		sj.add("OTS");

		String neUserLabel = portLabel.substring(0, portLabel.lastIndexOf("/"));
		String portUserLabel = portLabel.substring(portLabel.lastIndexOf("/") + 1, portLabel.length());
		String[] portArray = portLabel.split("/");

		requestMap.put("nativeProbCause", "LD Input LOS");
		requestMap.put("additionalInfo", sj.toString());
		requestMap.put("severity", "Critical");

		if (portArray.length > 1) {
			requestMap.put("aid", portUserLabel);
		}
		if (portArray.length > 0) {
			requestMap.put("ne", neUserLabel);
			requestMap.put("node", neUserLabel);
		}
		requestMap.put("remoteUser", remoteUser);

	}


	/**
	 * Tells whether the pack at the link's A end is in the configured non-profile pack list. It
	 * looks up the link by the reported label and takes its A port label, or the reported label
	 * when no link is found. The pack type is resolved from the NE and port parsed out of that
	 * label, and any exception gives false.
	 */
	protected boolean isPsiCLNE(Map<String, Object> notifEventDataMapIn) {
		boolean isPsiClNe = false;
		String aPortLabel = "";
		try {
			String additionalInfoField = (String) notifEventDataMapIn.get("additionalInfo");
			String[] addInfoArr = additionalInfoField.split(",");
			String reportedPortFdn = addInfoArr[2];// ByAlarmedNe field is  of format neName-packname-port

			LinkedList<String> alarmNePortList = getAlarmNEandPort(notifEventDataMapIn);
			String alarmedNe = alarmNePortList.getFirst();
			String alarmedPort =alarmNePortList.getLast();

			String srcCircuitPackType = otdrScanServiceImpl.getCirucitPackName(alarmedNe, alarmedPort);
			boolean isMonOtdrDepPack = otdrInterface.checkIfMonOTDR(srcCircuitPackType);//MON OTDR packs are never treated as PSI-CL
			if(isMonOtdrDepPack){
				return false;
			}

			OtdrAsonConnecPrtEntityView physicalConnInfo = otdrScanDbHelper.getPhysicalLinkOtdrInfoBasedOnPortFdn(reportedPortFdn);
			aPortLabel = physicalConnInfo != null ? physicalConnInfo.getaPortUserLabel() : reportedPortFdn;
			String aNe = OtdrScanUtil.getSiteNameFromPortLabel(aPortLabel);
			String aPort = OtdrScanUtil.getPortNameFromPortLabel(aPortLabel);
			String cPackType = otdrScanServiceImpl.getCirucitPackName(aNe, aPort);

			if (otdrScanConfigUtil.getOtdrScanNonProfilePacks().contains(cPackType)) {
				isPsiClNe = true;
			}

		} catch (Exception ex) {
			LOG.error("portLabel to check PSI-CL {}, Exception thrown while checking NE is PSI-CL or not : {}", aPortLabel, ex);
		}

		return isPsiClNe;
	}

	private void propagateFileSystemAlert(OtdrRequestOrResponse otdrResponse) {
		otdrResponse.setMessage("File System reached threshold level.No Further scans are allowed. Please contact admin");

	}

	/**
	 * Fallback search for an OTDR port on another port of the link when the reported port has
	 * none. For the current direction it tries three other labels in a fixed order, querying
	 * getOtdrPortDetails with the source or destination EML NE ids. The first label whose
	 * connected port is set and not NONE wins: the label is written into the map through
	 * modifyNewReportFdnValue, and its direction is stored under scanTriggerPortDirection.
	 */
	private String getAssociatedOTDRPortInConn(PhysicalConn physicalConn, String scanTriggerPortDirection, OtdrAsonConnecPrtEntityView phyConnPortInfo, Map<String, Object> notifEventDataMapIn, boolean isMonOtdrDepPack) {

		String scanPort = "";
		LOG.debug("getAssociatedOTDRPortInConn notifEventDataMapIn:{}, scanTriggerPortDirection:{}", notifEventDataMapIn, scanTriggerPortDirection);

		try {
			String aPortUserLabel = phyConnPortInfo.getaPortUserLabel();
			String zPortUserLabel = phyConnPortInfo.getzPortUserLabel();
			String a2PortUserLabel = phyConnPortInfo.getA2PortUserLabel();
			String z2PortUserLabel = phyConnPortInfo.getZ2PortUserLabel();

			String neUserLabel = "";
			String portUserLabel = "";

			int aNodeId = physicalConn.getaNodeId();
			int zNodeId = physicalConn.getzNodeId();
			// Node names for the EML lookups come from the reverse labels. When the a label has an
			// NE part, aNodeName is replaced by the NE of z2; likewise zNodeName is replaced by
			// the NE of a2.
			String aNodeName = aPortUserLabel != null && !aPortUserLabel.isBlank() ? aPortUserLabel.substring(0, aPortUserLabel.lastIndexOf("/")) : "";
			String zNodeName = zPortUserLabel != null && !zPortUserLabel.isBlank() ? zPortUserLabel.substring(0, zPortUserLabel.lastIndexOf("/")) : "";

			if(!aNodeName.isBlank()) {
				aNodeName = z2PortUserLabel != null && !z2PortUserLabel.isBlank() ? z2PortUserLabel.substring(0, z2PortUserLabel.lastIndexOf("/")) : "";
			}

			if(!zNodeName.isBlank()) {
				zNodeName = a2PortUserLabel != null && !a2PortUserLabel.isBlank() ? a2PortUserLabel.substring(0, a2PortUserLabel.lastIndexOf("/")) : "";
			}

			LinkedList<Integer> srcEmlNeIds = otdrDao.getEmlNeIdForPhysicalConn(aNodeId, aNodeName);
			LinkedList<Integer> destEmlNeIds = otdrDao.getEmlNeIdForPhysicalConn(zNodeId, zNodeName);

			String neAndPortName = "";
			Map<String, String> portDetailsMap = null;

			// For AZRX, a (source ids) becomes AZTX, a2 (destination ids) becomes ZATX, and z2
			// (source ids) becomes ZARX.
			if ("AZRX".equalsIgnoreCase(scanTriggerPortDirection)) {
				for (int i = 0; i < 3; i++) {
					neAndPortName = i == 0 ? aPortUserLabel : (i == 1 ? a2PortUserLabel : (i == 2 ? z2PortUserLabel : ""));

					neUserLabel = neAndPortName != null && !neAndPortName.isBlank() ? neAndPortName.substring(0, neAndPortName.lastIndexOf("/")) : "";
					portUserLabel = neAndPortName != null && !neAndPortName.isBlank() ? neAndPortName.substring(neAndPortName.lastIndexOf("/") + 1) : "";

					// For MON OTDR links each candidate port name is transformed by
					// getMonPortTransFormedName before the query, for example -LINE-IN to -SIG or
					// -LINE depending on the NE model.
					if (isMonOtdrDepPack) {
						portUserLabel = getMonPortTransFormedName(neUserLabel, portUserLabel);
					}

					if (!neUserLabel.isBlank() && !portUserLabel.isBlank()) {
						if ((i != 0) && (i != 2)) {
							portDetailsMap = otdrInterface.getOtdrPortDetails(null, neUserLabel, String.valueOf(destEmlNeIds.getLast()), null, portUserLabel);
							scanPort = portDetailsMap != null && !portDetailsMap.isEmpty() ? portDetailsMap.get("connectedOTDRport") : "";
							LOG.debug("getAssociatedOTDRPortInConn scanPort:{}, i:{}, portDetailsMap:{}", scanPort, i, portDetailsMap);

							if (scanPort != null && !scanPort.isBlank() && !"NONE".equalsIgnoreCase(scanPort)) {
								modifyNewReportFdnValue(notifEventDataMapIn, a2PortUserLabel);
								scanTriggerPortDirection = "ZATX";
								notifEventDataMapIn.put("scanTriggerPortDirection", scanTriggerPortDirection);
								break;
							}
						} else {
							portDetailsMap = otdrInterface.getOtdrPortDetails(null, neUserLabel, String.valueOf(srcEmlNeIds.getLast()), null, portUserLabel);
							scanPort = portDetailsMap != null && !portDetailsMap.isEmpty() ? portDetailsMap.get("connectedOTDRport") : "";
							LOG.debug("getAssociatedOTDRPortInConn scanPort:{}, i:{}, portDetailsMap:{}", scanPort, i, portDetailsMap);
							if (scanPort != null && !scanPort.isBlank() && !"NONE".equalsIgnoreCase(scanPort)) {
								if (i == 0) {
									modifyNewReportFdnValue(notifEventDataMapIn, aPortUserLabel);
									scanTriggerPortDirection = "AZTX";
									notifEventDataMapIn.put("scanTriggerPortDirection", scanTriggerPortDirection);
									break;
								} else {
									modifyNewReportFdnValue(notifEventDataMapIn, z2PortUserLabel);
									scanTriggerPortDirection = "ZARX";
									notifEventDataMapIn.put("scanTriggerPortDirection", scanTriggerPortDirection);
									break;
								}
							}
						}
					}
				}
			} else if ("ZARX".equalsIgnoreCase(scanTriggerPortDirection)) {
				// For ZARX, a2 (destination ids) becomes ZATX, a (source ids) becomes AZTX, and z
				// (destination ids) becomes AZRX.
				for (int i = 0; i < 3; i++) {
					neAndPortName = i == 0 ? a2PortUserLabel : (i == 1 ? aPortUserLabel : (i == 2 ? zPortUserLabel : ""));

					neUserLabel = neAndPortName != null && !neAndPortName.isBlank() ? neAndPortName.substring(0, neAndPortName.lastIndexOf("/")) : "";
					portUserLabel = neAndPortName != null && !neAndPortName.isBlank() ? neAndPortName.substring(neAndPortName.lastIndexOf("/") + 1) : "";

					if (isMonOtdrDepPack) {
						portUserLabel = getMonPortTransFormedName(neUserLabel, portUserLabel);
					}

					if (!neUserLabel.isBlank() && !portUserLabel.isBlank()) {
						if ((i != 0) && (i != 2)) {
							portDetailsMap = otdrInterface.getOtdrPortDetails(null, neUserLabel, String.valueOf(srcEmlNeIds.getLast()), null, portUserLabel);
							scanPort = portDetailsMap != null && !portDetailsMap.isEmpty() ? portDetailsMap.get("connectedOTDRport") : "";
							LOG.debug("getAssociatedOTDRPortInConn scanPort:{}, i:{}, portDetailsMap:{}", scanPort, i, portDetailsMap);
							if (scanPort != null && !scanPort.isBlank() && !"NONE".equalsIgnoreCase(scanPort)) {
								modifyNewReportFdnValue(notifEventDataMapIn, aPortUserLabel);
								scanTriggerPortDirection = "AZTX";
								notifEventDataMapIn.put("scanTriggerPortDirection", scanTriggerPortDirection);
								break;
							}
						} else {
							portDetailsMap = otdrInterface.getOtdrPortDetails(null, neUserLabel, String.valueOf(destEmlNeIds.getLast()), null, portUserLabel);
							scanPort = portDetailsMap != null && !portDetailsMap.isEmpty() ? portDetailsMap.get("connectedOTDRport") : "";
							LOG.debug("getAssociatedOTDRPortInConn scanPort:{}, i:{}, portDetailsMap:{}", scanPort, i, portDetailsMap);
							if (scanPort != null && !scanPort.isBlank() && !"NONE".equalsIgnoreCase(scanPort)) {
								if (i == 0) {
									modifyNewReportFdnValue(notifEventDataMapIn, a2PortUserLabel);
									scanTriggerPortDirection = "ZATX";
									notifEventDataMapIn.put("scanTriggerPortDirection", scanTriggerPortDirection);
									break;
								} else {
									modifyNewReportFdnValue(notifEventDataMapIn, zPortUserLabel);
									scanTriggerPortDirection = "AZRX";
									notifEventDataMapIn.put("scanTriggerPortDirection", scanTriggerPortDirection);
									break;
								}
							}
						}
					}
				}
			} else if ("AZTX".equalsIgnoreCase(scanTriggerPortDirection)) {
				// For AZTX, z (destination ids) becomes AZRX, a2 (destination ids) becomes ZATX,
				// and z2 (source ids) becomes ZARX.
				for (int i = 0; i < 3; i++) {
					neAndPortName = i == 0 ? zPortUserLabel : (i == 1 ? a2PortUserLabel : (i == 2 ? z2PortUserLabel : ""));

					neUserLabel = neAndPortName != null && !neAndPortName.isBlank() ? neAndPortName.substring(0, neAndPortName.lastIndexOf("/")) : "";
					portUserLabel = neAndPortName != null && !neAndPortName.isBlank() ? neAndPortName.substring(neAndPortName.lastIndexOf("/") + 1) : "";

					if (isMonOtdrDepPack) {
						portUserLabel = getMonPortTransFormedName(neUserLabel, portUserLabel);
					}

					if (!neUserLabel.isBlank() && !portUserLabel.isBlank()) {
						if ((i != 0) && (i != 1)) {
							portDetailsMap = otdrInterface.getOtdrPortDetails(null, neUserLabel, String.valueOf(srcEmlNeIds.getLast()), null, portUserLabel);
							scanPort = portDetailsMap != null && !portDetailsMap.isEmpty() ? portDetailsMap.get("connectedOTDRport") : "";
							LOG.debug("getAssociatedOTDRPortInConn scanPort:{}, i:{}, portDetailsMap:{}", scanPort, i, portDetailsMap);
							if (scanPort != null && !scanPort.isBlank() && !"NONE".equalsIgnoreCase(scanPort)) {
								modifyNewReportFdnValue(notifEventDataMapIn, z2PortUserLabel);
								scanTriggerPortDirection = "ZARX";
								notifEventDataMapIn.put("scanTriggerPortDirection", scanTriggerPortDirection);
								break;
							}
						}else {
							portDetailsMap = otdrInterface.getOtdrPortDetails(null, neUserLabel, String.valueOf(destEmlNeIds.getLast()), null, portUserLabel);
							scanPort = portDetailsMap != null && !portDetailsMap.isEmpty() ? portDetailsMap.get("connectedOTDRport") : "";
							LOG.debug("getAssociatedOTDRPortInConn scanPort:{}, i:{}, portDetailsMap:{}", scanPort, i, portDetailsMap);
							if (scanPort != null && !scanPort.isBlank() && !"NONE".equalsIgnoreCase(scanPort)) {
								if (i == 0) {
									modifyNewReportFdnValue(notifEventDataMapIn, zPortUserLabel);
									scanTriggerPortDirection = "AZRX";
									notifEventDataMapIn.put("scanTriggerPortDirection", scanTriggerPortDirection);
									break;
								} else {
									modifyNewReportFdnValue(notifEventDataMapIn, a2PortUserLabel);
									scanTriggerPortDirection = "ZATX";
									notifEventDataMapIn.put("scanTriggerPortDirection", scanTriggerPortDirection);
									break;
								}
							}
						}
					}
				}
			} else if ("ZATX".equalsIgnoreCase(scanTriggerPortDirection)) {
				// For ZATX, z2 (source ids) becomes ZARX, a (source ids) becomes AZTX, and z
				// (destination ids) becomes AZRX.
				for (int i = 0; i < 3; i++) {
					neAndPortName = i == 0 ? z2PortUserLabel : (i == 1 ? aPortUserLabel : (i == 2 ? zPortUserLabel : ""));

					neUserLabel = neAndPortName != null && !neAndPortName.isBlank() ? neAndPortName.substring(0, neAndPortName.lastIndexOf("/")) : "";
					portUserLabel = neAndPortName != null && !neAndPortName.isBlank() ? neAndPortName.substring(neAndPortName.lastIndexOf("/") + 1) : "";

					if (isMonOtdrDepPack) {
						portUserLabel = getMonPortTransFormedName(neUserLabel, portUserLabel);
					}

					if (!neUserLabel.isBlank() && !portUserLabel.isBlank()) {
						if ((i != 0) && (i != 1)) {
							portDetailsMap = otdrInterface.getOtdrPortDetails(null, neUserLabel, String.valueOf(destEmlNeIds.getLast()), null, portUserLabel);
							scanPort = portDetailsMap != null && !portDetailsMap.isEmpty() ? portDetailsMap.get("connectedOTDRport") : "";
							LOG.debug("getAssociatedOTDRPortInConn scanPort:{}, i:{}, portDetailsMap:{}", scanPort, i, portDetailsMap);
							if (scanPort != null && !scanPort.isBlank() && !"NONE".equalsIgnoreCase(scanPort)) {
								modifyNewReportFdnValue(notifEventDataMapIn, zPortUserLabel);
								scanTriggerPortDirection = "AZRX";
								notifEventDataMapIn.put("scanTriggerPortDirection", scanTriggerPortDirection);
								break;
							}
						} else {
							portDetailsMap = otdrInterface.getOtdrPortDetails(null, neUserLabel, String.valueOf(srcEmlNeIds.getLast()), null, portUserLabel);
							scanPort = portDetailsMap != null && !portDetailsMap.isEmpty() ? portDetailsMap.get("connectedOTDRport") : "";
							LOG.debug("getAssociatedOTDRPortInConn scanPort:{}, i:{}, portDetailsMap:{}", scanPort, i, portDetailsMap);
							if (scanPort != null && !scanPort.isBlank() && !"NONE".equalsIgnoreCase(scanPort)) {
								if (i == 0) {
									modifyNewReportFdnValue(notifEventDataMapIn, z2PortUserLabel);
									scanTriggerPortDirection = "ZARX";
									notifEventDataMapIn.put("scanTriggerPortDirection", scanTriggerPortDirection);
									break;
								} else {
									modifyNewReportFdnValue(notifEventDataMapIn, aPortUserLabel);
									scanTriggerPortDirection = "AZTX";
									notifEventDataMapIn.put("scanTriggerPortDirection", scanTriggerPortDirection);
									break;
								}
							}
						}
					}
				}
			}

			// The returned port is the connectedOTDRport of the last query made. When no candidate
			// matched, it is that last answer, possibly NONE or null, which callers treat as no
			// port. On an exception, the value held at that point is returned, which is empty when
			// no query ran.
			if(portDetailsMap != null && !portDetailsMap.isEmpty()) {
				scanPort = portDetailsMap.get("connectedOTDRport");
			}
			LOG.debug("getAssociatedOTDRPortInConn notifEventDataMapIn:{}, scanPort:{}, portDetailsMap:{}, scanTriggerPortDirection:{}", notifEventDataMapIn, scanPort, portDetailsMap, scanTriggerPortDirection);

		} catch (Exception ex) {
			LOG.error("Exception thrown while finding the port which has associated with otdr port:{}", ex);
		}

		return scanPort;
	}

	/**
	 * Picks the externally associated OTDR port for the reported label: a uses AzTx, z2 uses ZaRx,
	 * z uses AzRx, and a2 uses ZaTx. For alarm runs where that port is null or blank, the first
	 * non-null of three other association ports is taken. The label of the port it belongs to is
	 * then written into the map through modifyNewReportFdnValue, so the caller moves the scan
	 * there.
	 */
	private String getExternalAssociatedOTDRPort(OtdrAsonConnecPrtEntityView phyConnPortInfo, String reportedPortFdn, boolean isScanNow, PhysicalLinkOtdrAssocEntity externalAssocEntity, Map<String, Object> notifEventDataMapIn) {

		String externalScanPort= "";
		try {
			LOG.debug("getExternalAssociatedOTDRPort notifEventDataMapIn:{}, reportedPortFdn:{}, externalAssocEntity:{}",notifEventDataMapIn, reportedPortFdn ,externalAssocEntity);

			String aPortUserLabel = phyConnPortInfo.getaPortUserLabel();//neName-pack-port
			String zPortUserLabel = phyConnPortInfo.getzPortUserLabel();
			String a2PortUserLabel = phyConnPortInfo.getA2PortUserLabel();
			String z2PortUserLabel = phyConnPortInfo.getZ2PortUserLabel();

			String neAndPort = "";
			if(reportedPortFdn != null && externalAssocEntity != null) {
				externalScanPort = reportedPortFdn.equalsIgnoreCase(aPortUserLabel) ? externalAssocEntity.getOtdrPortAzTx() : reportedPortFdn.equalsIgnoreCase(z2PortUserLabel)? externalAssocEntity.getOtdrPortZaRx() : reportedPortFdn.equalsIgnoreCase(zPortUserLabel) ? externalAssocEntity.getOtdrPortAzRx() : reportedPortFdn.equalsIgnoreCase(a2PortUserLabel)? externalAssocEntity.getOtdrPortZaTx() : "";

				// no OTDR port associated with the reported port: fall back to another associated port of the link
				if (!isScanNow && (externalScanPort==null || externalScanPort.isBlank()) && reportedPortFdn.equalsIgnoreCase(zPortUserLabel)) {
					// The fallbacks are as follows. Reported z tries AzTx (label a), ZaTx (a2),
					// then ZaRx (z2). z2 tries ZaTx (a2), AzTx (a), then AzRx (z). a tries AzRx
					// (z), ZaTx (a2), then ZaRx (z2). a2 tries ZaRx (z2), AzTx (a), then AzRx (z).
					externalScanPort = externalAssocEntity.getOtdrPortAzTx() != null ? externalAssocEntity.getOtdrPortAzTx() : (externalAssocEntity.getOtdrPortZaTx() != null ? externalAssocEntity.getOtdrPortZaTx() : (externalAssocEntity.getOtdrPortZaRx() != null ? externalAssocEntity.getOtdrPortZaRx() : ""));
					neAndPort = externalAssocEntity.getOtdrPortAzTx() != null ? aPortUserLabel : (externalAssocEntity.getOtdrPortZaTx() != null ? a2PortUserLabel : (externalAssocEntity.getOtdrPortZaRx() != null ? z2PortUserLabel : ""));
				}else if (!isScanNow && (externalScanPort==null || externalScanPort.isBlank()) && reportedPortFdn.equalsIgnoreCase(z2PortUserLabel)) {
					externalScanPort = externalAssocEntity.getOtdrPortZaTx() != null ? externalAssocEntity.getOtdrPortZaTx() : (externalAssocEntity.getOtdrPortAzTx() != null ? externalAssocEntity.getOtdrPortAzTx() : (externalAssocEntity.getOtdrPortAzRx() != null ? externalAssocEntity.getOtdrPortAzRx() : ""));
					neAndPort = externalAssocEntity.getOtdrPortZaTx() != null ? a2PortUserLabel : (externalAssocEntity.getOtdrPortAzTx() != null ? aPortUserLabel : (externalAssocEntity.getOtdrPortAzRx() != null ? zPortUserLabel : ""));
				}else if (!isScanNow && (externalScanPort==null || externalScanPort.isBlank()) && reportedPortFdn.equalsIgnoreCase(aPortUserLabel)) {
					externalScanPort = externalAssocEntity.getOtdrPortAzRx() != null ? externalAssocEntity.getOtdrPortAzRx() : (externalAssocEntity.getOtdrPortZaTx() != null ? externalAssocEntity.getOtdrPortZaTx() : (externalAssocEntity.getOtdrPortZaRx() != null ? externalAssocEntity.getOtdrPortZaRx() : ""));
					neAndPort = externalAssocEntity.getOtdrPortAzRx() != null ? zPortUserLabel : (externalAssocEntity.getOtdrPortZaTx() != null ? a2PortUserLabel : (externalAssocEntity.getOtdrPortZaRx() != null ? z2PortUserLabel : ""));
				}else if (!isScanNow && (externalScanPort==null || externalScanPort.isBlank()) && reportedPortFdn.equalsIgnoreCase(a2PortUserLabel)) {
					externalScanPort = externalAssocEntity.getOtdrPortZaRx() != null ? externalAssocEntity.getOtdrPortZaRx() : (externalAssocEntity.getOtdrPortAzTx() != null ? externalAssocEntity.getOtdrPortAzTx() : (externalAssocEntity.getOtdrPortAzRx() != null ? externalAssocEntity.getOtdrPortAzRx() : ""));
					neAndPort = externalAssocEntity.getOtdrPortZaRx() != null ? z2PortUserLabel : (externalAssocEntity.getOtdrPortAzTx() != null ? aPortUserLabel : (externalAssocEntity.getOtdrPortAzRx() != null ? zPortUserLabel : ""));
				}

				if(neAndPort != null && !neAndPort.isBlank()) {
					modifyNewReportFdnValue(notifEventDataMapIn, neAndPort);
				}

				LOG.debug("getExternalAssociatedOTDRPort notifEventDataMapIn:{}, externalScanPort:{}",notifEventDataMapIn, externalScanPort);
			}


		} catch (Exception ex) {
			LOG.error("Exception thrown while finding the  external associated otdr port :{}", ex);
		}

		return externalScanPort;
	}

	/**
	 * Points the request at another port. It replaces the third comma field of additionalInfo,
	 * rejoins the fields, and also stores the label under reportedPortFdn, which the validation
	 * code reads back. For NE2/P3, Manual,AFFECTING,NE1/P1,OTS becomes
	 * Manual,AFFECTING,NE2/P3,OTS. Errors, such as fewer than three fields, are logged and the map
	 * is left unchanged.
	 */
	private void modifyNewReportFdnValue(Map<String, Object> requestMap, String neAndPortName) {
		try {
			String additionalInfo = (String) requestMap.get("additionalInfo");
			String[] addInfoArr = additionalInfo.split(",");

			addInfoArr[2] = neAndPortName;//ByAlarmedNe
			StringJoiner updatedArray = new StringJoiner(",");
			for (String info : addInfoArr) {
				updatedArray.add(info);
			}
			requestMap.put("additionalInfo",updatedArray.toString());
			requestMap.put("reportedPortFdn", neAndPortName);

			LOG.debug("modifyNewReportFdnValue neAndPortName:{}, requestMap:{}", neAndPortName,requestMap);

		}catch(Exception ex) {
			LOG.error("Exception thrown while updating ne and port name :{}",ex);
		}
	}

	/**
	 * Returns the model of the last network element listed for the node id, or an empty string
	 * when none is listed or the lookup fails.
	 */
	private String getNEmodel(Long nprNodeId) {
		String model = "";
		try {
			List<NetworkElement> neList = otnNeBrowserHelper.getNetworkElementsByNprNodeId(nprNodeId);
			for (NetworkElement networkElement : neList) {
				model = networkElement.getNeModel();

			}
		} catch (Exception e) {
			LOG.error("Exception thrown while fetching NE Model :{}", e);
		}
		LOG.info("getNEmodel - model={}", model);
		return model;
	}

	/**
	 * True for a non-null model that starts with either of the two prefixes tested here; null and
	 * any other model give false. getMonPortTransFormedName uses it to choose the port-name
	 * mapping.
	 */
	private boolean is1830ONE(String model) {
		if (model == null) {
			return false;
		}
		if (model.startsWith("1830ONE") || (model.startsWith("LM1"))) {
			return true;
		}
		return false;
	}

	/**
	 * Maps a MON OTDR port name to the name given to the port-details lookup. The NE is found in
	 * the NE cache by user label, and the first match's EML domain id (or -1 when there is none)
	 * is passed to getNEmodel. For models matching is1830ONE, both -LINE-OUT and -LINE-IN become
	 * -LINE. Otherwise -LINE-OUT becomes -LINE and -LINE-IN becomes -SIG, so P1-LINE-IN gives
	 * P1-SIG. Other names pass through unchanged, and errors give an empty string.
	 */
	private String  getMonPortTransFormedName(String neUserLabel,String portUserLabel) {

		String monPortTransFormedName = "";
		int srcNeGrpId = -1;
		try {
			LOG.debug("getMonPortTransFormedName neUserLabel:{}, portUserLabel:{}",neUserLabel, portUserLabel);

			Map<String, String> params = new HashMap<> (1);
			params.put("userLabel", neUserLabel);
			Set<Oms1350NE> srcNetSet = necacheIf.getNEsbyParams(params);
			if (!CollectionUtils.isEmpty(srcNetSet)) {
				Oms1350NE oms1350SrcNe = srcNetSet.iterator().next();
				srcNeGrpId = oms1350SrcNe.getEmlDomainId();
			}
			String model = getNEmodel((long) srcNeGrpId);

			if (is1830ONE(model)) {
				monPortTransFormedName = portUserLabel.replaceFirst("-LINE-OUT", "-LINE").replaceFirst("-LINE-IN", "-LINE");
			} else {
				monPortTransFormedName = portUserLabel.replaceFirst("-LINE-OUT", "-LINE").replaceFirst("-LINE-IN", "-SIG");
			}
		}catch (Exception ex) {
			LOG.error("Exception thrown while transforming Mon otdr portName:{}",ex);
		}
		return monPortTransFormedName;
	}


}
