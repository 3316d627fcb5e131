/*
 * Runs a manual OTDR scan end to end for one scanned-file notice. It finds the physical connection
 * behind the NE and port, records scheduler job and job-list entries, and polls the NE until the
 * scan ends or a deadline passes. It then fetches, renames, transfers and parses the resulting SOR
 * file. updateOtdrManualScan drives the flow and calls the private helpers in a fixed order, and
 * the failure-reason field of the shared OtdrScanFileData carries each step's outcome forward, so
 * status messages and job history must be built after getManualScannedSorFile. For the duration,
 * the connection id is claimed in OtdrScanJob's static in-progress set, and a finally block
 * releases it and may hand a pending scheduled scan back to that job.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.services;

import org.springframework.stereotype.Service;

import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS;
import com.belvevan.oms1350.common.scheduler.OMSJobConstant;
import com.belvevan.oms1350.scheduler.entity.JobDetailConfiguration;
import com.belvevan.oms1350.scheduler.entity.JobDetailState;
import com.belvevan.oms1350.scheduler.entity.JobDetails;
import com.belvevan.oms1350.scheduler.entity.JobHistory;
import com.belvevan.oms1350.scheduler.entity.JobHistoryRunDetails;
import com.belvevan.oms1350.scheduler.entity.JobHistoryStatus;
import com.belvevan.oms1350.scheduler.job.DateAndTimeZoneUtils;
import com.belvevan.oms1350.scheduler.service.JobDetailConfigurationService;
import com.belvevan.oms1350.scheduler.service.JobDetailService;
import com.belvevan.oms1350.scheduler.service.JobHistoryRunDetailService;
import com.belvevan.oms1350.scheduler.service.JobHistoryService;
import com.belvevan.oms1350.wdm.appserver.events.DarkfiberNotificationPublisher;
import com.belvevan.oms1350.wdm.appserver.events.GuiEventTargetObject;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.OtdrManualScanConnectionData;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.OtdrScanFileData;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.dao.OtdrDao;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.dao.OtdrDataDao;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.dao.OtdrManualScanSorDao;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.enums.OtdrManualScanStatus;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.enums.OtdrScannerJobStatusEnum;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.events.OtdrManualScanEvent;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.helpers.OtdrScanJobHelper;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.kpi.OtdrKpiDerivator;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.listener.OtnFileProcessManager;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.util.OtdrScanConfig;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.util.OtdrSorFileProcessor;
import com.nokia.eqm.eqmws.otdr.OtdrInterface;
import com.nokia.eqm.eqmws.provisioning.Status;
import com.nokia.oms1350.otn.entities.enums.otdr.OtdrScanStatusEnum;
import com.nokia.ws.common.authorization.manager.WSAuthorizationManager;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

/**
 * A Spring singleton, so one instance serves every call. Per-scan state lives only in the
 * OtdrScanFileData argument and in local variables. Coordination between scans goes through
 * OtdrScanJob's static collections.
 */
@Service
public class OtdrManualScanServiceImpl implements OtdrManualService {

	private static final Logger LOG = LoggerFactory.getLogger(OtdrManualScanServiceImpl.class);

	@Autowired
	FourEyeReviewServiceImpl fourEyeReviewService;
	@Autowired
	private OtdrManualScanSorDao otdrManualScanSorDao;
	@Autowired
	private OtdrInterface otdrInterface;
	@Autowired
	private OtdrScanService otdrScanService;
	@Autowired
	private DarkfiberNotificationPublisher dfNotificationPublisher;
	/**
	 * Supplies the application instance path, which is the SOR base path unless the MICRO_SERVICE
	 * check in getBasePathForSORFileLookupInEML replaces it.
	 */
	@Autowired
	@Qualifier("otdrScanConfigLoader")
	private OtdrScanConfig otdrScanConfigUtil;
	@Autowired
	private JobDetailService jobDetailService;
	@Autowired
	private JobHistoryService jobHistoryService;
	@Autowired
	private JobHistoryRunDetailService jobHistoryRunDetailService;
	@Autowired
	private JobDetailConfigurationService jobDetailConfigurationService;
	/**
	 * Owns the job list, task list, task info and subtask rows, which are chained by the handles
	 * each call returns.
	 */
	@Autowired
	private OtdrJobListService otdrJobListService;
	@Autowired
	@Qualifier("otdrManualScanEventImpl")
	private OtdrManualScanEvent otdrManualScanEvent;
	/**
	 * Used only to trigger a pending scheduled scan once a manual scan releases its connection id.
	 */
	@Autowired
	@Qualifier("otdrScanJob")
	private OtdrScanJob otdrScanJob;
	@Autowired
	private OtdrDao otdrDao;
	@Autowired
	private OtdrKpiDerivator otdrKpiDerivator;
	@Autowired
	private OtdrDataService otdrDataService;
	@Autowired
	private OtdrScanJobHelper otdrScanJobHelper;
	/**
	 * Answers whether the advanced event-classification feature is enabled, which decides whether
	 * the SOR file is analysed before parsing.
	 */
	@Autowired
	private WSAuthorizationManager wsAuthorizationManager;
	@Autowired
	private OtdrDataDao otdrDataDao;
	/**
	 * Checked before any SOR file is fetched. When it refuses, the scan ends with
	 * SOR_FILE_UPLOAD_BLOCKED and no file.
	 */
	@Autowired
	private OtnFileProcessManager otnFileProcessManager;
	/**
	 * Filled once in the static block and afterwards only read, by getScanTime. Values are "UTC"
	 * plus a signed hh:mm offset, or "UTC:00", which getScanTime reads as an offset of 00:00.
	 */
	private static final Map<String, String> COMMON_TIMEZONES = new HashMap<>();

	static {
		// common timezone abbreviations mapped to their UTC offset format
		COMMON_TIMEZONES.put("UTC", "UTC:00");
		COMMON_TIMEZONES.put("GMT", "UTC:00");
		COMMON_TIMEZONES.put("HST", "UTC-10:00"); // Hawaii-Aleutian Standard Time
		COMMON_TIMEZONES.put("AKST", "UTC-09:00"); // Alaska Standard Time
		COMMON_TIMEZONES.put("PST", "UTC-08:00"); // Pacific Standard Time
		COMMON_TIMEZONES.put("MST", "UTC-07:00"); // Mountain Standard Time
		COMMON_TIMEZONES.put("CST", "UTC-06:00"); // Central Standard Time
		COMMON_TIMEZONES.put("EST", "UTC-05:00"); // Eastern Standard Time
		COMMON_TIMEZONES.put("AST", "UTC-04:00"); // Atlantic Standard Time
		COMMON_TIMEZONES.put("NST", "UTC-03:30"); // Newfoundland Standard Time
		COMMON_TIMEZONES.put("CET", "UTC+01:00"); // Central European Time
		COMMON_TIMEZONES.put("EET", "UTC+02:00"); // Eastern European Time
		COMMON_TIMEZONES.put("MSK", "UTC+03:00"); // Moscow Time
		COMMON_TIMEZONES.put("IST", "UTC+05:30"); // India Standard Time
		COMMON_TIMEZONES.put("BST", "UTC+06:00"); // Bangladesh Standard Time
		COMMON_TIMEZONES.put("CST-CHINA", "UTC+08:00"); // China Standard Time
		COMMON_TIMEZONES.put("JST", "UTC+09:00"); // Japan Standard Time
		COMMON_TIMEZONES.put("KST", "UTC+09:00"); // Korea Standard Time
		COMMON_TIMEZONES.put("AEST", "UTC+10:00"); // Australian Eastern Standard Time
		COMMON_TIMEZONES.put("ACST", "UTC+09:30"); // Australian Central Standard Time
		COMMON_TIMEZONES.put("AWST", "UTC+08:00"); // Australian Western Standard Time
		COMMON_TIMEZONES.put("Factory", "UTC:00"); //For Factory time zone
	}

