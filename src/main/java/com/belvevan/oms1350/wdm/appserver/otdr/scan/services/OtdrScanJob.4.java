package com.belvevan.oms1350.wdm.appserver.otdr.scan.services;

import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS;
import com.belvevan.oms1350.scheduler.entity.JobHistoryRunDetails;
import com.belvevan.oms1350.scheduler.entity.JobHistoryStatus;
import com.belvevan.oms1350.scheduler.job.AbstractOMSJob;
import com.belvevan.oms1350.scheduler.job.ISchedulerData;
import com.belvevan.oms1350.scheduler.job.OMSJobExecutionContext;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.dao.OtdrDao;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.dao.OtdrDataDao;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.dto.FourEyeReviewRequestDto;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.helpers.OtdrScanJobHelper;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.kpi.OtdrKpiDerivator;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.util.OtdrScanConfig;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.util.OtdrScanUtil;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.util.OtdrUtil;
import com.nokia.eqm.eqmws.otdr.OtdrParameter;
import com.nokia.oms1350.otn.ason.nml.entities.PhysicalConn;
import com.nokia.oms1350.otn.ason.nml.entities.enums.ImplementationState;
import com.nokia.oms1350.otn.entities.OtdrScanHistory;
import com.nokia.ws.common.authorization.manager.WSAuthorizationManager;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CompletionService;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.ExecutorService;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

/**
 * Scheduled job that runs OTDR scans on a physical connection or a dark fiber (DF) connection. It
 * builds scan beans per port direction (AZTX, ZARX, ZATX, AZRX), picks a scan flow (single
 * profile, all profile, bi-directional, uni-directional Raman, or dark fiber with Raman), runs the
 * scans, then records history, KPIs, scan data, fiber cut status and the job result.
 */
public class OtdrScanJob extends AbstractOMSJob {

	private static final Logger LOG = LoggerFactory.getLogger(OtdrScanJob.class);
	@Autowired
	@Qualifier("otdrThreadPoolTaskExecutor")
	private ExecutorService executor;
	@Autowired
	@Qualifier("otdrScanConfigLoader")
	OtdrScanConfig otdrScanConfigUtil;
	@Autowired
	private OtdrJobListService otdrJobListService;
	@Autowired
	@Qualifier("otdrScanProfileService")
	private OtdrScanProfileService otdrScanProfileService;
	/**
	 * Instance map passed to setScanJobResult; this class only passes it along and never fills it
	 * itself.
	 */
	private Map<String, String> otdrAnalyzerList = new HashMap<String, String>();
	@Autowired
	private OtdrKpiDerivator otdrKpiDerivator;
	@Autowired
	private OtdrDao otdrDao;
	@Autowired
	private OtdrProfileSetterService lProfileSetterService;
	@Autowired
	private OtdrDataService otdrDataService;
	@Autowired
	private OtdrScanJobHelper otdrScanJobHelper;
	@Autowired
	private WSAuthorizationManager wsAuthorizationManager;
	@Autowired
	private OtdrRamanServiceImpl ramanService;
	@Autowired
	private OtdrDataDao otdrDataDao;
	@Autowired
	FourEyeReviewServiceImpl fourEyeReviewService;