	/**
	 * Blocks the calling thread while it polls: the first status read comes 30 s after the job
	 * rows are written, so any call that finds a connection lasts at least 30 s. If no connection
	 * matches the port label, or the file name has one of the listed prefixes and the chosen
	 * connection has an extra-association flag of 1, only a log line is written.
	 */
	@Override
	public void updateOtdrManualScan(OtdrScanFileData otdrScanFileData) {
		LOG.debug("updateOtdrManualScan otdrScanFileData = {} ", otdrScanFileData);
		String neLabel = "";
		String portLabel = "";
		// The NE name in the file data is the key for the label lookup, and that label prefixes
		// the connection user label.
		neLabel = otdrManualScanSorDao.getOtdrNeLabelByNeId(otdrScanFileData.getNeName());
		LOG.debug("updateOtdrManualScan neLabel = {} ",neLabel);
		String connectedPort = otdrScanFileData.getConnectedOTDRport();
		String connectedLabel = "";
		Boolean ldPack = false;
		boolean isMonOtdr = false;
		// A connected port that starts with "OTDR" and ends in OTDRTX or OTDRRX marks a monitoring
		// OTDR. Its label comes from the LD port lookup rather than the PTP name, and isMonOtdr is
		// later passed to the SOR analysis.
		if (connectedPort != null && connectedPort.startsWith("OTDR") && 
		    (connectedPort.endsWith("OTDRTX") || connectedPort.endsWith("OTDRRX"))) {
		    connectedLabel = otdrManualScanSorDao.getLDPortName(otdrScanFileData.getNeName(), 
		                                                      otdrScanFileData.getPtpName());
		    LOG.debug("isMonOtdr = {} ",isMonOtdr);
			isMonOtdr = true;
		} else if(otdrScanFileData.getNcName().equals("9990")) {
		    connectedLabel = otdrScanFileData.getPtpName();
		} else {
		    // For any other NC, an OTDR card maps its connected OTDRRX or OTDRTX port to LINEIN or
		    // LINEOUT, and a SIG PTP becomes LINE. Otherwise the PTP name is used as is.
		    connectedLabel = otdrScanFileData.getCardName().contains("OTDR") ? 
		                     getPortDetails(otdrScanFileData.getConnectedOTDRport()) : 
		                     otdrScanFileData.getPtpName().contains("SIG") ? 
		                     getSigPortDetails(otdrScanFileData.getPtpName()) : otdrScanFileData.getPtpName();            
		}
		
		// Applied after every branch, so a SIG label returned by the LD port lookup or taken
		// directly from the PTP name is rewritten to LINE too.
		if(connectedLabel!=null && connectedLabel.contains("SIG")) {
			connectedLabel=getSigPortDetails(connectedLabel);
			LOG.debug("updateOtdrManualScan connectedLabel contains SIG  = {} ", connectedLabel);
		}
		
		// The result is "neLabel/connectedLabel", for example "N1/X-LINEIN". It is the user label
		// looked up here, and it is split on "/" again later for the job-history name and input.
		portLabel = neLabel + "/" + connectedLabel;
		LOG.debug("updateOtdrManualScan portLabel = {} ", portLabel);
		List<OtdrManualScanConnectionData> connectionData = otdrManualScanSorDao.getOtdrConnectionByUserLabel(portLabel);		
		
        LOG.debug("updateOtdrManualScan connectionData = {} ", connectionData);
        LOG.debug("updateOtdrManualScan Otdr Status  = {} ", connectionData.stream().findAny().filter(c -> c.getOtdrExtraAssocSupported()==0).isPresent());
		
        // True when the scan file name starts with any of the six prefixes. The test is
        // case-sensitive, so "phscan-" and "phScanLOS-" are separate checks.
        Predicate<OtdrScanFileData> checkFileName = data ->
                data.getOtdrScanFileName().startsWith("phscan-") ||
                data.getOtdrScanFileName().startsWith("phScanLOS-") ||
                data.getOtdrScanFileName().startsWith("phScanEmail-") ||
                data.getOtdrScanFileName().startsWith("dfscan-") ||
                data.getOtdrScanFileName().startsWith("dfscanEmail-") ||
                data.getOtdrScanFileName().startsWith("dfScanLOS-");

		// Continues only when at least one connection exists and either the file name lacks all
		// six prefixes or the connection picked by findAny has an extra-association flag other
		// than 1. So a prefixed file on a connection flagged 1 goes to the else branch.
		if (connectionData != null && !connectionData.isEmpty() && (
			    checkFileName.negate().test(otdrScanFileData) ||
			    connectionData.stream()
			        .findAny()
			        .filter(c -> c.getOtdrExtraAssocSupported() != 1)
			        .isPresent())
			) {
			// Only the first connection in the list feeds every later field: id, name, port labels
			// and summary.
			Long connectionId = (long) connectionData.get(0).getConnectionId();
			boolean isManualScan=false;
			// Claims the id only when no other scan holds it. isManualScan records whether this
			// call added it, so the finally block removes only its own claim. If another scan
			// already holds the id, this scan still runs but leaves the set unchanged.
			if(!OtdrScanJob.inProgressConnectionId.contains(connectionId)) {
				isManualScan=true;
				OtdrScanJob.inProgressConnectionId.add(connectionId);
			}
			try {
			// Falls back to 0 when the chosen connection maps to no value. After a successful scan
			// it is compared with OtdrScanStatusEnum ordinals.
			Integer otdrSummary = connectionData.stream().findAny().map(otdr -> otdr.getOtdrSummary()).orElse(0);
			LOG.debug("updateOtdrManualScan otdrSummary = {} ", otdrSummary);
			
			otdrScanFileData.setConnectionName(connectionData.get(0).getConnectionName());
			otdrScanFileData.setaPortLabel(connectionData.get(0).getaPortLabel());
			otdrScanFileData.setzPortLabel(connectionData.get(0).getzPortLabel());
			otdrScanFileData.setA1PortLabel(connectionData.get(0).getA1PortLabel());
			otdrScanFileData.setZ2PortLabel(connectionData.get(0).getZ2PortLabel());

			if (ldPack) {
				otdrScanFileData.setScanPtpName(otdrScanFileData.getPtpName());
			} else if (otdrScanFileData.getNcName().equals("9990")) {
				otdrScanFileData.setScanPtpName(otdrScanFileData.getPtpName());
			} else {
				otdrScanFileData.setScanPtpName(otdrScanFileData.getCardName().contains("OTDR") ? 
			                                getPortDetails(otdrScanFileData.getConnectedOTDRport()) : 
		                                    otdrScanFileData.getPtpName());
			}

			// Must be resolved before polling, because both the status query and the SOR file name
			// use the port name.
			otdrScanFileData.setPortName(getManualScanOtdrPort(otdrScanFileData));
			otdrScanFileData.setConnectionName(connectionData.get(0).getConnectionName());
			otdrScanFileData.setConnectionId(connectionData.get(0).getConnectionId());
			otdrScanFileData.setPortLabel(portLabel);
			otdrScanFileData.setMonOtdr(isMonOtdr);

			DateTimeFormatter dtf = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss");
			LocalDateTime now = LocalDateTime.now();
			// Keeps only the clock part: at 14:05:09 this gives "_14_05_09" and the job name
			// "Manual_14_05_09". Two manual scans started in the same second share a name.
			String time = "_" + dtf.format(now).split(" ")[1].replace(":", "_");
			
			String jobName=null;			
			 jobName = "Manual" + time;

			Date currentTime = new Date();
			// Each handle is the parent of the next: job list, then task list, then task info. The
			// "Profile", "ProfileStatus", "update" and "ScanSuccess" subtasks all attach to the
			// task info handle.
			Long jobListHandle = otdrJobListService.addManualScanJobList(jobName, "System", 15);
			LOG.debug("updateOtdrManualScan- jobListHandle = {} ", jobListHandle);
			Long jobTaskListHandle = otdrJobListService.addManualScanJobTaskList(jobListHandle, JOB_LIST_DB_ENUMS.TASK_STATUS.INPROGRESS);
			LOG.debug("updateOtdrManualScan- jobTaskListHandle = {} ", jobTaskListHandle);
			Long jobTASKInfoHandle = otdrJobListService.addManualScanTaskInfo(jobTaskListHandle, otdrScanFileData.getConnectionName());
			LOG.debug("updateOtdrManualScan- jobTASKInfoHandle = {} ", jobTASKInfoHandle);
			currentTime = DateAndTimeZoneUtils.convertTzToAndFromGMT(new Date(), true);
			long profileTaskInfo = otdrJobListService.addManualScanSubTaskInfo(otdrScanFileData, jobTASKInfoHandle, "", "Profile", currentTime.getTime(),currentTime.getTime());
			LOG.debug("updateOtdrManualScan- profileTaskInfo = {} ", profileTaskInfo);
			// Writes a job-details record already marked COMPLETE and a job history marked
			// IN_PROGRESS. The returned value is the history id, which later appears in the SOR
			// file name and receives the final status.
			Long jobHistroyId = addManualScanJobDetails(jobListHandle, jobName, (long) otdrScanFileData.getConnectionId());
			LOG.debug("updateOtdrManualScan- jobHistroyId = {} ", jobHistroyId);
			// Sent once before polling and again after the outcome is stored.
			otdrManualScanEvent.phylinkModifyEvents(Long.valueOf(otdrScanFileData.getConnectionId()));
			Map<String, Object> resultMap = new HashMap<>();
			Map.Entry<String, Object> otdrScanLastSuccessfulTime = null;
			boolean pollingStatus = true;
			// Reset so that the ProfileStatus subtask's start time marks the beginning of polling.
			currentTime = DateAndTimeZoneUtils.convertTzToAndFromGMT(new Date(), true);
			otdrScanFileData.setScanStartTime(new Date());
			long startScanTime = System.currentTimeMillis();
			boolean isPSICL = otdrScanFileData.getNcName().equals("9990");
			LOG.debug("isPSICL = {} ", isPSICL);
			// With start time t, polling stops after t+300000 ms normally or after t+600000 ms for
			// NC "9990". With the 30 s sleep that allows about 10 or 20 status reads.
			long endScanTime = isPSICL 
			    ? startScanTime + TimeUnit.MINUTES.toMillis(10)
			    : startScanTime + TimeUnit.MINUTES.toMillis(5);	
			    
			LOG.debug("startScanTime = {} , endScanTime = {}",startScanTime,endScanTime);
			do {
				try {
					// The sleep comes before each status read. An interrupt is only logged, and
					// the loop goes on polling.
					TimeUnit.MILLISECONDS.sleep(30000);
					resultMap = otdrInterface.getOtdrPortScanStatus(null, null, otdrScanFileData.getNeName(), otdrScanFileData.getNcName(), otdrScanFileData.getPortName());
					LOG.debug("OTDRScanStatusCheck Result Map :{}", resultMap);
                    // Completion needs both otdrScanResult equal to "NOSCAN" and
                    // otdrScanTimeRemaining printing as "0". Either one alone keeps polling until
                    // the deadline.
                    boolean otdrScanResult = resultMap.entrySet().stream()
                            .anyMatch(m -> m.getKey().equals("otdrScanResult") && m.getValue().equals("NOSCAN"));
                    boolean otdrScanTimeRemaining = resultMap.entrySet().stream()
                            .anyMatch(m -> m.getKey().equals("otdrScanTimeRemaining") && m.getValue().toString().equals("0"));
                    if ((otdrScanResult && otdrScanTimeRemaining) || endScanTime < System.currentTimeMillis()) {
                    	LOG.debug("endScanTime = {} ",endScanTime);
                    	LOG.debug("currentTime = {} ",System.currentTimeMillis());
                        pollingStatus = false;
                        // Read from the last status map, whether the loop ended by completion or
                        // by deadline. Its value drives the file matching and naming below.
                        otdrScanLastSuccessfulTime = resultMap.entrySet().stream()
                                .filter(m -> m.getKey().equals("otdrScanLastSuccessfulTime"))
                                .findFirst()
                                .get();
                    }
                    LOG.debug("pollingStatus = {} ",pollingStatus);
				}
                    catch (InterruptedException e) {
					LOG.error("Exception: {}", e.getStackTrace());
				}
			} while (pollingStatus);
			long profileStatusTaskInfo = otdrJobListService.addManualScanSubTaskInfo(otdrScanFileData, jobTASKInfoHandle, "", "ProfileStatus", currentTime.getTime(),System.currentTimeMillis());
			LOG.debug("updateOtdrManualScan- profileStatusTaskInfo = {} ", profileStatusTaskInfo);
			// Reset again so that the update and ScanSuccess subtasks start at the end of polling.
			currentTime = DateAndTimeZoneUtils.convertTzToAndFromGMT(new Date(), true);
			LOG.info("pollingStatus = {} ",pollingStatus);
			LOG.debug("updateOtdrManualScan- otdrScanFileData = {} ", otdrScanFileData);
			String lastScanTime = otdrScanLastSuccessfulTime.getValue().toString();
			// Every path through this call sets failureReason on the shared data, so the
			// JOB_COMPLETED test below always has a value to compare.
			String sorFileName = getManualScannedSorFile(otdrScanFileData, connectedLabel, jobHistroyId, neLabel, lastScanTime);
			LOG.info("sorFileName = {} ",sorFileName);
			// The "No File" marker is stored as a single space.
			otdrScanFileData.setSorFileName(sorFileName.equals("No File") ? " " : sorFileName);
			otdrScanFileData.setScanEndTime(new Date());
			LOG.debug("updateOtdrManualScan- otdrScanFileData = {} ", otdrScanFileData);
			// Writes the run-details row and the "update" subtask. A positive row id counts as
			// stored, and only then are the job statuses finalised.
			Long status = updateManualScanJobs(otdrScanFileData, portLabel, jobTASKInfoHandle, jobHistroyId,currentTime.getTime());
			LOG.debug("updateOtdrManualScan- Manual Scan Stored Successfully in the NMFT status= {}",status);
			if (status > 0) {
				LOG.info("updateOtdrManualScan- Manual Scan Stored Successfully in the NMFT");
				// On success the file data is turned into a scan bean that is stored and passed to
				// KPI preparation. The connection summary status is also adjusted.
				if (otdrScanFileData.getfailureReason().equals("JOB_COMPLETED")) {
					String scanStatus = getManualScanStatus(otdrScanFileData, portLabel);
					long scanStatusTaskInfo = otdrJobListService.addManualScanSubTaskInfo(otdrScanFileData, jobTASKInfoHandle, scanStatus, "ScanSuccess", currentTime.getTime(),System.currentTimeMillis());
					LOG.debug("updateOtdrManualScan- scanStatusTaskInfo = {} ", scanStatusTaskInfo);
					otdrJobListService.updateManualScanTaskInfo(jobTASKInfoHandle, OMSJobConstant.JobTaskInfoState.S_SUCCESS);
					otdrJobListService.updateManualScanJobTaskList(jobListHandle, JOB_LIST_DB_ENUMS.TASK_STATUS.SUCCESS.ordinal());
					otdrJobListService.updateManualScanJobList(jobListHandle);
					updatedManualJobHistory(jobHistroyId, JobHistoryStatus.SUCCESS);
					OtdrScanBean otdrScanBean = convertManualScanScanDataToBean(otdrScanFileData, jobHistroyId);
					List<OtdrScanBean> otdrScanBeans = new ArrayList<>();
					otdrScanBeans.add(otdrScanBean);
					otdrDataService.insertScanData(otdrScanBeans);
					otdrKpiDerivator.validateLicenseAndPrepareKpiData(otdrScanBeans);
					// A NO_SCAN summary gets a new MANUAL_SCAN_COMPLETED row. Other summaries are
					// updated to that state, except the two fiber-cut states, which are left as
					// they are.
					if (otdrSummary == OtdrScanStatusEnum.NO_SCAN.ordinal()) {
						LOG.info("updateOtdrManualScan- Inserting OTDR Summary Status");
						otdrManualScanSorDao.insertManualScanStatus(otdrScanFileData.getConnectionId(), OtdrScanStatusEnum.MANUAL_SCAN_COMPLETED);
					} else {
						LOG.info("updateOtdrManualScan- Updating OTDR Summary Status otdrSummary  = {}",otdrSummary);
						if (otdrSummary != OtdrScanStatusEnum.FIBERCUT_DETECTED.ordinal() && otdrSummary != OtdrScanStatusEnum.FIBERCUT_DETECTED_NO_BASELINE.ordinal()) {
							LOG.info("updateOtdrManualScan  OTDR Summary Status when no fiber cut  = {}",otdrSummary);
							otdrManualScanSorDao.updateManualScanStatus(otdrScanFileData.getConnectionId(), OtdrScanStatusEnum.MANUAL_SCAN_COMPLETED);
						}
					}
				} else {
					// Any other reason marks the task info, task list and job history as failed.
					// No scan data or KPI input is stored.
					otdrJobListService.updateManualScanTaskInfo(jobTASKInfoHandle, OMSJobConstant.JobTaskInfoState.S_FAILED);
					otdrJobListService.updateManualScanJobTaskList(jobListHandle, JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal());
					otdrJobListService.updateManualScanJobList(jobListHandle);
					updatedManualJobHistory(jobHistroyId, JobHistoryStatus.FAILURE);
				}
				otdrManualScanEvent.phylinkModifyEvents(Long.valueOf(otdrScanFileData.getConnectionId()));
			} else {
				LOG.info("updateOtdrManualScan- Manual Scan Stored Un-Successfully in the NMFT");
			}
			} finally {
			
			
			/*
			 * Release the connection and trigger any pending scheduled scan for it.
			 */			
			Long connId = connectionId;
			 // Runs even when polling or file handling throws. After release, a scheduled scan
			 // queued for this id in OtdrScanJob's data is triggered, but only if no other scan
			 // claimed the id in between.
			 if (isManualScan && OtdrScanJob.inProgressConnectionId.contains(connId)) {
		            OtdrScanJob.inProgressConnectionId.remove(connId);
		            if (OtdrScanJob.otdrScheduledScanData.size() > 0
		                    && OtdrScanJob.otdrScheduledScanData.containsKey(connId)
		                    && !OtdrScanJob.inProgressConnectionId.contains(connId)) {
		                LOG.debug("Trigger scan for connection  Id = {} ", connId);
		                otdrScanJob.triggerOtdrscan(OtdrScanJob.otdrScheduledScanData, connId);
		            }
		        }
			}
			 
		}
		else {
			// Reached when no connection has this port label, or when the prefix and flag test
			// above rejects the file.
			LOG.info("updateOtdrManualScan- Scan is not belongs to any ots or scan is not triggered via manual");
		}

	}

	/**
	 * Returns the renamed SOR file name, or "No File" when the upload gate refuses. On every path
	 * it sets failureReason on the file data. It finds the NE file matching the scan time, asks
	 * the NE for the file results, builds an "MS-" name, transfers the file into the scan
	 * repository, and then checks that the file is readable and holds an end-of-fiber event.
	 */
	private String getManualScannedSorFile(OtdrScanFileData otdrScanFileData, String connectedLabel, Long jobHistoryId, String neLabel, String lastScanTime) {

		LOG.debug("getManualScannedSorFile connectedLabel = {}  jobHistoryId = {} neLabel = {} ",connectedLabel,jobHistoryId,neLabel);

		String manualSorFileName = "No File";
        // When file processing is blocked, nothing is fetched and the reason becomes
        // SOR_FILE_UPLOAD_BLOCKED.
        if (!otnFileProcessManager.isFileProcessingAllowed()) {
        	LOG.debug("getManualScannedSorFile otnFileProcessManager.isFileProcessingAllowed() = {} "
        				,otnFileProcessManager.isFileProcessingAllowed());
        	updateManualScanStatus(OtdrManualScanStatus.FILE_UPLOAD_BLOCKED, otdrScanFileData);
            return manualSorFileName;
        }
		String sourceFileName = getManualScannedSorFilesFromNe(otdrScanFileData, connectedLabel, lastScanTime);
		// The sentinel text from getManualScannedSorFilesFromNe means no NE file matched.
		if (!sourceFileName.equals("SOR File Not Found on Server.")) {
			LOG.debug("getManualScannedSorFile- sourceFileName = {} ",sourceFileName);
	        Status status = otdrInterface.getOtdrFileResults(otdrScanFileData.getNeName(), otdrScanFileData.getNcName(), connectedLabel, sourceFileName);
	        if (status.getOpStatus().equals("SUCCESS")) {
	        	String targetFileName = StringUtils.replace(sourceFileName, ".sor", "");
				LOG.debug("getManualScannedSorFile- after fetchScanFiles(): getOtdrFileResults status message={} :getOtdrFileResults status:{} :TargetFileName={}", status.getMsg(), status.getOpStatus(), targetFileName);
	        	// With a target "A_B_C_D_E1-E2" and lastScanTime "None", the time part is the
	        	// fifth "_" field split at its first "-": "E1_E2". That gives
	        	// "MS-A-<neLabel>-<port>-<connection>-<profile>-<jobHistoryId>-E1_E2". An empty
	        	// profile id leaves a single "-". Any other lastScanTime is converted by
	        	// getScanTime.
	        	String sourceFileNames = "MS-" + targetFileName.split("_", 0)[0] + "-" + neLabel + "-" + getManualScanOtdrPort(otdrScanFileData) + "-" + otdrScanFileData.getConnectionName() + (!otdrScanFileData.getOtdrScanProfileId().isEmpty() ? "-" + otdrScanFileData.getOtdrScanProfileId() + "-" : "-") + (jobHistoryId) + "-" + (lastScanTime.equals("None") ? targetFileName.split("_", 5)[4].split("-", 2)[0] + "_" + targetFileName.split("_", 5)[4].split("-", 2)[1] : getScanTime(lastScanTime, otdrScanFileData));
				LOG.debug("getManualScannedSorFile- sourceFileName = {} ",sourceFileName);
				StringBuilder targetFileNameInOtn = new StringBuilder();
				StringBuilder filePathOnEML = new StringBuilder();
	        	filePathOnEML.setLength(0);
	        	String basePath = getBasePathForSORFileLookupInEML(otdrScanFileData.getNcName());
	        	filePathOnEML.append(basePath).append("/swdl/swdlserv/data/").append(otdrScanFileData.getNcName()).append("/OTDRSCANS/").append(otdrScanFileData.getNeName()).append("/").append(sourceFileName);
	        	LOG.debug("getManualScannedSorFile- filePathOnEML = {} ",filePathOnEML);
	        	targetFileNameInOtn.append(sourceFileNames);
	        	targetFileNameInOtn.append(".sor");	       
				String sourceFilePath = filePathOnEML.toString();
				LOG.debug("getManualScannedSorFile - sourceFilePath = {} ",sourceFilePath);
				// Slashes inside labels become "_", so the whole name stays one path segment.
				String destFileName = StringUtils.replace(targetFileNameInOtn.toString(), "/", "_");
				LOG.debug("getManualScannedSorFile- destFileName = {} ",destFileName);
	        	String targetFilePath = otdrScanService.getOtdrScanRepo() + destFileName;
	        	LOG.debug("getManualScannedSorFile -  Source file path= {} , Target file path = {}", sourceFilePath, targetFilePath);
	        	
	            boolean retFtpStatus = false;
	    		LOG.debug("getManualScannedSorFile -  Before transferFileFromEMLtoOTN : otdrScanFileData = {}, sourceFilePath = {}, targetFilePath = {}"
	    				,otdrScanFileData, sourceFilePath, targetFilePath);
	    		
	            retFtpStatus = otdrInterface.transferFileFromEMLtoOTN(otdrScanFileData.getNeName(),
	                    otdrScanFileData.getNcName(), otdrScanFileData.getScanPtpName(), sourceFilePath, targetFilePath);

	            LOG.debug("getManualScannedSorFile - retFtpStatus = {}",retFtpStatus);
	            
	            // Index 6 of the "/"-split target path is the file name when the repository path
	            // has five directory levels. For example, "/a/b/c/d/e/name" splits into an empty
	            // first element, five directories and the name.
	            manualSorFileName = targetFilePath.split("/")[6];
	            LOG.debug("getManualScannedSorFile - manualSorFileName = {}",manualSorFileName);
	            
	            // From here the scan file name field holds the renamed file, so status messages
	            // report the new name.
	            otdrScanFileData.setOtdrScanFileName(manualSorFileName);
	            // An unreadable file is reported as not found on the server side, the same as a
	            // non-SUCCESS result status.
	            if(otdrScanService.checkOtdrSorFileReadable(manualSorFileName)){
	            	LOG.debug("getManualScannedSorFile - manualSorFileName able to read  = {}",manualSorFileName);
	            	if (checkEOFKey(targetFilePath, otdrScanFileData)) {                        
	            		updateManualScanStatus(OtdrManualScanStatus.JOB_COMPLETED, otdrScanFileData);
	                }else {
	                	updateManualScanStatus(OtdrManualScanStatus.FILE_KEY_EVENT_NOT_FOUND, otdrScanFileData);                     
	                }	                
	            }
	            else{
	            	LOG.debug("getManualScannedSorFile - manualSorFileName un-able to read  = {}",manualSorFileName);
	            	updateManualScanStatus(OtdrManualScanStatus.FILE_NOT_FOUND_ON_OTN, otdrScanFileData);	            	
	            }	            
	        } else {
	        	updateManualScanStatus(OtdrManualScanStatus.FILE_NOT_FOUND_ON_OTN, otdrScanFileData);	            
	        }
		} else {
			updateManualScanStatus(OtdrManualScanStatus.FILE_NOT_FOUND_ON_NE, otdrScanFileData);			
		}
		return manualSorFileName;

	}
	/**
	 * Returns true only when the SOR file parses, contains an end-of-fiber event and the marker
	 * file is absent. It then stores the event distance as fiber length. Each false outcome also
	 * sets the matching failure reason on the data.
	 */
	private Boolean checkEOFKey(final String sorFilePath, OtdrScanFileData otdrScanFileData) {
        Double retFiberLength = 0.0;
        Boolean status = false;
        boolean dcmFlag = false;
        // The DCM flag for the connection and the monitoring flag are passed to the SOR analysis.
        dcmFlag = otdrScanJobHelper.getDCMFlag(otdrScanFileData.getConnectionId());
        LOG.debug("dcmFlag = {} ",dcmFlag);
		OtdrSorFileProcessor sorFileProcessor = new OtdrSorFileProcessor();
        try {
			LOG.debug("checkEOFKey- SorFile = {} ",sorFilePath);
			boolean isLicenseValid= wsAuthorizationManager.isFADSupportedIntheSystem("wsad_advanced_otdr_event_classification");
			LOG.debug("Operate-Standard: {}", isLicenseValid);
	    	// With the feature enabled, the analysis step runs on the same path before the file is
	    	// parsed.
	    	if (isLicenseValid)
	    	{
				otdrScanService.analyzeAndGenerateUpdatedSorFile(sorFilePath,dcmFlag,otdrScanFileData.isMonOtdr());
	    	}
        	sorFileProcessor.processFile(sorFilePath, false);
        } catch (Exception se) {
			LOG.error("checkEOFKey: Unable to parse SOR file:{}", sorFilePath, se);
			status = false;
			updateManualScanStatus(OtdrManualScanStatus.FILE_PARSE_FAILED, otdrScanFileData);
        }     
        if (sorFileProcessor.getOtdrData() != null) {
			File eofFile = new File("/tmp/eofkey.err");// if this marker file exists, the end-of-fiber check is treated as failed
			LOG.info("checkEOFKey- is eofkey.sor exists = {}",eofFile.exists());
			if (sorFileProcessor.getOtdrData().endOfFiberEvent != null &&
				!eofFile.exists()) {
				retFiberLength = sorFileProcessor.getOtdrData().endOfFiberEvent.distance;
				// The distance is stored without unit conversion. The unit is only logged.
				String units = sorFileProcessor.getOtdrData().fixedParamsData.unitOfDistance;
				LOG.debug("checkEOFKey- retFiberLength = {} ", retFiberLength);
				LOG.debug("checkEOFKey- units = {} ", units);
				otdrScanFileData.setFiberLength(retFiberLength);
				status = true;
			} else {
				LOG.error("checkEOFKey - EndOfFiber Key Event not found in SorFile = {} . Returning = {}", sorFilePath, retFiberLength);
				updateManualScanStatus(OtdrManualScanStatus.FILE_KEY_EVENT_NOT_FOUND, otdrScanFileData);
				status = false;
			}
		} else {
			LOG.error("checkEOFKey- SOR file Processing failed: SorFile={}", sorFilePath);
			updateManualScanStatus(OtdrManualScanStatus.FILE_PARSE_FAILED, otdrScanFileData);
			status = false;
		}	
		return status;
    }	 
	