	/**
	 * Main job body. The job data map is both input and output: AendProfile, ZendProfile,
	 * AEND_NE_VERSION, ZEND_NE_VERSION and copyFileList are written back into it and read again by
	 * later steps. The finally block always runs the post-scan work, even when the job task was
	 * not in progress or an exception was rethrown.
	 */
	@SuppressWarnings("unchecked")
	private void otdrScanJobTask(OMSJobExecutionContext omsJobExecutionContext) {
		LOG.info("-----------------------otdrScanJobTask Start---------------------");
		List<JobHistoryRunDetails> finalResults = new ArrayList<>();
		List<OtdrScanBean> otdrScanBeansList = new ArrayList<>();
		// Starts empty rather than null so the four-eye review calls in the finally block get a
		// non-null user even when the map lookup never runs.
		String userName = ""; 
		try {
			Map<String, Object> map = (Map<String, Object>) omsJobExecutionContext.getJobDataMap();
			LOG.info("Initial map data before triggering scan = {} ", map);
			// A present DFNAME marks a dark fiber job. Otherwise the connection keys and
			// PhysicalConnObj are read instead.
			boolean isPhysicalConnection = true;
			String connId = (String) map.get("DFID"); 
			String connName = (String) map.get("DFNAME");
			userName = (String) map.get("OTDR_SCAN_TRIGGERED_USER");
			boolean isPSICLType = false;
			if (connName != null) {
				LOG.info("Df connection data  connId={}, connName={}", connId, connName);
				isPhysicalConnection = false;
			} else {
				connId = (String) map.get("OTDR-PHYSICAL-CONNECTION");
				connName = (String) map.get("OTDR-PHYSICAL-CONNECTION-NAME");
				PhysicalConn physicalConnObj = (PhysicalConn) map.get("PhysicalConnObj");
				String wdmLinkType = "";
				if (physicalConnObj != null) {
					wdmLinkType = String.valueOf(physicalConnObj.getWdmLinkType().toString());
					LOG.info("wdmLinkType={}", wdmLinkType);
				}
				// isPhysicalConnection is always true on this branch. Only an openconfig WDM link
				// type marks the connection as PSICL.
				if ((wdmLinkType != null) && (wdmLinkType.equals("WdmLinkType_openconfig"))
						&& isPhysicalConnection) {
					isPSICLType = true;
				}
			}
			LOG.info("ConnectionType: ConnId={}, connName={}, isPhysicalConnection={}", connId, connName,
					isPhysicalConnection);
			LOG.info("isPSICLType={}", isPSICLType);
			ISchedulerData schedulerData = omsJobExecutionContext.getSchedulerData();
			boolean isDevMode = otdrScanConfigUtil.isOtdrScanDevMode();
			Long jobDetailsId = (Long) map.get("SCHEDULER_SAVED_JOB_DETAILS_ID_KEY");
			Long jobHandleId = (Long) map.get("OTDR_JOB_LIST_HANDLE_ID");
			Long jobHistId = otdrDao.getJobHistoryId(jobDetailsId);
			// The history id is set before any scan runs, so results produced later are recorded
			// against this run.
			setJobHistoryId(jobHistId);
			Long jobTaskInfoId = (Long) map.get("OTDR_JOB_LIST_TASKINFO_HANDLE_ID");
			String schedMode = (String) map.get("scheduleMode");
			String destNeName = (String) map.get("OTDR_PORT_NE_NAME_DEST");
			String srcNeName = (String) map.get("OTDR_PORT_NE_NAME_SRC");
			String srcNEID = (String) map.get("OTDR_PORT_OTNNE_ID_SRC");
			String destNEID = (String) map.get("OTDR_PORT_OTNNE_ID_DEST");
			// Unboxing casts. A missing version key throws NullPointerException here, which the
			// outer catch logs and rethrows.
			double srcNeVersion = (Double) map.get("AEND_NE_VERSION");
			double destNeVersion = (Double) map.get("ZEND_NE_VERSION");

			// For a bulk scan, the stored per-end profiles replace whatever profiles the job map
			// carried.
			boolean isBulkScan = map.get("isBulkScan") != null ? (boolean) map.get("isBulkScan") : false;
			if (isBulkScan) {
				String azProfile = otdrDao.getEndsProfileID(Long.parseLong(connId), "AZ");
				String zaProfile = otdrDao.getEndsProfileID(Long.parseLong(connId), "ZA");
				map.put("AendProfile", azProfile);
				map.put("ZendProfile", zaProfile);
			}

			// A missing end profile defaults to PROFILE1. These values only decide whether
			// PROFILE101 resolution is needed below; the effective ids are read again after that
			// step.
			String aEndProfIds = (String) map.get("AendProfile") == null ? "PROFILE1"
					: (String) map.get("AendProfile");
			String zEndProfIds = (String) map.get("ZendProfile") == null ? "PROFILE1"
					: (String) map.get("ZendProfile");
			String trigerOnAlarm = map.get("triggeredOnAlarm") != null ? (String) map.get("triggeredOnAlarm") : "false";
			Double valueToCheck = 0.0;
			// PROFILE101 is resolved to a concrete profile only for alarm-triggered or bulk scans.
			// The AZTX port is preferred, with ZARX as the fallback.
			if ((aEndProfIds.equalsIgnoreCase("PROFILE101")) && (trigerOnAlarm.equals("true") || isBulkScan)) {
				String azProfile = "PROFILE1";
				String azPort = null;
				azPort = otdrScanJobHelper.getScanPorts(map, "SCAN_PORT-AZTX");
				if (azPort == null) {
					azPort = otdrScanJobHelper.getScanPorts(map, "SCAN_PORT-ZARX");
				}
				if (srcNEID != null) {
					Map<String, Object> az = otdrDao.getSpanProfile(Long.parseLong(connId), azPort,
							srcNEID, "AZ");
					// A span entry keyed OTDR whose value is 0.0 keeps PROFILE1. Any other entry
					// passes its first value, used as the fiber length, and the OTDRM flag to the
					// profile service.
					if ((az != null) && (az.containsKey("OTDR")) && (az.containsValue(valueToCheck))) {
						azProfile = "PROFILE1";
					} else if (az != null) {
						boolean isotdrm = az.containsKey("OTDRM");
						// Takes the first value the map iterator returns. With several entries,
						// which one is used depends on the map implementation returned by the DAO.
						double fiberlength = (double) az.values().iterator().next();
						azProfile = otdrScanProfileService.getOtdrProfile(fiberlength, isotdrm);
					}
				}
				// Written back even when srcNEID is null, which leaves PROFILE1 in place of
				// PROFILE101.
				map.put("AendProfile", azProfile);
			}

			// Mirrors the A-end resolution for the Z end, using the ZATX port with AZRX as the
			// fallback, and the destination NE.
			if ((zEndProfIds.equalsIgnoreCase("PROFILE101")) && (trigerOnAlarm.equals("true") || isBulkScan)) {
				String zaPort = null;
				String zaProfile = "PROFILE1";
				zaPort = otdrScanJobHelper.getScanPorts(map, "SCAN_PORT-ZATX");
				if (zaPort == null) {
					zaPort = otdrScanJobHelper.getScanPorts(map, "SCAN_PORT-AZRX");
				}
				if (destNEID != null) {
					Map<String, Object> az = otdrDao.getSpanProfile(Long.parseLong(connId), zaPort,
							destNEID, "ZA");
					if ((az != null) && (az.containsKey("OTDR")) && (az.containsValue(valueToCheck))) {
						zaProfile = "PROFILE1";
					} else if (az != null) {
						boolean isotdrm = az.containsKey("OTDRM");
						double fiberlength = (double) az.values().iterator().next();
						zaProfile = otdrScanProfileService.getOtdrProfile(fiberlength, isotdrm);
					}
				}
				map.put("ZendProfile", zaProfile);
			}

			// Read again here so that any PROFILE101 resolution above takes effect.
			String aEndProfId = (String) map.get("AendProfile") == null ? "PROFILE1"
					: (String) map.get("AendProfile");
			String zEndProfId = (String) map.get("ZendProfile") == null ? "PROFILE1"
					: (String) map.get("ZendProfile");
			boolean compareToBaseline = map.get("compareToBaseline") != null ? (boolean) map.get("compareToBaseline")
					: false;
			LOG.info(
					"srcNeName={}, srcNEID={}, destNEID={}, srcNeVersion={}, destNeVersion={}, aEndprofileID={},zEndprofileID={} , isBulkScan = {}",
					srcNeName, srcNEID, destNEID, srcNeVersion, destNeVersion, aEndProfId, zEndProfId,
					isBulkScan);
			// Uses the higher of the two NE versions. For example, 11.0 and 12.1 give 12.1.
			double neVersion = srcNeVersion > destNeVersion ? srcNeVersion : destNeVersion;
			// Both versions at exactly 0.0 means the connection object carried none. They are then
			// fetched per NE and written back into the map for later steps.
			if (Double.compare(srcNeVersion, 0.00) == 0 && Double.compare(destNeVersion, 0.00) == 0) {
				LOG.error(
						"Unable to determine source & destination OTN NE ID from Connection Object. Try from Job Configuration...");
				srcNeVersion = getNESoftwareVersion(srcNEID);
				destNeVersion = getNESoftwareVersion(destNEID);
				map.put("AEND_NE_VERSION", srcNeVersion);
				map.put("ZEND_NE_VERSION", destNeVersion);
				neVersion = srcNeVersion > destNeVersion ? srcNeVersion : destNeVersion;
			}
			getNEModel(srcNEID);
			getNEModel(destNEID);
			// Custom profiles need an NE version of at least 12.0. For example, 11.9 uses the
			// scheduler profile as is, while 12.0 builds separate source and destination profiles.
			boolean isCustomProfileSuported = neVersion >= 12.0;
			LOG.info("srcNeName={}, srcNEID={}, destNEID={}, NeVersion={}, isCustomProfileSuported={}", srcNeName,
					srcNEID, destNEID, neVersion, isCustomProfileSuported);
			LOG.info(
					"MCHECK2: isPhysicalConnection={}, ConnId={},ConnName={},JobHandleId={},JobDetailsId={},JobHistoryId={},JobTaskInfoId={}, isCustomProfileSuported={}",
					isPhysicalConnection, connId, connName, jobHandleId, jobDetailsId, jobHistId, jobTaskInfoId,
					isCustomProfileSuported);
			// All scanning happens only while the job task is in progress. Otherwise only the
			// stored status message is logged, and the finally block still runs with no scan
			// beans.
			boolean isJobTaskInProgress = otdrJobListService.isJobTaskInprogress(jobDetailsId);
			if (isJobTaskInProgress) {
				OtdrScanProfile profile = null;
				if (schedulerData != null) {
					profile = (OtdrScanProfile) schedulerData;
				}
				OtdrScanProfile profileSrc = new OtdrScanProfile();
				OtdrScanProfile profileDest = new OtdrScanProfile();

				// Splits the single scheduler profile into a source profile and a destination
				// profile. Without custom profile support or a scheduler profile, both stay as
				// empty OtdrScanProfile objects.
				if (isCustomProfileSuported && profile != null) {
					boolean isZEndProfileIdPresent = false;

					List<OtdrParameter> paramsOrig = profile.getParamList();
					List<OtdrParameter> paramsSrc = new ArrayList<OtdrParameter>();
					List<OtdrParameter> paramsDest = new ArrayList<OtdrParameter>();
					if (paramsOrig != null) {
						for (OtdrParameter otdrParameterOrig : paramsOrig) {
							// A first pass finds out whether a Z-end profile id exists at all, so
							// the second pass gets the same result whatever order the parameters
							// come in.
							if (otdrParameterOrig.getName().equalsIgnoreCase("otdrScanZEndProfileId"))
								isZEndProfileIdPresent = true;
						}

						for (OtdrParameter otdrParameterOrig : paramsOrig) {
							// The Z-end id is renamed to otdrScanProfileId so the destination
							// profile carries it under the name the scan uses.
							if (otdrParameterOrig.getName().equalsIgnoreCase("otdrScanZEndProfileId")) {
								OtdrParameter otdrParam = new OtdrParameter();
								otdrParam.setName("otdrScanProfileId");
								otdrParam.setValue(otdrParameterOrig.getValue());
								otdrParam.setIsModified(true);
								paramsDest.add(otdrParam);
							}
							if (otdrParameterOrig.getName().equalsIgnoreCase("otdrScanProfileId")) {
								// The destination also takes the plain profile id for "now" runs,
								// or when no Z-end id was given. Otherwise a scheduled run uses
								// only the Z-end id for the destination.
								if (schedMode.equals("now") || !isZEndProfileIdPresent) {
									paramsDest.add(otdrParameterOrig);
								}
								paramsSrc.add(otdrParameterOrig);
							}

						}
					}
					// paramList is excluded from the copy so each end keeps its own filtered
					// parameter list instead of the original.
					BeanUtils.copyProperties(profile, profileSrc, new String[] { "paramList" });
					profileSrc.setParamList(paramsSrc);
					BeanUtils.copyProperties(profile, profileDest, new String[] { "paramList" });
					profileDest.setParamList(paramsDest);
				}
				Map<String, List<OtdrScanBean>> portDirectionToOtdrScanBeanMap = buildOtdrScanBeanMap(map,
						isPhysicalConnection, neVersion, isCustomProfileSuported);
				LOG.debug("buildOtdrScanBeanMap map:{}, isCustomProfileSuported:{}, jobType:{}", map,
						isCustomProfileSuported, map.get("jobType"));
				List<OtdrScanner> scannersForProfCheckList = new LinkedList<OtdrScanner>();
				List<OtdrScanner> aEndScannersForProfCheckList = new LinkedList<OtdrScanner>();
				List<OtdrScanner> zEndScannersForProfCheckList = new LinkedList<OtdrScanner>();
				List<List<OtdrScanner>> scannersListCol = new LinkedList<>();
				List<List<OtdrScanner>> multiProfileScannersList = new LinkedList<>();
				List<List<OtdrScanner>> azScannersListData = new LinkedList<>();
				List<List<OtdrScanner>> zaScannersListData = new LinkedList<>();
				// String.valueOf never returns null, so a missing key becomes "null" and parses as
				// false.
				String scanType = String.valueOf(map.get("baselineScan"));
				boolean isBaselineScan = false;
				if (scanType != null) {
					isBaselineScan = Boolean.valueOf(scanType);
				}
				boolean isLicenseValid = false;
				boolean isRamanScan = map.get("baselineScanWithRamanOff") != null
						? (boolean) map.get("baselineScanWithRamanOff")
						: false;
				isLicenseValid = wsAuthorizationManager
						.isFADSupportedIntheSystem("wsad_advanced_otdr_event_classification");
				boolean biDirectionalTraceEnabled = Boolean.TRUE
						.equals(otdrScanConfigUtil.getSystemPreferencesValueAsBoolean(
								"OTDR_ADVANCED_ANALYZER_BIDIRECTIONAL_ANALYSIS"));
				boolean analyzerEnabled = Boolean.TRUE.equals(otdrScanConfigUtil
						.getSystemPreferencesValueAsBoolean("OTDR_ADVANCED_ANALYZER_ENABLED"));
				boolean isBiDirectional = false;
				boolean isUniRamanReady = false;
				boolean azSpan = false;
				boolean zaSpan = false;
				// PSICL connections never use the multi-profile flow.
				Boolean isMultiProifle = isPSICLType ? false : isMultiProfile(aEndProfId, zEndProfId);
				LOG.info("isLicenseValid: {} biDirectionalTraceEnabled: {} analyzerEnabled: {} isBiDirectional: {}",
						isLicenseValid, biDirectionalTraceEnabled, analyzerEnabled, isBiDirectional);
				// The bi-directional flow needs all of these: not multi-profile, the advanced
				// event classification licence, a baseline scan, the analyzer enabled, and the
				// bidirectional preference on.
				if (!isMultiProifle && isLicenseValid && isBaselineScan && analyzerEnabled
						&& biDirectionalTraceEnabled) {
					isBiDirectional = true;
					azSpan = isBiDirectionalScan(omsJobExecutionContext, "AZ");
					zaSpan = isBiDirectionalScan(omsJobExecutionContext, "ZA");
				}

				// Uni-directional Raman applies only when the bidirectional preference is off and
				// the job asks for a baseline with Raman off.
				if (!isMultiProifle && isBaselineScan && analyzerEnabled && !biDirectionalTraceEnabled
						&& isRamanScan) {
					isUniRamanReady = true;
				}
				LOG.info("isBiDirectional = {} azSpan = {} zaSpan = {}", isBiDirectional, azSpan, zaSpan);
				// Check auto defining scan profiles is enabled or not
				boolean autoDetermineOtdrScanProfile = otdrScanConfigUtil
						.determineBestProfileForOtdrScan(isBaselineScan);
				LOG.info("OTDRSCAN-STATUS: autoDetermineOtdrScanProfile={}, ScanScheduleMode={}, isBaseline={}",
						autoDetermineOtdrScanProfile, schedMode, isBaselineScan);
				String aProfile = "";
				String zProfile = "";
				// A fast scan forces single profile on both ends and turns off multi-profile and
				// automatic profile selection, whatever profile ids were given.
				if (isFastScan(map)) { 
					isMultiProifle = false;
					autoDetermineOtdrScanProfile = false;
					aProfile = "SingleProfile";
					zProfile = "SingleProfile";
				} else {
					if (aEndProfId != null) {
						aProfile = aEndProfId
								.equalsIgnoreCase("ALLPROFILE")
										? "AllProfile"
										: "SingleProfile";
					}
					if (zEndProfId != null) {
						zProfile = zEndProfId
								.equalsIgnoreCase("ALLPROFILE")
										? "AllProfile"
										: "SingleProfile";
					}
				}
				LOG.info("OTDRSCAN-STATUS: autoDetermineOtdrScanProfile={}, ScanScheduleMode={}, isBaseline={}",
						autoDetermineOtdrScanProfile, schedMode, isBaselineScan);
				List<OtdrScanBean> txList = portDirectionToOtdrScanBeanMap.get("TX");
				List<OtdrScanBean> rxList = portDirectionToOtdrScanBeanMap.get("RX");
				List<OtdrScanner> txScannersList = new ArrayList<OtdrScanner>();
				List<OtdrScanner> rxScannersList = new ArrayList<OtdrScanner>();
				List<OtdrScanner> allTxScanners = new ArrayList<OtdrScanner>();
				List<OtdrScanner> allRxScanners = new ArrayList<OtdrScanner>();
				List<OtdrScanner> txAZSingelScannersList = new ArrayList<OtdrScanner>();
				List<OtdrScanner> txZASingelScannersList = new ArrayList<OtdrScanner>();
				List<OtdrScanner> rxAZSingelScannersList = new ArrayList<OtdrScanner>();
				List<OtdrScanner> rxZASingelScannersList = new ArrayList<OtdrScanner>();
				List<OtdrScanBean> txAZScanBeanList = new ArrayList<OtdrScanBean>();
				List<OtdrScanBean> rxAZScanBeanList = new ArrayList<OtdrScanBean>();
				List<OtdrScanBean> txZAScanBeanList = new ArrayList<OtdrScanBean>();
				List<OtdrScanBean> rxZAScanBeanList = new ArrayList<OtdrScanBean>();
				List<OtdrScanner> txAZScannersList = new ArrayList<OtdrScanner>();
				List<OtdrScanner> rxAZScannersList = new ArrayList<OtdrScanner>();
				List<OtdrScanner> txZAScannersList = new ArrayList<OtdrScanner>();
				List<OtdrScanner> rxZAScannersList = new ArrayList<OtdrScanner>();
				// Optional.of never produces an empty value here, because aProfile and zProfile
				// start as "". The isPresent checks below therefore always pass.
				Optional<String> optionalAZProfile = Optional.of(aProfile);
				Optional<String> optionalZAProfile = Optional.of(zProfile);
				LOG.debug("isMultiPorifle = {} ", isMultiProifle);
				boolean isdarkFiberAndRamanEnable = false;
				boolean isdarkFiberBidirectionalAndRamanEnable = false;
				boolean isRamanReady = otdrScanConfigUtil.getSystemPreferencesValueAsBoolean(
						"OTDR_BASELINE_SCAN_WITH_RAMAN_PUMPS_TURNED_OFF");
				// Only the first Tx bean's card name decides whether the connection is treated as
				// dark fiber.
				if (txList != null && txList.size() > 0 && txList.get(0) != null) {
					if ("DarkFiber".equalsIgnoreCase(txList.get(0).getCardName())
							&& isBaselineScan && isRamanReady && analyzerEnabled && !isBiDirectional
							&& !isMultiProifle) {
						isdarkFiberAndRamanEnable = true;
					}
				}

				if (txList != null && txList.size() > 0 && txList.get(0) != null) {
					if ("DarkFiber".equalsIgnoreCase(txList.get(0).getCardName())
							&& isBaselineScan && isRamanReady && isBiDirectional && !isMultiProifle) {
						isdarkFiberBidirectionalAndRamanEnable = true;
					}
				}

				LOG.debug("isdarkFiberAndRamanEnable:{}, isdarkFiberBidirectionalAndRamanEnable:{}",
						isdarkFiberAndRamanEnable, isdarkFiberBidirectionalAndRamanEnable);
				// The user profile is pushed to the ends only for plain single-profile flows, and
				// never for PSICL.
				if (isMultiProifle || isBiDirectional || isUniRamanReady || isdarkFiberAndRamanEnable) {
					// Skipping profile setting for ALL_PROFILE (AllProfile-AllProfile, AllProfile-Single-Profile,
					// Single-Profile-AllProfile) & Bi_Directional & Uni_Raman case;
				} else {
					if (!isPSICLType) {
						updateUserProfile(aEndProfId == null ? "PROFILE1" : aEndProfId, profileSrc);
						updateUserProfile(zEndProfId == null ? "PROFILE1" : zEndProfId, profileDest);
					}
				}
				// Plain single-profile flow. Scanners are kept per end, A end (AZTX and ZARX) and
				// Z end (ZATX and AZRX), so that one scanner per end can later be taken out for
				// the profile check scan.
				if (!isMultiProifle && !isBiDirectional && !isUniRamanReady && !isdarkFiberAndRamanEnable) {
					if (optionalAZProfile.isPresent()) {
						if (optionalAZProfile.get().equals("SingleProfile")) {
							LOG.debug("*******************AZ Single Data Building Start*******************");
							// AZTX Data
							if (txList != null) {
								txAZSingelScannersList
										.addAll(getScannerList(txList, "AZTX", otdrScanBeansList, profile));
							}
							// ZARX Data
							if (rxList != null) {
								rxZASingelScannersList
										.addAll(getScannerList(rxList, "ZARX", otdrScanBeansList, profile));
							}
							LOG.debug("*******************AZ Single Profile  Data Building End*******************");
						}
					}
					if (optionalZAProfile.isPresent()) {
						if (optionalZAProfile.get().equals("SingleProfile")) {
							LOG.debug("*******************ZA Single Data Building Start*******************");
							// ZATX Data
							if (txList != null) {
								txZASingelScannersList
										.addAll(getScannerList(txList, "ZATX", otdrScanBeansList, profile));
							}
							// AZRX Data
							if (rxList != null) {
								rxAZSingelScannersList
										.addAll(getScannerList(rxList, "AZRX", otdrScanBeansList, profile));
							}
							LOG.debug("*******************ZA Single-Profile Data Building End*******************");
						}
					}

				} else if (isdarkFiberAndRamanEnable) {
					LOG.debug("if raman ready is enable, Dark fiber scan data Building Start");
					// Dark fiber with Raman off scans Tx only, with low-range profiles set for
					// each direction.
					List<OtdrScanBean> azTxBeanList = txList != null
							? getOtdrScanBeanBasedOnDirection(txList, "AZTX")
							: null;
					txAZScanBeanList = (azTxBeanList != null && azTxBeanList.size() > 0)
							? setLowRangeProfileForDarkFiber(azTxBeanList, aEndProfIds, "AZTX", false)
							: null;
					if (null != txAZScanBeanList) {
						otdrScanBeansList.addAll(txAZScanBeanList);
						txAZScannersList = buildOtdrScanMultiPrfoileList(txAZScanBeanList, profile);
						txAZScannersList.stream()
								.forEach(
										s -> LOG.debug("AZTX Dark fiber  Data = {}", s.getOtdrScanBeansList()));
						txScannersList.addAll(txAZScannersList);
					}

					List<OtdrScanBean> zaTxBeanList = txList != null
							? getOtdrScanBeanBasedOnDirection(txList, "ZATX")
							: null;
					txZAScanBeanList = (zaTxBeanList != null && zaTxBeanList.size() > 0)
							? setLowRangeProfileForDarkFiber(zaTxBeanList, zEndProfIds, "ZATX", false)
							: null;
					if (null != txZAScanBeanList) {
						otdrScanBeansList.addAll(txZAScanBeanList);
						txZAScannersList = buildOtdrScanMultiPrfoileList(txZAScanBeanList, profile);
						txZAScannersList.stream()
								.forEach(
										s -> LOG.debug("ZATX Dark fiber  Data:  {}", s.getOtdrScanBeansList()));
						txScannersList.addAll(txZAScannersList);
					}
				} else if (isUniRamanReady) {// Unidirectional case
					LOG.debug("*******************Uni Directional Raman Scan  Data Building Start*******************");
					List<OtdrScanBean> azTxBeanList = txList != null
							? getOtdrScanBeanBasedOnDirection(txList, "AZTX")
							: null;
					txAZScanBeanList = (azTxBeanList != null && azTxBeanList.size() > 0)
							? buildOtdrScanListForUniDirection(azTxBeanList, aEndProfIds, "AZTX")
							: null;
					if (null != txAZScanBeanList) {
						otdrScanBeansList.addAll(txAZScanBeanList);
						txAZScannersList = buildOtdrScanMultiPrfoileList(txAZScanBeanList, profile);
						txAZScannersList.stream().forEach(s -> LOG.debug("AZTX Uni-Direction-RamanScan  Data = {}",
								s.getOtdrScanBeansList()));
						txScannersList.addAll(txAZScannersList);
					}

					List<OtdrScanBean> azRxBeanList = rxList != null
							? getOtdrScanBeanBasedOnDirection(rxList, "AZRX")
							: null;
					rxAZScanBeanList = (azRxBeanList != null && azRxBeanList.size() > 0)
							? buildOtdrScanListForUniDirection(azRxBeanList, zEndProfIds, "AZRX")
							: null;
					if (null != rxAZScanBeanList) {
						otdrScanBeansList.addAll(rxAZScanBeanList);
						rxAZScannersList = buildOtdrScanMultiPrfoileList(rxAZScanBeanList, profile);
						rxAZScannersList.stream().forEach(
								s -> LOG.debug("AZRX Uni-Direction-RamanScan Data: {}", s.getOtdrScanBeansList()));
						rxScannersList.addAll(rxAZScannersList);
					}

					List<OtdrScanBean> zaTxBeanList = txList != null
							? getOtdrScanBeanBasedOnDirection(txList, "ZATX")
							: null;
					txZAScanBeanList = (zaTxBeanList != null && zaTxBeanList.size() > 0)
							? buildOtdrScanListForUniDirection(zaTxBeanList, zEndProfIds, "ZATX")
							: null;
					if (null != txZAScanBeanList) {
						otdrScanBeansList.addAll(txZAScanBeanList);
						txZAScannersList = buildOtdrScanMultiPrfoileList(txZAScanBeanList, profile);
						txZAScannersList.stream().forEach(
								s -> LOG.debug("ZATX Uni-Direction-RamanScan Data:  {}", s.getOtdrScanBeansList()));
						txScannersList.addAll(txZAScannersList);
					}

					List<OtdrScanBean> zaRxBeanList = rxList != null
							? getOtdrScanBeanBasedOnDirection(rxList, "ZARX")
							: null;
					rxZAScanBeanList = (zaRxBeanList != null && zaRxBeanList.size() > 0)
							? buildOtdrScanListForUniDirection(zaRxBeanList, aEndProfIds, "ZARX")
							: null;
					if (null != rxZAScanBeanList) {
						otdrScanBeansList.addAll(rxZAScanBeanList);
						rxZAScannersList = buildOtdrScanMultiPrfoileList(rxZAScanBeanList, profile);
						rxZAScannersList.stream().forEach(
								s -> LOG.debug("ZARX Uni-Direction-RamanScan Data: {}", s.getOtdrScanBeansList()));
						rxScannersList.addAll(rxZAScannersList);
					}
					LOG.debug("*******************Uni Directional Raman Scan  Data Building End*******************");

				} else if (isBiDirectional) {// bi directional case
					LOG.debug(
							"***************************Building Baseline Bi-Directional Scan Start ***************************");
					LOG.debug("isBiDirectional scan  = {}, azSpan = {} , zaSpan = {}", isBiDirectional, azSpan, zaSpan);
					// azSpan and zaSpan choose a bi-directional expansion per span. A span without
					// it falls back further down to a plain single-profile scan, or to low-range
					// dark fiber.
					if (azSpan) {// AZ Direction Scan List....
						// AZTX Data
						LOG.debug("------------AZ SPAN AZTX AZRX Direction  Processing Start------------");
						List<OtdrScanBean> azTxBeanList = txList != null
								? getOtdrScanBeanBasedOnDirection(txList, "AZTX")
								: null;
						txAZScanBeanList = (azTxBeanList != null && azTxBeanList.size() > 0)
								? buildOtdrScanListForBiDirection(azTxBeanList, aEndProfIds, "AZTX")
								: null;
						if (null != txAZScanBeanList) {
							otdrScanBeansList.addAll(txAZScanBeanList);
							txAZScannersList = buildOtdrScanMultiPrfoileList(txAZScanBeanList, profile);
							txAZScannersList.stream().forEach(
									s -> LOG.debug("AZ Span AZTX BI-Direction Scan Data = {}", s.getOtdrScanBeansList()));
							txScannersList.addAll(txAZScannersList);
						}

						List<OtdrScanBean> azRxBeanList = rxList != null
								? getOtdrScanBeanBasedOnDirection(rxList, "AZRX")
								: null;
						rxAZScanBeanList = (azRxBeanList != null && azRxBeanList.size() > 0)
								? buildOtdrScanListForBiDirection(azRxBeanList, zEndProfIds, "AZRX")
								: null;
						if (rxAZScanBeanList != null) {
							otdrScanBeansList.addAll(rxAZScanBeanList);
							rxAZScannersList = buildOtdrScanMultiPrfoileList(rxAZScanBeanList, profile);
							rxAZScannersList.stream().forEach(
									s -> LOG.debug("AZ Span AZRX BI-Direction Scan Data =  {}", s.getOtdrScanBeansList()));
							rxScannersList.addAll(rxAZScannersList);
						}
						LOG.debug("------------AZ SPAN  AZTX AZRX Direction Processing End------------");
					}

					if (zaSpan) { // ZA Direction Scan List
						LOG.debug("------------ZA SPAN ZATX ZARX Direction Processing Start------------");
						List<OtdrScanBean> zaTxBeanList = txList != null
								? getOtdrScanBeanBasedOnDirection(txList, "ZATX")
								: null;
						txZAScanBeanList = (zaTxBeanList != null && zaTxBeanList.size() > 0)
								? buildOtdrScanListForBiDirection(zaTxBeanList, zEndProfIds, "ZATX")
								: null;
						if (null != txZAScanBeanList) {
							otdrScanBeansList.addAll(txZAScanBeanList);
							txZAScannersList = buildOtdrScanMultiPrfoileList(txZAScanBeanList, profile);
							txZAScannersList.stream().forEach(
									s -> LOG.debug("ZASpan ZATX BI-Direction Scan Data =  {}", s.getOtdrScanBeansList()));
							txScannersList.addAll(txZAScannersList);
						}

						List<OtdrScanBean> zaRxBeanList = rxList != null
								? getOtdrScanBeanBasedOnDirection(rxList, "ZARX")
								: null;
						rxZAScanBeanList = (zaRxBeanList != null && zaRxBeanList.size() > 0)
								? buildOtdrScanListForBiDirection(zaRxBeanList, aEndProfIds, "ZARX")
								: null;
						if (rxZAScanBeanList != null) {
							otdrScanBeansList.addAll(rxZAScanBeanList);
							rxZAScannersList = buildOtdrScanMultiPrfoileList(rxZAScanBeanList, profile);
							rxZAScannersList
									.stream()
									.forEach(
											s -> LOG.debug("ZASpan ZARX BI-Direction Scan Data ={}", s.getOtdrScanBeansList()));
							rxScannersList.addAll(rxZAScannersList);
						}
						LOG.debug("------------ZA SPAN ZATX ZARX DirectionProcessing End------------");
					}
					// Here the A-end profile id is stamped on both AZTX and AZRX beans before the
					// scanners are built.
					if (!azSpan) {
						// AZTX Data
						if (isdarkFiberBidirectionalAndRamanEnable && txList != null
								&& isOtdrPackConnected(omsJobExecutionContext, "AZTX")) {
							List<OtdrScanBean> azTxBeanList = txList != null
									? getOtdrScanBeanBasedOnDirection(txList, "AZTX")
									: null;
							txAZScanBeanList = (azTxBeanList != null && azTxBeanList.size() > 0)
									? setLowRangeProfileForDarkFiber(azTxBeanList, aEndProfIds, "AZTX",
											true)
									: null;
							if (null != txAZScanBeanList) {
								otdrScanBeansList.addAll(txAZScanBeanList);
								txAZScannersList = buildOtdrScanMultiPrfoileList(txAZScanBeanList, profile);
								txAZScannersList.stream()
										.forEach(s -> LOG.debug("AZTX Dark fiber  Data = {}",
												s.getOtdrScanBeansList()));
								txScannersList.addAll(txAZScannersList);
							}
						} else {
							if ((txList != null)
									&& (isOtdrPackConnected(omsJobExecutionContext, "AZTX"))) {
								LOG.debug("------------AZ SPAN AZTX Direction Processing Start------------");
								List<OtdrScanBean> azTxBeanList = getOtdrScanBeanBasedOnDirection(txList,
										"AZTX");
								azTxBeanList.stream().forEach(f -> f.setOtdrScanProfileId(aEndProfId));
								otdrScanBeansList.addAll(azTxBeanList);
								txAZScannersList = buildOtdrScanSinglePrfoileList(azTxBeanList, profile);
								txAZScannersList.stream().forEach(
										s -> LOG.debug("AZSpan AZTX UNI-Direction Scan Data = {}", s.getOtdrScanBeansList()));
								txScannersList.addAll(txAZScannersList);
								LOG.debug("------------AZ SPAN AZTX Direction Processing End------------");
							}
						}

						if ((rxList != null)
								&& (isOtdrPackConnected(omsJobExecutionContext, "AZRX"))) { // AZRX Data
							LOG.debug("------------AZ SPAN AZRX Direction Processing Start------------");
							List<OtdrScanBean> azRxBeanList = getOtdrScanBeanBasedOnDirection(rxList,
									"AZRX");
							azRxBeanList.stream().forEach(f -> f.setOtdrScanProfileId(aEndProfId));
							otdrScanBeansList.addAll(azRxBeanList);
							rxAZScannersList = buildOtdrScanSinglePrfoileList(azRxBeanList, profile);
							rxAZScannersList.stream().forEach(
									s -> LOG.debug("AZSpan AZRX UNI-Direction Scan Data =  {}", s.getOtdrScanBeansList()));
							rxScannersList.addAll(rxAZScannersList);
							LOG.debug("------------AZ SPAN AZRX Direction Processing End------------");
						}
					}
					// Here the Z-end profile id is stamped on both ZATX and ZARX beans.
					if (!zaSpan) {
						// ZATX Data
						if (isdarkFiberBidirectionalAndRamanEnable && txList != null
								&& isOtdrPackConnected(omsJobExecutionContext, "ZATX")) {
							List<OtdrScanBean> zaTxBeanList = txList != null
									? getOtdrScanBeanBasedOnDirection(txList, "ZATX")
									: null;
							txZAScanBeanList = (zaTxBeanList != null && zaTxBeanList.size() > 0)
									? setLowRangeProfileForDarkFiber(zaTxBeanList, zEndProfIds, "ZATX",
											true)
									: null;
							if (null != txZAScanBeanList) {
								otdrScanBeansList.addAll(txZAScanBeanList);
								txZAScannersList = buildOtdrScanMultiPrfoileList(txZAScanBeanList, profile);
								txZAScannersList.stream().forEach(
										s -> LOG.debug("ZATX Dark fiber  Data:  {}", s.getOtdrScanBeansList()));
								txScannersList.addAll(txZAScannersList);
							}
						} else {
							if ((txList != null)
									&& (isOtdrPackConnected(omsJobExecutionContext, "ZATX"))) {
								LOG.debug("------------ZA SPAN ZATX Direction Processing Start------------");
								List<OtdrScanBean> zaTxBeanList = getOtdrScanBeanBasedOnDirection(txList,
										"ZATX");
								zaTxBeanList.stream().forEach(f -> f.setOtdrScanProfileId(zEndProfId));
								otdrScanBeansList.addAll(zaTxBeanList);
								txZAScannersList = buildOtdrScanSinglePrfoileList(zaTxBeanList, profile);
								txZAScannersList.stream().forEach(
										s -> LOG.debug("azSpan ZATX UNI-Direction Scan Data =  {}", s.getOtdrScanBeansList()));
								txScannersList.addAll(txZAScannersList);
								LOG.debug("------------ZA SPAN ZATX Direction Processing End------------");
							}

						}
						if ((rxList != null)
								&& (isOtdrPackConnected(omsJobExecutionContext, "ZARX"))) { // ZARX Data
							LOG.debug("------------ZA SPAN ZARX Direction Processing Start------------");
							List<OtdrScanBean> zaRxBeanList = getOtdrScanBeanBasedOnDirection(rxList,
									"ZARX");
							zaRxBeanList.stream().forEach(f -> f.setOtdrScanProfileId(zEndProfId));
							otdrScanBeansList.addAll(zaRxBeanList);
							rxZAScannersList = buildOtdrScanSinglePrfoileList(zaRxBeanList, profile);
							rxZAScannersList.stream().forEach(
									s -> LOG.debug("ZSpan ZARX UNI-Direction Scan Data = {}", s.getOtdrScanBeansList()));
							rxScannersList.addAll(rxZAScannersList);
							LOG.debug("------------ZA SPAN ZARX Direction Processing End------------");
						}
					}
					LOG.debug(
							"***************************Building Baseline Bi-Directional Scan End ***************************");

				} else {
					// Mixed and all-profile flow. An AllProfile end expands each bean into
					// multi-profile scanners, while a SingleProfile end uses one scanner list for
					// that direction.
					if (optionalAZProfile.isPresent()) {
						if (optionalAZProfile.get().equals("AllProfile")) {
							LOG.debug("*******************AZ AllProfile Data Building Start*******************");
							List<OtdrScanBean> azTxBeanList = txList != null
									? getOtdrScanBeanBasedOnDirection(txList, "AZTX")
									: null;
							txAZScanBeanList = (azTxBeanList != null && azTxBeanList.size() > 0)
									? buildOtdrScanListForMultiProfile(azTxBeanList)
									: null;
							List<OtdrScanBean> zaRxBeanList = rxList != null
									? getOtdrScanBeanBasedOnDirection(rxList, "ZARX")
									: null;
							rxAZScanBeanList = (zaRxBeanList != null && zaRxBeanList.size() > 0)
									? buildOtdrScanListForMultiProfile(zaRxBeanList)
									: null;
							if (null != txAZScanBeanList) {
								otdrScanBeansList.addAll(txAZScanBeanList);
								txAZScannersList = buildOtdrScanMultiPrfoileList(txAZScanBeanList, profile);
								txAZScannersList.stream().forEach(
										s -> LOG.debug("AZ AllProfile txAZScannersList= {}", s.getOtdrScanBeansList()));
								txScannersList.addAll(txAZScannersList);
							}
							if (null != rxAZScanBeanList) {
								otdrScanBeansList.addAll(rxAZScanBeanList);
								rxAZScannersList = buildOtdrScanMultiPrfoileList(rxAZScanBeanList, profile);
								rxAZScannersList.stream().forEach(
										s -> LOG.debug("AZ AllProfile rxAZScannersList= {}", s.getOtdrScanBeansList()));
								rxScannersList.addAll(rxAZScannersList);
							}
							LOG.debug("*******************AZ AllProfile Data Building End*******************");
						} else if (optionalAZProfile.get().equals("SingleProfile")) {
							LOG.debug("*******************AZ AllProfile-Single Data Building Start*******************");
							// AZTX Data
							if (txList != null) {
								List<OtdrScanBean> azTxBeanList = getOtdrScanBeanBasedOnDirection(txList,
										"AZTX");
								otdrScanBeansList.addAll(azTxBeanList);
								txAZScannersList = buildOtdrScanSinglePrfoileList(azTxBeanList, profile);
								txAZScannersList.stream().forEach(s -> LOG
										.debug("ZA AllProfile-Single  txAZScannersList= {}", s.getOtdrScanBeansList()));
								txScannersList.addAll(txAZScannersList);
							}
							// ZARX Data
							if (rxList != null) {
								List<OtdrScanBean> zaRxBeanList = getOtdrScanBeanBasedOnDirection(rxList,
										"ZARX");
								otdrScanBeansList.addAll(zaRxBeanList);
								rxAZScannersList = buildOtdrScanSinglePrfoileList(zaRxBeanList, profile);
								rxAZScannersList.stream().forEach(s -> LOG
										.debug("ZA AllProfile-Single  rxAZScannersList= {}", s.getOtdrScanBeansList()));
								rxScannersList.addAll(rxAZScannersList);
							}
							LOG.debug("*******************AZ AllProfile-Single Data Building End*******************");
						}
					}
					if (optionalZAProfile.isPresent()) {
						if (optionalZAProfile.get().equals("AllProfile")) {
							LOG.debug("*******************ZA AllProfile Data Building Start*******************");
							List<OtdrScanBean> zaTxBeanList = txList != null
									? getOtdrScanBeanBasedOnDirection(txList, "ZATX")
									: null;
							txZAScanBeanList = (zaTxBeanList != null && zaTxBeanList.size() > 0)
									? buildOtdrScanListForMultiProfile(zaTxBeanList)
									: null;
							List<OtdrScanBean> azRxBeanList = rxList != null
									? getOtdrScanBeanBasedOnDirection(rxList, "AZRX")
									: null;
							rxZAScanBeanList = (azRxBeanList != null && azRxBeanList.size() > 0)
									? buildOtdrScanListForMultiProfile(azRxBeanList)
									: null;
							if (txZAScanBeanList != null) {
								otdrScanBeansList.addAll(txZAScanBeanList);
								txZAScannersList = buildOtdrScanMultiPrfoileList(txZAScanBeanList, profile);
								txZAScannersList.stream().forEach(
										s -> LOG.debug("ZA AllProfile  txZAScannersList= {}", s.getOtdrScanBeansList()));
								txScannersList.addAll(txZAScannersList);
							}
							LOG.debug("AllProfile rxZAScanBeanList = {}", rxZAScanBeanList);
							if (rxZAScanBeanList != null) {
								otdrScanBeansList.addAll(rxZAScanBeanList);
								rxZAScannersList = buildOtdrScanMultiPrfoileList(rxZAScanBeanList, profile);
								rxZAScannersList.stream().forEach(
										s -> LOG.debug("ZA AllProfile  rxZAScannersList= {}", s.getOtdrScanBeansList()));
								rxScannersList.addAll(rxZAScannersList);
							}
							LOG.debug("*******************ZA AllProfile Data Building End*******************");

						} else if (optionalZAProfile.get().equals("SingleProfile")) {
							LOG.debug("*******************ZA AllProfile-Single Data Building Start*******************");
							// ZATX Data
							if (txList != null) {
								List<OtdrScanBean> zaTxBeanList = getOtdrScanBeanBasedOnDirection(txList,
										"ZATX");
								otdrScanBeansList.addAll(zaTxBeanList);
								txZAScannersList = buildOtdrScanSinglePrfoileList(zaTxBeanList, profile);
								txZAScannersList.stream().forEach(s -> LOG.debug("ZA Single-AllProfile  txZAScannersList= {}",
										s.getOtdrScanBeansList()));
								txScannersList.addAll(txZAScannersList);

							}
							// AZRX Data
							if (rxList != null) {
								List<OtdrScanBean> azRxBeanList = getOtdrScanBeanBasedOnDirection(rxList,
										"AZRX");
								otdrScanBeansList.addAll(azRxBeanList);
								rxZAScannersList = buildOtdrScanSinglePrfoileList(azRxBeanList, profile);
								rxZAScannersList.stream().forEach(s -> LOG.debug("ZA Single-AllProfile  rxZAScannersList= {}",
										s.getOtdrScanBeansList()));
								rxScannersList.addAll(rxZAScannersList);
							}
							LOG.debug("*******************ZA AllProfile-Single Data Building End*******************");
						}
					}

				}
				if (txScannersList != null && txScannersList.size() > 0) {
					txScannersList.stream()
							.forEach(s -> LOG.debug("Otdr Tx Port  Scanner List = {}", s.getOtdrScanBeansList()));
				}
				if (rxScannersList != null && rxScannersList.size() > 0) {
					rxScannersList.stream()
							.forEach(s -> LOG.debug("Otdr Rx Port Scanner List = {}", s.getOtdrScanBeansList()));
				}
				// The full bean list is stored in the job map because result processing and
				// fast-scan analysis read it back from there.
				map.put("copyFileList", otdrScanBeansList);
				String otdrScanMode = "SEQUENTIAL";
				// In the plain single-profile flow, the first scanner of each end is removed for
				// the profile check scan. The scanners left in the lists get the profile that this
				// check decides.
				if (!isFastScan(map) && (!isMultiProifle && !isBiDirectional && !isUniRamanReady)
						&& !isdarkFiberAndRamanEnable) {
					if (txAZSingelScannersList != null && txAZSingelScannersList.size() > 0) {
						aEndScannersForProfCheckList.add(txAZSingelScannersList.remove(0));
					} else if (rxZASingelScannersList != null && rxZASingelScannersList.size() > 0) {
						aEndScannersForProfCheckList.add(rxZASingelScannersList.remove(0));
					}
					if (txZASingelScannersList != null && txZASingelScannersList.size() > 0) {
						zEndScannersForProfCheckList.add(txZASingelScannersList.remove(0));
					} else if (rxAZSingelScannersList != null && rxAZSingelScannersList.size() > 0) {
						zEndScannersForProfCheckList.add(rxAZSingelScannersList.remove(0));
					}

					// Also moves one combined Tx (or else Rx) scanner aside. In the plain flow
					// these combined lists are empty, so this usually does nothing.
					if (txScannersList.size() > 0) {
						scannersForProfCheckList.add(txScannersList.remove(0));
					} else if (rxScannersList.size() > 0) {
						scannersForProfCheckList.add(rxScannersList.remove(0));
					}
				}

				LOG.info("rxScannersList size:{}, txScannersList size:{}", rxScannersList.size(), txScannersList.size());
				if (txScannersList != null && txScannersList.size() > 0
						&& ((!isMultiProifle || !isBiDirectional || !isUniRamanReady)
								|| !isdarkFiberAndRamanEnable)) {
					// otdrScanMode is always SEQUENTIAL here, so more than one scanner is split
					// into one single-scanner job each.
					if ((txScannersList.size() > 1) && otdrScanMode.equalsIgnoreCase("SEQUENTIAL")) {
						// one scan job per Tx scanner
						for (OtdrScanner scanner : txScannersList) {
							scannersListCol.add(Arrays.asList(scanner));
						}
					} else {
						// all Tx scanners in one scan job
						scannersListCol.add(txScannersList);
					}
				}
				if (rxScannersList != null && rxScannersList.size() > 0
						&& (!isMultiProifle || !isBiDirectional || !isUniRamanReady)) {
					if ((rxScannersList.size() > 1) && otdrScanMode.equalsIgnoreCase("SEQUENTIAL")) {
						// one scan job per Rx scanner
						for (OtdrScanner scanner : rxScannersList) {
							scannersListCol.add(Arrays.asList(scanner));
						}
					} else {
						// all Rx scanners in one scan job
						scannersListCol.add(rxScannersList);
					}
				}

				// The rest of the single-profile scanners are grouped per end for the generic scan
				// after the profile check. ZARX goes with the A end and AZRX with the Z end.
				if (!txAZSingelScannersList.isEmpty() && (!isMultiProifle && !isBiDirectional && !isUniRamanReady)
						&& !isdarkFiberAndRamanEnable) {
					azScannersListData.addAll(getScannerData(txAZSingelScannersList, otdrScanMode));
				}
				if (!txZASingelScannersList.isEmpty() && (!isMultiProifle && !isBiDirectional && !isUniRamanReady)
						&& !isdarkFiberAndRamanEnable) {
					zaScannersListData.addAll(getScannerData(txZASingelScannersList, otdrScanMode));
				}
				if (!rxZASingelScannersList.isEmpty() && (!isMultiProifle && !isBiDirectional && !isUniRamanReady)) {
					azScannersListData.addAll(getScannerData(rxZASingelScannersList, otdrScanMode));
				}
				if (!rxAZSingelScannersList.isEmpty() && (!isMultiProifle && !isBiDirectional && !isUniRamanReady)) {
					zaScannersListData.addAll(getScannerData(rxAZSingelScannersList, otdrScanMode));
				}

				boolean canProceedWithScan = true;
				if (isPhysicalConnection) {
					PhysicalConn physicalConn = (PhysicalConn) map.get("PhysicalConnObj");
					map.put("PhysicalConnObj", physicalConn);
					List<OtdrScanResult> result = null;
					// A null connection object counts as implemented. Only a present connection
					// that is not implemented blocks the scan, and each of its beans is recorded
					// as failed.
					boolean notImplementedState = ((physicalConn != null)
							&& !(ImplementationState.ImplementationState_implemented.equals(physicalConn.getImplSt())));
					boolean scanStatus = true;
					if (notImplementedState) {
						canProceedWithScan = false;
						LOG.error("PRESCANCHECKFAILED: Physical Connection {} not in implemented state [CurrentState={}]",
								connName, physicalConn.getImplSt());
						result = new ArrayList<>();
						for (OtdrScanner scanner : txScannersList) {
							setResultForUnImplementedPhysicalConnection(connName, finalResults,
									scanner.getOtdrScanBeans());
						}
						for (OtdrScanner scanner : rxScannersList) {
							setResultForUnImplementedPhysicalConnection(connName, finalResults,
									scanner.getOtdrScanBeans());
						}
					}
				}
				// The multi-profile flow is not gated by canProceedWithScan, so it runs even for
				// an unimplemented connection.
				if (isMultiProifle) {
					CompletionService<List<OtdrScanResult>> mulitExecuterService = new ExecutorCompletionService<>(
							executor);
					multiProfileScannersList = new LinkedList<>();
					boolean scanStatus = true;
					Map<String, String> reScanStatus = new HashMap<>();
					if (optionalAZProfile.get().equals("AllProfile")) {
						if (txAZScannersList.size() > 0) {
							for (OtdrScanner scanner : txAZScannersList) {
								multiProfileScannersList.add(Arrays.asList(scanner));
							}
						}
						if (rxAZScannersList.size() > 0) {
							for (OtdrScanner scanner : rxAZScannersList) {
								multiProfileScannersList.add(Arrays.asList(scanner));
							}
						}
					}
					if (optionalZAProfile.get().equals("AllProfile")) {
						if (txZAScannersList.size() > 0) {
							for (OtdrScanner scanner : txZAScannersList) {
								multiProfileScannersList.add(Arrays.asList(scanner));
							}
						}
						if (rxZAScannersList.size() > 0) {
							for (OtdrScanner scanner : rxZAScannersList) {
								multiProfileScannersList.add(Arrays.asList(scanner));
							}
						}
					}
					LOG.info("Multi-Averaging - All Profile  OTDR Scan Starting...");
					for (List<OtdrScanner> scannersList : multiProfileScannersList) {
						if (scannersList.size() > 0) {
							// setting profile...
							for (OtdrScanner otdrScanner : scannersList) {
								if (isCustomProfileSuported) {

									// Every scanner shares the one profileSrc object. Each bean's
									// profile id is appended to the same parameter list, so the
									// list grows across scanners.
									List<OtdrParameter> otdrParameterList = profileSrc.getParamList();
									otdrScanner.getOtdrScanBeans().stream().forEach(m -> {
										OtdrParameter otdrParameter = new OtdrParameter();
										otdrParameter.setName("otdrScanProfileId");
										otdrParameter.setValue(m.getOtdrScanProfileId());
										otdrParameter.setIsModified(true);
										otdrParameterList.add(otdrParameter);
									});
									profileSrc.setParamList(otdrParameterList);
									otdrScanner.setOtdrScanProfile(profileSrc);
								} else if (profile != null) {
									if (LOG.isInfoEnabled()) {
										LOG.info("Multi Profile Setting profile{} {}",
												OtdrScanUtil.fetchValueFromScanProfile(profile,
														"otdrScanProfileId"));
									}
									otdrScanner.setOtdrScanProfile(profile);
								} else {
									LOG.error("Multi Profile Setting profile Profile not defined...");
								}
							}

							// Multi otdr scan
							LOG.info("Multi-Averaging - All Profile  OTDR Scan Initiating...");
							// A scan is issued only with custom profile support. Otherwise the
							// profile is attached but no scan call follows.
							if (isCustomProfileSuported == true) {
								scanStatus = performGenericOtdrScan(omsJobExecutionContext, isBaselineScan, isDevMode,
										finalResults, mulitExecuterService, scannersList, profileSrc);
							}

							if (scanStatus) {
								LOG.info("Multi-Averaging - All Profile  OTDR Scan  successful...");
							} else {
								LOG.error("Multi-Averaging - All Profile  OTDR Scan  failed for one of port(s)...");
							}
						}
					}
					LOG.info("Multi-Averaging - All Profile  OTDR Scan Completed...");
					// Single-profile scanners
					CompletionService<List<OtdrScanResult>> singleExecuterService = new ExecutorCompletionService<>(
							executor);
					List<List<OtdrScanner>> singleProfileScannersList = new LinkedList<>();
					if (optionalAZProfile.get().equals("SingleProfile")) {
						if (txAZScannersList.size() > 0) {
							singleProfileScannersList.add(txAZScannersList);
						}
						if (rxAZScannersList.size() > 0) {
							singleProfileScannersList.add(rxAZScannersList);
						}
					}
					if (optionalZAProfile.get().equals("SingleProfile")) {
						if (txZAScannersList.size() > 0) {
							singleProfileScannersList.add(txZAScannersList);
						}
						if (rxZAScannersList.size() > 0) {
							singleProfileScannersList.add(rxZAScannersList);
						}
					}
					LOG.info("Multi-Averaging - Single Profile  OTDR Scan Starting...");
					if (singleProfileScannersList.size() > 0) {
						for (List<OtdrScanner> scannersList : singleProfileScannersList) {
							if (scannersList.size() > 0) {
								scannersList.stream().forEach(
										s1 -> s1.getOtdrScanBeans().stream().forEach(s2 -> LOG.debug("scan bean = {}", s2)));
								for (OtdrScanner otdrScanner : scannersList) {
									if (isCustomProfileSuported) {
										OtdrScanBean scanBean = otdrScanner.getOtdrScanBeans().get(0);

										List<OtdrParameter> paramList = profileSrc.getParamList();
										otdrScanner.getOtdrScanBeans().stream().forEach(m -> {
											OtdrParameter otdrParam = new OtdrParameter();
											otdrParam.setName("otdrScanProfileId");
											otdrParam.setValue(m.getOtdrScanProfileId());
											otdrParam.setIsModified(true);
											paramList.add(otdrParam);
										});
										profileSrc.setParamList(paramList);
										otdrScanner.setOtdrScanProfile(profileSrc);
									} else if (profile != null) {
										if (LOG.isInfoEnabled()) {
											LOG.info("Multi-Averaging - Single Profile  Setting profile:{} {}",
													OtdrScanUtil.fetchValueFromScanProfile(profile,
															"otdrScanProfileId"));
										}
										otdrScanner.setOtdrScanProfile(profile);
									} else {
										LOG.error(
												"Multi-Averaging - Single Profile - OTDRSCANPROFILEERROR: Profile not defined...");
									}
								}
								LOG.info("Multi-Averaging - Single Profile  OTDR Scan Initiating...");
								if (isCustomProfileSuported) {
									reScanStatus = performProfileCheckScan(omsJobExecutionContext, isBaselineScan,
											isDevMode, finalResults, singleExecuterService, scannersList, profileSrc,
											profileDest, isCustomProfileSuported);
								}
								// Expects performProfileCheckScan to return a ScanStatus entry.
								if (reScanStatus.get("ScanStatus").equalsIgnoreCase("true")) {
									LOG.info("Multi-Averaging - Single Profile  OTDR Scan successful...");
								} else {
									LOG.error(
											"Multi-Averaging - Single Profile  OTDR Scan failed for one of port(s)...");
								}

							}
						}

						LOG.info("Multi-Averaging - Single Profile  OTDR Scan Completed...");

					}
				} else if (!isBiDirectional && !isUniRamanReady && !isdarkFiberAndRamanEnable) {
					if (canProceedWithScan) {
						boolean scanStatus = true;
						Map<String, String> reScanStatus = new HashMap<>();
						String aProfiles = "";
						String zProfiles = "";
						LOG.info("Single ProfileCheck  Scan Flow..");
						LOG.debug("Single Scan for  ConnId={}, ConnName={}", connId, connName);
						CompletionService<List<OtdrScanResult>> executerService = new ExecutorCompletionService<>(
								executor);
						// The A-end profile check runs first. Its resulting profile id, or the
						// profile of an earlier successful scan, decides the profile used for the
						// remaining A-end scanners.
						if (!isFastScan(map) && aEndScannersForProfCheckList.size() > 0) {// profile check scan on A end
							if (isCustomProfileSuported == true) {
								for (OtdrScanner otdrScanner : aEndScannersForProfCheckList) {
									List<OtdrParameter> paramList = profileSrc.getParamList();
									otdrScanner.getOtdrScanBeans().stream().forEach(m -> {
										OtdrParameter otdrParam = new OtdrParameter();
										otdrParam.setName("otdrScanProfileId");
										otdrParam.setValue(aEndProfId == null ? "PROFILE1" : aEndProfId);
										otdrParam.setIsModified(true);
										paramList.add(otdrParam);
									});
									profileSrc.setParamList(paramList);
									otdrScanner.setOtdrScanProfile(profileSrc);
								}
								LOG.info("Single ProfileCheck  Scan Flow Started...");
								reScanStatus = performProfileCheckScan(omsJobExecutionContext, isBaselineScan, isDevMode,
										finalResults, executerService, aEndScannersForProfCheckList, profileSrc,
										profileDest, isCustomProfileSuported);
							} else {
								reScanStatus = performProfileCheckScan(omsJobExecutionContext, isBaselineScan, isDevMode,
										finalResults, executerService, aEndScannersForProfCheckList, profile, null,
										isCustomProfileSuported);
							}

							if (reScanStatus.get("ScanStatus").equalsIgnoreCase("true")) {
								LOG.info("Single A END  ProfileCheck  OTDR Scan successful...");
							} else {
								LOG.error("Single A End ProfileCheck  OTDR Scan failed for one of port(s)...");
							}
							String aProfileId = reScanStatus.get("ProfileId");
							LOG.debug("aProfileId  = {} ", aProfileId);
							aProfiles = aProfileId;

							// When rescans failed, the profile of an earlier successful scan
							// replaces the working profile. profileSrc is replaced with custom
							// profile support, and the scheduler profile otherwise.
							OtdrScanProfile successScanProfile = fetchSuccessfulScanProfileForFailedRescans(profile,
									omsJobExecutionContext, finalResults, aEndScannersForProfCheckList);

							if (successScanProfile != null) {
								String aEndProfileName = OtdrScanUtil.fetchValueFromScanProfile(successScanProfile,
										"otdrScanProfileId");

								if (isCustomProfileSuported == true) {
									LOG.info(
											"Single ProfileCheck   Resetting otdr scan profile to previously successful scan profileSrc:{}. Old-profileSrc={}",
											successScanProfile, profileSrc);
									profileSrc = successScanProfile;

								} else {

									LOG.info(
											"Single ProfileCheck Resetting otdr scan profile to previously successful scan profile:{}. Old-Profile={}",
											successScanProfile, profile);
									profile = successScanProfile;
								}

								aProfiles = aEndProfileName;
							}

							if (profile != null) {
								if (LOG.isInfoEnabled()) {
									LOG.info(
											"Single ProfileCheck Otdr Scan profile {} {} will be used for determining fiber length.",
											OtdrScanUtil.fetchValueFromScanProfile(profile,
													"otdrScanProfileId"));
								}
							} else {
								LOG.error("Single ProfileCheck OTDRSCANPROFILEERROR: Profile not defined....");
							}
						}
						// The Z-end profile check does the same for the Z end and updates
						// profileDest, or the scheduler profile.
						if (!isFastScan(map) && zEndScannersForProfCheckList.size() > 0) {// profile check scan on Z end
							if (isCustomProfileSuported == true) {
								for (OtdrScanner otdrScanner : zEndScannersForProfCheckList) {
									List<OtdrParameter> paramList = profileDest.getParamList();
									otdrScanner.getOtdrScanBeans().stream().forEach(m -> {
										OtdrParameter otdrParam = new OtdrParameter();
										otdrParam.setName("otdrScanProfileId");
										otdrParam.setValue(zEndProfId == null ? "PROFILE1" : zEndProfId);
										otdrParam.setIsModified(true);
										paramList.add(otdrParam);
									});
									profileSrc.setParamList(paramList);
									otdrScanner.setOtdrScanProfile(profileSrc);
								}
								LOG.info("Single ProfileCheck  Scan Flow Started...");
								reScanStatus = performProfileCheckScan(omsJobExecutionContext, isBaselineScan, isDevMode,
										finalResults, executerService, zEndScannersForProfCheckList, profileSrc,
										profileDest, isCustomProfileSuported);
							} else {
								reScanStatus = performProfileCheckScan(omsJobExecutionContext, isBaselineScan, isDevMode,
										finalResults, executerService, zEndScannersForProfCheckList, profile, null,
										isCustomProfileSuported);
							}

							if (reScanStatus.get("ScanStatus").equalsIgnoreCase("true")) {
								LOG.info("Single Z End ProfileCheck  OTDR Scan successful...");
							} else {
								LOG.error("Single Z End ProfileCheck  OTDR Scan failed for one of port(s)...");
							}

							String zProfileId = reScanStatus.get("ProfileId");
							LOG.debug("zProfileId  = {} ", zProfileId);
							zProfiles = zProfileId;

							OtdrScanProfile successScanProfile = fetchSuccessfulScanProfileForFailedRescans(profile,
									omsJobExecutionContext, finalResults, zEndScannersForProfCheckList);

							if (successScanProfile != null) {
								String zEndProfileName = OtdrScanUtil.fetchValueFromScanProfile(successScanProfile,
										"otdrScanProfileId");

								if (isCustomProfileSuported == true) {
									LOG.info(
											"Single ProfileCheck   Resetting otdr scan profile to previously successful scan profileSrc:{}. Old-profileSrc={}",
											successScanProfile, profileSrc);
									profileDest = successScanProfile;

								} else {
									LOG.info(
											"Single ProfileCheck Resetting otdr scan profile to previously successful scan profile:{}. Old-Profile={}",
											successScanProfile, profile);
									profile = successScanProfile;
								}

								zProfiles = zEndProfileName;
							}

							if (profile != null) {
								if (LOG.isDebugEnabled()) {
									LOG.info(
											"Single ProfileCheck Otdr Scan profile {} will be used for determining fiber length.",
											OtdrScanUtil.fetchValueFromScanProfile(profile,
													"otdrScanProfileId"));
								}
							} else {
								LOG.error("Single ProfileCheck OTDRSCANPROFILEERROR: Profile not defined....");
							}
						}
						LOG.info("Single Generic OTDR Scan starts...zaScannersListData:{}, azScannersListData:{}",
								zaScannersListData, azScannersListData);
						// A fast scan skips the profile checks and uses the first bean's profile
						// id for both ends. An empty bean list throws here and ends in the outer
						// catch.
						if (isFastScan(map) && otdrScanBeansList.get(0) != null) {
							String profileName = otdrScanBeansList.get(0).getOtdrScanProfileId();
							zProfiles = profileName;
							aProfiles = profileName;
						}
						LOG.debug("profileSrc:{}, profileDest:{}, profile:{}, aProfiles:{}, zProfiles:{}", profileSrc,
								profileDest, profile, aProfiles, zProfiles);
						// The Z-end generic scans run before the A-end ones, each with the profile
						// id its own check produced.
						if (zaScannersListData.size() > 0) {
							// ZA Profile Setting
							singlePorfileSetting(zProfiles, zaScannersListData, profileDest, isCustomProfileSuported,
									profile);
							// single scan ZA..
							singProfileScan(omsJobExecutionContext, isBaselineScan, isDevMode, finalResults,
									executerService, zaScannersListData, profileDest, isCustomProfileSuported, profile);
						}
						if (azScannersListData.size() > 0) {
							// AZ Profile Setting
							singlePorfileSetting(aProfiles, azScannersListData, profileSrc, isCustomProfileSuported,
									profile);
							// single scan AZ..
							singProfileScan(omsJobExecutionContext, isBaselineScan, isDevMode, finalResults,
									executerService, azScannersListData, profileSrc, isCustomProfileSuported, profile);
						}
						LOG.info("Single Generic Otdr scan  Completed...");
					}
				} else {
					// Bi-directional, uni-Raman and dark fiber flows. Each scanner runs as its own
					// job, with AZ scanners queued before ZA scanners.
					CompletionService<List<OtdrScanResult>> biExecuterService = new ExecutorCompletionService<>(
							executor);
					List<List<OtdrScanner>> biScannersList = new LinkedList<>();
					boolean scanStatus = true;
					Map<String, String> reScanStatus = new HashMap<>();
					if (isBiDirectional || isUniRamanReady || isdarkFiberAndRamanEnable) {
						if (txAZScannersList.size() > 0) {
							for (OtdrScanner scanner : txAZScannersList) {
								biScannersList.add(Arrays.asList(scanner));
							}
						}
						if (rxAZScannersList.size() > 0) {
							for (OtdrScanner scanner : rxAZScannersList) {
								biScannersList.add(Arrays.asList(scanner));
							}
						}
					}

					if (isBiDirectional || isUniRamanReady || isdarkFiberAndRamanEnable) {
						if (txZAScannersList.size() > 0) {
							for (OtdrScanner scanner : txZAScannersList) {
								biScannersList.add(Arrays.asList(scanner));
							}
						}
						if (rxZAScannersList.size() > 0) {
							for (OtdrScanner scanner : rxZAScannersList) {
								biScannersList.add(Arrays.asList(scanner));
							}
						}
					}

					LOG.info("Bi-Directional/UniRaman Ready Profile  Scan Starting...");
					for (List<OtdrScanner> scannersList : biScannersList) {
						if (scannersList.size() > 0) {
							// setting profile...
							for (OtdrScanner otdrScanner : scannersList) {
								if (isCustomProfileSuported) {
									List<OtdrParameter> otdrParameterList = profileSrc.getParamList();
									otdrScanner.getOtdrScanBeans().stream().forEach(m -> {
										OtdrParameter otdrParameter = new OtdrParameter();
										otdrParameter.setName("otdrScanProfileId");
										otdrParameter.setValue(m.getOtdrScanProfileId());
										otdrParameter.setIsModified(true);
										otdrParameterList.add(otdrParameter);
									});
									profileSrc.setParamList(otdrParameterList);
									otdrScanner.setOtdrScanProfile(profileSrc);

								} else if (profile != null) {
									if (LOG.isInfoEnabled()) {
										LOG.info("Bi-Directional/UniRaman Ready  Profile Setting {} {}",
												OtdrScanUtil.fetchValueFromScanProfile(profile,
														"otdrScanProfileId"));
									}
									otdrScanner.setOtdrScanProfile(profile);
								} else {
									LOG.error("Bi-Directional/UniRaman Ready  Profile Setting  not defined...");
								}
							}
							// Multi otdr scan
							LOG.info("Bi-Directional/UniRaman Ready    OTDR Scan Initiating...");
							if (isCustomProfileSuported == true) {
								scanStatus = performProfileCheckScan(omsJobExecutionContext, isBaselineScan, isDevMode,
										finalResults, biExecuterService, scannersList, profileSrc, profileDest,
										isCustomProfileSuported).isEmpty();
							}
						}
					}
					LOG.info("Bi-Directional/UniRaman Ready   OTDR Scan Completed...");
				}
				// Processing scan result
				try {
					// Read again from the context so that the copyFileList stored above is
					// visible.
					Map<String, Object> maps = (Map<String, Object>) omsJobExecutionContext.getJobDataMap();
					if (isFastScan(maps)) {
						boolean otdrUniAnalyzerEnabled = otdrScanConfigUtil.getSystemPreferencesValueAsBoolean(
								"OTDR_ADVANCED_ANALYZER_ENABLED");
						List<OtdrScanBean> otdrScanBeanList = (List<OtdrScanBean>) maps.get("copyFileList");
						LOG.debug("Fast scan with analyzer otdrScanBeanList= {}, otdrUniAnalyzerEnabled:{}",
								otdrScanBeanList, otdrUniAnalyzerEnabled);
						buildUniOrBiOrAnalyzerData(otdrScanBeanList, true, omsJobExecutionContext);
					} else if (isLicenseValid == true) {
						buildAnalyzerData(maps, finalResults, omsJobExecutionContext);
					}
					// For a baseline that is not yet a report and has a non-LOS file, an active
					// auto-scan marks every bean as a report and attaches the fiber cut time of
					// its physical or associated DF connection.
					if (!otdrScanBeansList.isEmpty()) {
						OtdrScanBean firstBean = otdrScanBeansList.get(0);
						if ("BASELINE".equals(firstBean.getScanType()) && !firstBean.isReport()
								&& firstBean.getScanFileName() != null && !firstBean.getScanFileName().contains("LOS")) {
							boolean status = otdrScanJobHelper.getAutoScanStatus(firstBean.getConnId(), true);
							if (status) {
								for (OtdrScanBean otdrScanBean : otdrScanBeansList) {
									otdrScanBean.setReport(true);
									Date fiberCutTime = otdrScanBean.isPhysicalConnection()
											? otdrDao
													.getFiberCutTime(String.valueOf(otdrScanBean.getConnId()))
											: otdrDao.getFiberCutTime(
													String.valueOf(otdrScanBean.getAssociatedDfId()));
									otdrScanBean.setFiberCutTime(fiberCutTime);
								}
							}
						}
						// The baseline reference is updated only when the first bean reports a
						// cleared alarm or a report.
						if (firstBean.isAlarmCleared() || firstBean.isReport()) {
							otdrScanJobHelper.updateBLRef(otdrScanBeansList);
						}
					}
				} catch (Exception ex) {
					LOG.error("ex = {}", ex);
				}
				try {
					LOG.info("execute(): Processing OTDR Scan result for ConnId={}, ConnName={}", connId, connName);
					processScanResult(omsJobExecutionContext);
					LOG.info("execute(): OTDR Scan result processing completed for ConnId={}, ConnName={}", connId,
							connName);
				} catch (Throwable te) {
					LOG.error("execute():Exception occured while trying to update otdr scan tables:{} {}",
							te.getMessage(), te);
				}
				// Long.valueOf fails on a null NE id. The catch keeps that from stopping history
				// and job updates.
				try {

					updateFiberLength(isBaselineScan, connId, Long.valueOf(srcNEID), srcNeName,
							Long.valueOf(destNEID), destNeName);

				} catch (Exception e) {
					LOG.error("Error during updating  updateFiberLength = {}", e.getMessage(), e);
				}
				try {
					LOG.info("execute(): Updating scan job history with scan status for {} [ {} ]...", connId,
							connName);
					setScanJobResult(omsJobExecutionContext, finalResults, otdrScanBeansList, profile, otdrAnalyzerList,
							true);
					LOG.info("execute(): Update scan job history completed for  {} [ {} ]...", connId, connName);
				} catch (Throwable te) {
					LOG.error("execute():Exception occured while trying to update scan job history: {} {}",
							te.getMessage(), te);
					// A history update failure is rethrown, but the finally block below still
					// runs.
					throw te;
				}
			} else {
				String errReason = String.valueOf(map.get("STATUS-MESSAGE"));
				if (LOG.isErrorEnabled()) {
					LOG.error(
							"execute(): JobTask failed to start. ErrorMessage= {} [ConnId={} ,ConnName={} ,JobHandleId={} ,JobDetailsId={} ,JobHistoryId={} ,JobTaskInfoId={}",
							errReason, connId, connName, jobHandleId, jobDetailsId, jobHistId, jobTaskInfoId);
				}
			}
		} catch (Throwable te) {
			LOG.error("execute(): Exception occured:{} {}", te.getMessage(), te);
			throw te;
		} finally {
			LOG.info("finally block started of otdrScanJobTask()");

			// Update OTDR KPI data
			try {
				// On an empty bean list, get(0) throws IndexOutOfBoundsException. The catch
				// absorbs it, and KPI preparation is skipped.
				if (!otdrScanConfigUtil.isScanTypeFastScan(otdrScanBeansList.get(0))) {
					otdrKpiDerivator.validateLicenseAndPrepareKpiData(otdrScanBeansList);
				}
			} catch (Exception e) {
				LOG.error("Exception thrown while preparing the KPI data :{}", e);
			}

			try {
				// if baseline with raman turned off then turn on raman at the end.
				Map<String, Object> maps = (Map<String, Object>) omsJobExecutionContext.getJobDataMap();
				// Raman pumps switched off for a baseline are switched back on here, whatever the
				// scan outcome.
				if (maps != null && otdrScanJobHelper.isBaselineScanWithRamanOff(maps)) {
					ramanService.validateRamanOnRequired(maps);
				}
			} catch (Exception e) {
				LOG.error("Exception thrown while setting Raman ON on NE:{}", e);
			}

			try {
				Iterator<JobHistoryRunDetails> lIter = finalResults.iterator();
				// remove duplicate...
				Set<JobHistoryRunDetails> seenEntries = new HashSet<>();
				while (lIter.hasNext()) {
					JobHistoryRunDetails entry = lIter.next();
					// Duplicate detection relies on JobHistoryRunDetails equality, and the first
					// occurrence is kept.
					if (!seenEntries.add(entry)) { // attempt to add to set, duplicates won't be added
						lIter.remove(); // removes duplicate from the original collection
					}
				}
				int jobHistCount = 0;
				lIter = finalResults.iterator();
				while (lIter.hasNext()) {
					jobHistCount++;
					JobHistoryRunDetails jobHistory = lIter.next();
					// Entries without output or an output class are dropped before the job is
					// updated.
					if (OtdrScanUtil.isEmptyOrNullString(jobHistory.getOuput())
							|| OtdrScanUtil.isEmptyOrNullString(jobHistory.getOutputClass())) {
						LOG.error("{}: (Skipping) Invalid jobHistory Details found: {}", jobHistCount, jobHistory);
						lIter.remove();
					} else {
						LOG.debug(
								"{}: JobHistoryDetails:=[CreatedAt={} ,Name={}, ,Input={} ,OutputClass={} ,Output={} ,EndedAt={} ]",
								jobHistCount, jobHistory.getCreatedAt(), jobHistory.getName(), jobHistory.getInput(),
								jobHistory.getOutputClass(), jobHistory.getOuput(), jobHistory.getEndTime());
					}
				}

				LOG.info("isCompareToBaseline:{}", otdrScanBeansList.get(0).isCompareToBaseline());
				// Because of operator precedence, compareToBaseline alone triggers PDF generation.
				// The other route needs a TROUBLESHOOT, BASELINE or FASTSCAN type plus an email,
				// an alarm type or a report flag.
				if (((otdrScanBeansList.get(0).getScanType().equalsIgnoreCase("TROUBLESHOOT"))
						|| (otdrScanBeansList.get(0).getScanType().equalsIgnoreCase("BASELINE"))
						|| (otdrScanBeansList.get(0).getScanType().equalsIgnoreCase("FASTSCAN")))
						&& (otdrScanBeansList.get(0).isEmailScan() || (otdrScanBeansList.get(0).getAlarmType() != null)
								|| (otdrScanBeansList.get(0).isReport()))
						|| otdrScanBeansList.get(0).isCompareToBaseline()) {
					finalResults = jobUpdateForPDFGeneration(otdrScanBeansList, finalResults, omsJobExecutionContext);
				}
			} catch (Exception e) {
				LOG.error("Unable to generate PDF file = {}", e.getMessage(), e);
			}

			// get job results with status..
			LOG.info("execute(): Get final result...");
			// The status is derived from the beans before filtering, so excluded beans still count
			// toward it.
			JobHistoryStatus status = getFinalResults(otdrScanBeansList);

			try {
				// Insert data into DB
				Predicate<OtdrScanBean> exclude = f -> (f.isBidirectional() && f.isLoweRangeScan())
						|| (f.isUniRamanScan() && f.isLoweRangeScan()) || (!f.isReScan() && f.isScanRequired());
				List<OtdrScanBean> otdrScanBeans = otdrScanBeansList.stream().filter(exclude.negate())
						.collect(Collectors.toList());
				LOG.info("Filtered Success Scan list size: {}", otdrScanBeans.size());
				Set<Integer> connectionIds = otdrScanBeans.stream().map(f -> f.getConnId()).filter(Objects::nonNull)
						.map(Long::intValue).collect(Collectors.toSet());
				
				Boolean isFourEyeScanEnable = otdrScanConfigUtil
						.getSystemPreferencesValueAsBoolean("OTN_ENABLE_FOUR_EYE_OTDR");
				LOG.debug(" isFourEyeScanEnable= {}", isFourEyeScanEnable);
				
				List<OtdrScanHistory> successfulScansByConnectionId = otdrDataDao
						.findSuccessfulScansByConnectionIds(connectionIds);
						   
				// Grouped by connection id as long so the bean's Long id can be used as the key.
				Map<Long, List<OtdrScanHistory>> scansByConnId = 
					    successfulScansByConnectionId.stream()
					    .collect(Collectors.groupingBy(scan -> (long) scan.getConnectionId()));
				
				List<OtdrScanHistory> history = new ArrayList<>();
				Set<Long> processedConnectionIds = new HashSet<>();
				boolean isfoureyecontrol =wsAuthorizationManager.isFADSupportedIntheSystem("four_eye_control");
				for (OtdrScanBean otdrScanBean : otdrScanBeans) {
				    // A successful baseline with no earlier successful scan on its connection is a
				    // birth scan. Each connection is handled at most once.
				    if ("BASELINE".equalsIgnoreCase(otdrScanBean.getScanType())
				            && otdrScanBean.getScanStatus()
				            && !processedConnectionIds.contains(otdrScanBean.getConnId())) {

				        history = scansByConnId.getOrDefault(otdrScanBean.getConnId(), Collections.emptyList());
				        LOG.debug("Operate premium added Before calling buildReviewRequest history= {} otdrScanBean.getJobId() ={}", history,otdrScanBean.getJobId());
						// With four-eye review enabled in both preference and feature, a birth
						// scan opens a review job and request instead of being noted as BirthScan.
						// continue skips that note.
						if (isFourEyeScanEnable && history.isEmpty() && isfoureyecontrol) {
							LOG.debug("Before calling buildReviewRequest revisFourEyeScanEnable= {} otdrScanBean.getJobId() ={}", isFourEyeScanEnable,otdrScanBean.getJobId());
							Map<String, Long> jobResponse = fourEyeReviewService.createFourEyeReviewJob(otdrScanBean.getConnectionName(), "BIRTHSCAN", "FourEyeReview", "FourEyeReview-Reject", "Four Eye Review Request Rejected for " + otdrScanBean.getConnectionName(), JOB_LIST_DB_ENUMS.JOB_TYPE.FOUR_EYE_REVIEW.ordinal(),  userName);
							FourEyeReviewRequestDto fourEyeReviewRequestDto = fourEyeReviewService.buildReviewRequest(otdrScanBean.getConnId(), userName, "BIRTHSCAN",  otdrScanBean.getJobId(), "OTDR");
							fourEyeReviewService.createReviewRequest(fourEyeReviewRequestDto);
							fourEyeReviewService.updateFourEyeReviewJobStatus(jobResponse);
							processedConnectionIds.add(otdrScanBean.getConnId());
							continue; 
						}
				        if (history.isEmpty()) {
				            otdrScanBean.setNotes("BirthScan");
				        }
				    }
				}
				otdrDataService.insertScanData(otdrScanBeans);
			} catch (Exception e) {
				LOG.error("Unable to Insert scan data into DB = {}", e);
			}

			try {
				List<OtdrScanBean> otdrScanBeans = otdrScanBeansList.stream()
						.filter(f -> !(f.isBidirectional() && f.isLoweRangeScan())).collect(Collectors.toList());
				boolean isFiberCutCase = false;
				if (otdrScanBeans.size() > 0) {
					OtdrScanBean otdrScanBean = otdrScanBeans.get(0);
					String triggeredBy = "Scheduler";
					boolean isLOS = (otdrScanBean.getAlarmType() != null
							&& otdrScanBean.getAlarmType().equalsIgnoreCase("LOS"));
					boolean isTS = otdrScanBean.getScanType().equalsIgnoreCase("TROUBLESHOOT")
							|| otdrScanBean.getScanType().equalsIgnoreCase("FASTSCAN");
					// triggeredBy is fixed to Scheduler, so isManual is always true and isManualTS
					// equals isTS.
					boolean isManual = triggeredBy.equals("Manual") || triggeredBy.equals("Scheduler");
					boolean isManualTS = isTS && isManual;
					isFiberCutCase = isLOS || isManualTS;
					String jobName = otdrDao.getScanJobName(otdrScanBean.getJobId());
					LOG.debug("JobName: {}", jobName);
					LOG.info("OTDR SCAN status = {}", status);
					// Relies on the declaration order of JobHistoryStatus, since the ordinal is
					// compared rather than the constant.
					if (status.ordinal() == 1) {
						LOG.debug("Updating fibercutstatus column as OTDR SCAN is success");
						Integer otdrScanSummaryStatusById = otdrDao
								.getOtdrScanSummaryStatusById(otdrScanBean.getConnId());
						// Compares the summary status as an Integer against int literals, so a
						// null value throws and ends in the catch below.
						if (isLOS || otdrScanSummaryStatusById == 4) {
							otdrDao.updateFiberCut(otdrScanBean.getConnId(), false, jobName);
						}
						if (otdrScanSummaryStatusById != 3) {
							updateFiberCutStatusHelper(otdrScanBeans, otdrScanBean.getConnId(), isFiberCutCase, jobName);
						}

					} else {
						LOG.debug("Not updating fibercutstatus column as OTDR SCAN failed / status not success");
					}

				}
			} catch (Exception e) {
				LOG.error("Unable to update fibercutstatus column / Scan status not SUCCESS");
			}

			// Update job result
			LOG.info("execute(): Final result={}", status);
			// Runs after all the post-processing above, so the job gets the deduplicated and
			// filtered results with the derived status.
			updateJob(finalResults, status);
			try {// setting old profile..
				Map<String, Object> maps = (Map<String, Object>) omsJobExecutionContext.getJobDataMap();
				// The previous pack profile is restored only when it has both an averaging time
				// and a scan range. A blank field leaves the profile set by the scan in place.
				if (isProfileNotSetOnOTDRPack(maps)) {
					OtdrUtil util = new OtdrUtil();
					if (maps.get("oldProfileObj") != null) {
						OtdrProfileObj oldProfileObj = (OtdrProfileObj) maps.get("oldProfileObj");
						LOG.debug("After Fast scan completion, Re-setting the profile object as previous:{}",
								oldProfileObj);
						if (oldProfileObj != null && oldProfileObj.getAvgTime() != null
								&& !oldProfileObj.getAvgTime().isBlank() && oldProfileObj.getScanRange() != null
								&& !oldProfileObj.getScanRange().isBlank()) {
							// Each restore uses a fresh request id.
							lProfileSetterService.setProfileData(oldProfileObj, String.valueOf(util.newRequestId()));
						}

					}

				}
			} catch (Exception e) {
				LOG.error("Exception thrown while setting old profile parameters value on NE :{}", e);
			}
		}

		LOG.info("-----------------------otdrScanJobTask End---------------------");

	}

}