	/**
	 * Turns an outcome into the failureReason string that getManualScanStatus, the run-details
	 * output class and the JOB_COMPLETED test read. Any status not listed clears it to an empty
	 * string.
	 */
	private void updateManualScanStatus(OtdrManualScanStatus status,
			OtdrScanFileData otdrScanFileData){
		OtdrManualScanStatus manualScanStatus = status;
        String scanStatus = "";
        switch (manualScanStatus){
	        case FILE_NOT_FOUND_ON_EML:
	        	otdrScanFileData.setfailureReason("SOR_FILE_NOT_FOUND_EML");
	            break;
	        case FILE_NOT_FOUND_ON_OTN:
	        	otdrScanFileData.setfailureReason("SOR_FILE_NOT_FOUND_OTNE");
	       	   break;
	        case FILE_NOT_FOUND_ON_NE:
	        	otdrScanFileData.setfailureReason("SOR_FILE_NOT_FOUND_NE");
	            break;
	        case FILE_PARSE_FAILED:
	        	otdrScanFileData.setfailureReason("SOR_FILE_PARSE_FAILED");
	            break;
	        case FILE_KEY_EVENT_NOT_FOUND:
	        	otdrScanFileData.setfailureReason("EOF_KEY_EVENT_NOT_FOUND");
	            break;
	        case JOB_COMPLETED:
	        	otdrScanFileData.setfailureReason("JOB_COMPLETED");
	            break;
	        case FILE_UPLOAD_BLOCKED:
	        	otdrScanFileData.setfailureReason("SOR_FILE_UPLOAD_BLOCKED");
				break;
	        default:
	        	otdrScanFileData.setfailureReason("");
        }		
	}
	
	/**
	 * Builds the user-facing message from failureReason, taking the NE label as the text before
	 * the first "/". A null reason, SOR_FILE_PARSE_FAILED or any unlisted reason gives an empty
	 * message.
	 */
	private String getManualScanStatus(OtdrScanFileData otdrScanFileData, String portLabel) {
		String neLable= portLabel.split("/")[0];
		String message="";
		if(otdrScanFileData.getfailureReason()!=null) {
			switch (otdrScanFileData.getfailureReason()) {
			case "SOR_FILE_NOT_FOUND_NE":
				message = "SOR file %s not found in Node %s for port %s".formatted(otdrScanFileData.getOtdrScanFileName(), neLable,
						otdrScanFileData.getPortName());
				break;
			case "SOR_FILE_NOT_FOUND_EML":
			case "SOR_FILE_NOT_FOUND_OTNE":
				message = "SOR file %s not present in Server for %s for: %s".formatted(otdrScanFileData.getOtdrScanFileName(), neLable,
						otdrScanFileData.getPortName());
				break;
			case "EOF_KEY_EVENT_NOT_FOUND":
				message = "SOR file %s doesn't contain key event 'end-of-fiber' for %s:%s".formatted(otdrScanFileData.getOtdrScanFileName(),
						neLable, otdrScanFileData.getPortName());
				break;
			case "JOB_COMPLETED":
				// The profile variant is used whenever the profile id is non-null, including when
				// it is empty.
				message = otdrScanFileData.getOtdrScanProfileId() != null
						? "OTDR Scan details processing completed successfully for %s:%s using profile %s. Fiber length=%s MT,SORFile=%s".formatted(neLable,
								otdrScanFileData.getPortName(), otdrScanFileData.getOtdrScanProfileId(),
								otdrScanFileData.getFiberLength(), otdrScanFileData.getSorFileName())
						: "OTDR Scan details processing completed successfully for %s:%s  Fiber length=%s MT,SORFile=%s".formatted(neLable, otdrScanFileData.getPortName(),
								otdrScanFileData.getFiberLength(), otdrScanFileData.getSorFileName());
				break;
			case "SOR_FILE_UPLOAD_BLOCKED":
				message = "File System reached threshold level. Please contact admin";
				break;
			default:
				message = "";
			  }
		}
	return message;
	}
	
	/**
	 * "X-OTDRRX" becomes "X-LINEIN". Otherwise OTDRTX becomes LINEOUT, and a label with neither
	 * token is returned unchanged.
	 */
	private String getPortDetails(String portLabel) {
		return portLabel.contains("OTDRRX") ? StringUtils.replace(portLabel, "OTDRRX", "LINEIN")
				: StringUtils.replace(portLabel, "OTDRTX", "LINEOUT");
	}
	/**
	 * Replaces every "SIG", so "X-SIG" becomes "X-LINE".
	 */
	private String getSigPortDetails(String portLabel) {
		return StringUtils.replace(portLabel, "SIG", "LINE");
	}

	/**
	 * Asks the NE for files matching the scan file name and returns the first one that contains
	 * both that name and the converted scan time. If none matches, it returns the "not found"
	 * sentinel that the caller compares against. An empty list also sets FILE_NOT_FOUND_ON_NE.
	 */
	private String getManualScannedSorFilesFromNe(OtdrScanFileData otdrScanFileData, String connectedLabel, String lastScanTime) {
		LOG.debug("getManualScannedSorFilesFromNe ncName = {}  neName = {} connectedLabel = {}  lastScanTime = {}",otdrScanFileData.getNcName(),otdrScanFileData.getNeName(),connectedLabel,lastScanTime);
		List<String> fileNames = new ArrayList<>();
		fileNames = otdrInterface.retrieveFileList(otdrScanFileData.getNcName(), otdrScanFileData.getNeName(), connectedLabel, otdrScanFileData.getOtdrScanFileName());
		LOG.debug("getManualScannedSorFilesFromNe fileNames = {} ",fileNames);
		String sourceFileName = "SOR File Not Found on Server.";		
		if(CollectionUtils.isNotEmpty(fileNames)){
		  // When getScanTime fails to parse it returns an empty string, and since every string
		  // contains it, the filter then matches on the scan file name alone.
		  String formatDate = getScanTime(lastScanTime, otdrScanFileData);
		  sourceFileName = fileNames.stream()
		    .filter(fileName -> fileName.contains(otdrScanFileData.getOtdrScanFileName()) && fileName.contains(formatDate))
		    .findFirst().orElse(sourceFileName);
		} else {
		    updateManualScanStatus(OtdrManualScanStatus.FILE_NOT_FOUND_ON_NE, otdrScanFileData);
		}
		LOG.debug("getManualScannedSorFilesFromNe sourceFileName = {} ",sourceFileName);
		return sourceFileName;
	}
	
	/**
	 * Starts from the configured instance path. If MICRO_SERVICE is unset or "no", the path is
	 * derived from the group id instead.
	 */
	private String getBasePathForSORFileLookupInEML(String emlGroupId) {
		String retPath = otdrScanConfigUtil.getApplicationInstancePath();
		LOG.debug("getBasePathForSORFileLookupInEML  retPath = {}", retPath);
		try {
			String isMicro = System.getenv("MICRO_SERVICE");
			if (isMicro == null || isMicro.equalsIgnoreCase("no")) {
				// Integer division drops the last two digits: group id "205" gives 2 and
				// "/usr/Systems/EML_2".
				int emlGrpId = Integer.parseInt(emlGroupId);
				emlGrpId = emlGrpId / 100;
				retPath = "/usr/Systems/EML_"+emlGrpId;
				if(LOG.isDebugEnabled()) {
					LOG.debug("getBasePathForSORFileLookupInEML- retPath = {}", retPath);
				}
			}
		}catch(Throwable te) {
			LOG.error("getBasePathForSORFileLookupInEML - Failed to determine MicroService Env.Ex={}", te.getMessage(), te);
		}
		
		if(LOG.isDebugEnabled()) {
			LOG.debug("getBasePathForSORFileLookupInEML- emlGroupId = {}, retPath = {}",emlGroupId,retPath);
		}
		return retPath;
	}

	/**
	 * For the listed OTDR card types the PTP name is the port. Other cards are looked up through
	 * the DAO.
	 */
	private String getManualScanOtdrPort(OtdrScanFileData otdrScanFileData) {
		String portName= "";
		switch(otdrScanFileData.getCardName()) {
		case "OTDR":
		case "OTDRM":
		case "OTDRWB":
		case "OMDCL":
	    case "PSI_CL":
	    	portName = otdrScanFileData.getPtpName();
	        break;		
		default:
			// If the connected port contains "OTDR", the lookup uses it. Otherwise it uses the PTP
			// name together with the connected port.
			portName = otdrScanFileData.getConnectedOTDRport().contains("OTDR") ? otdrManualScanSorDao.getOtdrPortByConnectedOTDRPort(otdrScanFileData.getNeName(), otdrScanFileData.getConnectedOTDRport()) : otdrManualScanSorDao.getOtdrPortByPtpName(otdrScanFileData.getNeName(), otdrScanFileData.getPtpName(), otdrScanFileData.getConnectedOTDRport());
		}
		return portName;
	}
	
	/**
	 * Publishes a "Refresh" notification whose target is class otdrScanInfo with id "-1", on the
	 * OTDR scan event topic.
	 */
	private void sendEventGUI() {
		Map<String, Object> otdrscanPageResponse = new HashMap<String, Object>();
		otdrscanPageResponse.put("type", "Refresh");
		GuiEventTargetObject otrScanPage = new GuiEventTargetObject();
		otrScanPage.setClassName("otdrScanInfo");
		otrScanPage.setId(String.valueOf(-1));
		otdrscanPageResponse.put("targetObj", otrScanPage);
		otdrscanPageResponse.put("attributes", "");
		if (dfNotificationPublisher != null) {
			dfNotificationPublisher.sendNotification(otdrscanPageResponse, "/oms1350/events/otn/OTDRScan");
		}
	}
	
	/**
	 * Records a single, already-complete execution (repeat count 0, executions 1) with trigger
	 * names derived from the job name. It returns the job history id created by
	 * addManualScanJobHistory, not the details id.
	 */
	private Long addManualScanJobDetails(Long jobListHandle, String jobName, Long connectionId) {
		JobDetails jobDetails = new JobDetails();
		jobDetails.setJobName(jobName);
		jobDetails.setQrtzJobName("OTDR-SCAN-JOB");
		jobDetails.setQrtzJobGroup("OTDR-SCAN-JOB-ALU-OMS-QRTZ-JOB-GROUP");
		jobDetails.setQrtzTriggerName(jobName);
		jobDetails.setQrtzTriggerGroup(jobName + "-ALU-OMS-QRTZ-TRIGGER-GROUP");
		jobDetails.setRepeatCountMax(0L);
		jobDetails.setCreatedAt(new Date());
		jobDetails.setJobCode(1L);
		jobDetails.setVersion(1);
		jobDetails.setExecutions(1L);
		jobDetails.setJobListHandle(jobListHandle);
		jobDetails.setJobDetailState(JobDetailState.COMPLETE);
		jobDetails.setObjectHandleId(connectionId);
		Long jobDetailsId = jobDetailService.save(jobDetails);
		LOG.debug("addManualScanJobDetails jobDetailsId   = {}",jobDetailsId);
		return addManualScanJobHistory(jobDetailsId, connectionId);
	}	
	
	/**
	 * Reloads the saved details, attaches an "OTDR-PHYSICAL-CONNECTION" configuration holding the
	 * connection id, and saves them again. It then creates the history with start, scheduled and
	 * end times all set to now. updatedManualJobHistory later sets the final status.
	 */
	private Long addManualScanJobHistory(Long jobDetailsId, Long connectionId) {
		
		JobDetails jobDetailsData = jobDetailService.find(jobDetailsId);
		LOG.debug("jobDetailsData  value = {}",jobDetailsData);
		Map<String, JobDetailConfiguration> jobDetailConfigurationServiceHashMap = new HashMap<>();
		JobDetailConfiguration jobDetailConfiguration = new JobDetailConfiguration("OTDR-PHYSICAL-CONNECTION", String.valueOf(connectionId), jobDetailsData);
		jobDetailConfigurationServiceHashMap.put("OTDR-PHYSICAL-CONNECTION", jobDetailConfiguration);
		jobDetailsData.setJobDetailConfiguration(jobDetailConfigurationServiceHashMap);
		jobDetailService.update(jobDetailsData);
		JobHistory jobHistory = new JobHistory();
		jobHistory.setJobDetails(jobDetailsData);
		jobHistory.setStartTime(new Date());
		jobHistory.setScheduledStartTime(new Date());
		jobHistory.setEndTime(new Date());
		jobHistory.setPoll(false);
		jobHistory.setJobHistoryStatus(JobHistoryStatus.IN_PROGRESS);
		jobHistory.setVersion(1);
		Long jobHistoryId = jobHistoryService.save(jobHistory);
		LOG.debug("addManualScanJobHistory jobHistoryId = {}",jobHistoryId);
		return jobHistoryId;
	}
	
	/**
	 * Writes one run-details row holding the status message as output and failureReason as output
	 * class. It also adds the "update" subtask with the given start time. The row id is returned
	 * for the caller's success test.
	 */
	private Long updateManualScanJobs(OtdrScanFileData otdrScanFileData, String portLabel, Long jobTASKInfoHandle, Long jobHistoryId,Long startTime) {
		JobHistory jobHistoryDetails = jobHistoryService.find(jobHistoryId);
		JobHistoryRunDetails jobHistoryRunDetails = new JobHistoryRunDetails();
		String status = getManualScanStatus(otdrScanFileData, portLabel);
		jobHistoryRunDetails.setJobHistory(jobHistoryDetails);
		// The name is the NE label, and the input is the second "/" segment of the port label,
		// i.e. the connected port label.
		jobHistoryRunDetails.setName(portLabel.split("/")[0]);
		jobHistoryRunDetails.setInput(otdrScanFileData.getPortLabel().split("/")[1]);
		jobHistoryRunDetails.setVersion(0);
		jobHistoryRunDetails.setCreatedAt(otdrScanFileData.getScanStartTime());
		jobHistoryRunDetails.setEndTime(otdrScanFileData.getScanEndTime());
		jobHistoryRunDetails.setOutputClass(otdrScanFileData.getfailureReason());
		jobHistoryRunDetails.setOuput(status);
		Long jobHistoryRunDetailsId = jobHistoryRunDetailService.save(jobHistoryRunDetails);
		long manualScanSubTaskInfo = otdrJobListService.addManualScanSubTaskInfo(otdrScanFileData, jobTASKInfoHandle, status, "update",startTime, System.currentTimeMillis());
		LOG.debug("updateManualScanJobs jobHistoryRunDetailsId  = {}",jobHistoryRunDetailsId);
		LOG.debug("updateManualScanJobs manualScanSubTaskInfo  = {}",manualScanSubTaskInfo);
		return jobHistoryRunDetailsId;
	}

	/**
	 * Converts an NE time such as "02:30:00 PM" into the "yyyyMMdd_HH-mm-ss" text found in SOR
	 * file names. It first normalises the NE zone to "UTC±hh:mm" and then shifts the time by that
	 * offset.
	 */
	private String getScanTime(String time,OtdrScanFileData otdrScanFileData) {
		LOG.debug("getScanTime time = {} Neid = {}", time,otdrScanFileData.getNeName());
		String utcTime = otdrManualScanSorDao.getGetNeUtcTime(otdrScanFileData.getNeName());
	    LOG.debug("getScanTime  utcTime = {} ", utcTime);
	    List<String> timeList = Arrays.asList("CET", "CST6CDT", "EET", "EST5EDT", "MET", "MST7MDT", "WET", "PST8PDT");
	    try {
	    	// The literal "UTC00:00" is normalised to the zero-offset form.
	    	if("UTC00:00".equals(utcTime)) {
				utcTime="UTC:00";
			} else if (COMMON_TIMEZONES.containsKey(utcTime)) {
	    	    utcTime = COMMON_TIMEZONES.get(utcTime);
	    	    LOG.debug("getScanTime (map match)  utcTime: {}", utcTime);
			} else if(utcTime.startsWith("UTC")) {
				LOG.debug("getScanTime (already UTC) utcTime: {} ", utcTime);
			} else if(utcTime.startsWith("Etc") || timeList.contains(utcTime)) {
				utcTime = getUTCtime(utcTime, false);
				LOG.debug("getScanTime (zoneid) utcTime: {}",utcTime);
			} else {
				// The fallback uses the offset id, which is "Z" for zero. "UTCZ" has neither
				// "UTC-" nor "UTC+", so it is read as 00:00.
				utcTime = getUTCtime(utcTime, true);
				LOG.debug("getScanTime (fallback) utcTime: {}", utcTime);
			}
	    } catch (Exception e) {
	        LOG.error("Error resolving timezone: {}", e.getMessage());
	        utcTime = "UTC:00";
	    }

	    LOG.debug("Final getScanTime  utcTime = {} ", utcTime);
	    
	    String formatDate = "";
	    // Both formatters use the JVM default zone, so the net effect is adding the offset to the
	    // clock time.
	    SimpleDateFormat parseFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a");
	    SimpleDateFormat displayFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
	    try {
	        // "UTC-03:30" gives "03:30", "UTC+05:30" gives "05:30", and "UTC:00" gives "00:00".
	        String utcTimeValue = utcTime.contains("UTC-") ? utcTime.split("-")[1] :
	                              (utcTime.contains("UTC+") ? utcTime.split("\\+")[1] : "00:00");
	        LOG.debug("getScanTime  utcTimeValue = {} ",utcTimeValue);
	        String[] utcHourAndMinute = utcTimeValue.split(":");
	        // "05:30" is 5*3600 + 30*60 = 19800 seconds.
	        long utcDifferance = (Integer.parseInt(utcHourAndMinute[0]) * 3600) + (Integer.parseInt(utcHourAndMinute[1]) * 60);
	        LOG.debug("getScanTime  Hours  = {} Minutes = {} ",utcHourAndMinute[0],utcHourAndMinute[1]);
	        
	        // A "-" anywhere in the zone subtracts, otherwise the offset is added. With +19800 s,
	        // 02:30:00 PM becomes 20:00:00.
	        Date conversionFormat = utcTime.contains("-") ?
	            Date.from(parseFormat.parse(time).toInstant().minusSeconds(utcDifferance)) :
	            Date.from(parseFormat.parse(time).toInstant().plusSeconds(utcDifferance));
	        
	        LOG.debug("getScanTime  conversionFormat = {} ",conversionFormat);
	        
	        // "yyyy/MM/dd HH:mm:ss" loses its slashes, turns the space into "_" and the colons
	        // into "-", giving "yyyyMMdd_20-00-00".
	        formatDate = displayFormat.format(conversionFormat).replace("/", "")
	                                    .replace(" ", "_")
	                                    .replace(":", "-");
	    } catch (ParseException e) {
	        LOG.error("Unable to ParseException = {} ", e.getMessage(),e);
	    }
	    LOG.debug("getScanTime formatDate = {}" ,formatDate);
	    return formatDate;
	}
	
	/**
	 * Sets the final SUCCESS or FAILURE status on the history created as IN_PROGRESS.
	 */
	private void updatedManualJobHistory(Long jobHistoryId, JobHistoryStatus status) {
		JobHistory jobHistory = jobHistoryService.find(jobHistoryId);
		jobHistory.setJobHistoryStatus(status);
		jobHistoryService.update(jobHistory);
	}
	
	/**
	 * Maps the scan to a MANUAL, physical-connection bean whose result status is always
	 * JOB_COMPLETED. Any exception is logged, and the bean is returned as filled so far.
	 */
	private OtdrScanBean convertManualScanScanDataToBean(OtdrScanFileData otdrScanFileData, Long jobHistroyId) {
		OtdrScanBean otdrScanBean = new OtdrScanBean();
		LOG.debug("OtdrScanFileData  = {} ",otdrScanFileData);
		try {
			otdrScanBean.setConnId((long) otdrScanFileData.getConnectionId());
			
			otdrScanBean.setTargetFileName(otdrScanFileData.getSorFileName());
			otdrScanBean.setScanType("MANUAL");
			String portLabel=otdrScanFileData.getPortLabel();
			otdrScanBean.setScanCompletionTime(otdrScanFileData.getScanEndTime());
			otdrScanBean.setConnectedOtdrPack(otdrScanFileData.getCardName());
			otdrScanBean.setCardName(otdrScanFileData.getCardName());
			otdrScanBean.setPhysicalConnection(true);
			otdrScanBean.setScanPort(otdrScanFileData.getPtpName());
			List<String> portLabels = otdrDao.getPortLabels(otdrScanFileData.getConnectionId());
			String portDirection = "";
			if(portLabel!=null) {
				// The port is the text after the last "/", and the NE name is everything before
				// it.
				otdrScanBean.setPort(portLabel.substring(portLabel.lastIndexOf("/") + 1, portLabel.length()));
				otdrScanBean.setNeName(portLabel.substring(0, portLabel.lastIndexOf("/")));
				
				// The port label is compared with the connection's labels at positions 0 to 3,
				// which map to AZTX, AZRX, ZATX and ZARX. The first match wins, and no match gives
				// an empty direction. A list with fewer labels than needed throws, and the catch
				// below handles it.
				portDirection = (portLabel.equalsIgnoreCase(portLabels.get(0))) ? "AZTX"
						: (portLabel.equalsIgnoreCase(portLabels.get(1))) ? "AZRX"
								: (portLabel.equalsIgnoreCase(portLabels.get(2))) ? "ZATX"
								: (portLabel.equalsIgnoreCase(portLabels.get(3))) ? "ZARX"
										: "";
			}
			otdrScanBean.setPortDirection(portDirection);
			otdrScanBean.setOtnNeId(otdrScanFileData.getNeName());
			OtdrScanResult scanResult = new OtdrScanResult(otdrScanBean);
			scanResult.setScanJobStatus(OtdrScannerJobStatusEnum.JOB_COMPLETED);
			otdrScanBean.setOtdrScanResult(scanResult);			
			otdrScanBean.setJobId(jobHistroyId);	
			otdrScanBean.setOtdrScanProfileId(otdrScanFileData.getOtdrScanProfileId());
			otdrScanBean.setScanStartTime(otdrScanFileData.getScanStartTime());
			otdrScanBean.setScanEndTime(otdrScanFileData.getScanEndTime());			
			LOG.debug("convertManualScanScanDataToBean otdrScanBean:{}",otdrScanBean);
		}catch(Exception ex) {
			LOG.error("Exception thrown while converting manual scan otdrScanFileData to otdrScanBean :{}",ex);
		}
		return otdrScanBean;
	}
	
	/**
	 * Returns "UTC" plus the zone's current offset. The flag chooses between the offset id and the
	 * "xxx" pattern. An unknown zone id falls back to "UTC:00".
	 */
	private String getUTCtime(String zoneKey, boolean flag) {
	    try {
	        // Convert input to ZoneId
	        ZoneId zoneId = ZoneId.of(zoneKey);
	        
	        if(flag) {
	        	// Step 1: Get current UTC time as Instant
		        Instant utcNow = Instant.now();
		        
		        // Step 2: Convert to ZonedDateTime in given zone
		        ZonedDateTime zdt = utcNow.atZone(zoneId);
		        
		        // Step 3: Get Offset and append to "UTC"
		        ZoneOffset offset = zdt.getOffset();
		        	        
		        return "UTC" + offset.getId(); // e.g. "UTC+05:30"
	        }
	        	        
	        // "xxx" always prints a sign and colon: "+05:30" or "+00:00".
	        ZonedDateTime now = ZonedDateTime.now(zoneId);
	        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("xxx");
	        return "UTC" + now.format(formatter); // e.g. "UTC+05:30"
	    } catch (Exception e) {
	        return "UTC:00"; // fallback
	    }
	}

}
