package com.belvevan.oms1350.wdm.appserver.otdr.scan.services;

import com.belvevan.oms1350.scheduler.job.AbstractOMSJob;
import com.belvevan.oms1350.scheduler.job.OMSJobExecutionContext;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.dao.OtdrDao;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.helpers.OtdrScanJobHelper;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.util.OtdrScanConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

/**
 * Scheduled job that builds OTDR scan lists, runs the otdr-analyzer script on the resulting SOR
 * files and records per-direction fiber-cut status.
 */
public class OtdrScanJob extends AbstractOMSJob {

	private static final Logger LOG = LoggerFactory.getLogger(OtdrScanJob.class);

	@Autowired
	@Qualifier("otdrScanConfigLoader")
	OtdrScanConfig otdrScanConfigUtil;

	@Autowired
	private OtdrScanService otdrScanService;

	private Map<String, String> otdrAnalyzerList = new HashMap<>();

	@Autowired
	private OtdrDao otdrDao;

	@Autowired
	private OtdrScanJobHelper otdrScanJobHelper;

	private String otdrAnalyzerScriptPath = "/nfmt/instance/otdr-analyzer/otdr-analyzer.sh";

	private String MULTI_DIR_SCRIPT = "3";

	private boolean isBiDirectionalScan(OMSJobExecutionContext omsJobExecutionContext, String span) {
		Map<String, Object> map = omsJobExecutionContext.getJobDataMap();
		LOG.info("isBiDirectionalScan map = {} ", map);
		boolean flag = false;
		if ("AZ".equals(span)) {
			flag = (map.get("OTDR_PORT_CONNECTED_OTDR_PORT_NAME-AZTX") != null
					&& map.get("OTDR_PORT_CONNECTED_OTDR_PORT_NAME-AZRX") != null);
		} else {
			flag = (map.get("OTDR_PORT_CONNECTED_OTDR_PORT_NAME-ZATX") != null
					&& map.get("OTDR_PORT_CONNECTED_OTDR_PORT_NAME-ZARX") != null);
		}
		LOG.info("isBiDirectionalScan flag = {} ", flag);
		return flag;
	}

	/**
	 * The first bean matching scanDirection is the template for every scan built here. Scans are
	 * added in a fixed order: Raman low-range first, then the custom fiber-type profile, then the
	 * user or PROFILE1 rescan last.
	 */
	private List<OtdrScanBean> buildOtdrScanListForBiDirection(List<OtdrScanBean> otdrScanBeanList, String profileId,
			String scanDirection) {
		LOG.debug("**********************buildOtdrScanListForBiDirection Start**********************");
		List<OtdrScanBean> scanBeanList = new ArrayList<OtdrScanBean>();
		String customProfileId = "";
		// This default applies only until the pack check below replaces it.
		int otdrProfileId = 7;
		List<OtdrScanBean> otdrScanBeans = otdrScanBeanList.stream()
				.filter(direction -> direction.getPortDirection().equalsIgnoreCase(scanDirection))
				.collect(Collectors.toList());
		boolean isRamanReady = otdrScanBeans.get(0).isRamanOffScan() && Boolean.TRUE
				.equals(otdrScanConfigUtil.getSystemPreferencesValueAsBoolean("OTDR_BASELINE_SCAN_WITH_RAMAN_PUMPS_TURNED_OFF"));
		if (otdrScanBeans != null) {
			String pack = otdrScanJobHelper.getConnectedPack(otdrScanBeans.get(0).getConnectedOtdrPack());
			// Any pack name other than OTDRM, compared case-insensitively, is handled as a plain
			// OTDR pack.
			String connectedPack = pack.equalsIgnoreCase("OTDRM") ? "OTDRM" : "OTDR";
			String lowRangeRamanScanProfile = "PROFILE6";
			if (connectedPack.equalsIgnoreCase("OTDRM")) {
				otdrProfileId = otdrScanConfigUtil.getOtdrmPackNmsProfileSupportProfileId();
				// The profile name is built from the configured id; for example, an id of 5 gives
				// "PROFILE5".
				customProfileId = "PROFILE" + otdrProfileId;
				// OTDRM packs use PROFILE4 for the Raman low-range scan, and every other pack
				// keeps PROFILE6.
				lowRangeRamanScanProfile = "PROFILE4";
			} else {
				otdrProfileId = otdrScanConfigUtil.getNmsProfileSupportProfileId();
				customProfileId = "PROFILE" + otdrProfileId;
			}
			boolean isFiberType = otdrScanConfigUtil
					.getSystemPreferencesValueAsBoolean("OTDR_FIBER_TYPE_SCAN");

			LOG.debug("buildOtdrScanListForBiDirection isRamanReady:{}, isFiberType:{}", isRamanReady, isFiberType);
			if (isRamanReady) {
				OtdrScanBean otdrScanBeanRamanProfile = buildMultiScanData(otdrScanBeans.get(0), lowRangeRamanScanProfile);
				otdrScanBeanRamanProfile.setConnectedOtdrPack(pack);
				otdrScanBeanRamanProfile.setReScan(false);
				otdrScanBeanRamanProfile.setLoweRangeScan(true);
				otdrScanBeanRamanProfile.setBidirectional(true);
				otdrScanBeanRamanProfile.setRamanOffScan(true);
				scanBeanList.add(otdrScanBeanRamanProfile);
				LOG.debug("otdrProfileId for Raman Scan Bidirectional ==>:{}", lowRangeRamanScanProfile);
			}
			if (isFiberType) {
				OtdrScanBean otdrScanBeanCustomProfile = buildMultiScanData(otdrScanBeans.get(0), customProfileId);
				otdrScanBeanCustomProfile.setConnectedOtdrPack(pack);
				otdrScanBeanCustomProfile.setReScan(false);
				otdrScanBeanCustomProfile.setLoweRangeScan(true);
				otdrScanBeanCustomProfile.setBidirectional(true);
				Map<String, Object> profileMap = new HashMap<>();
				otdrScanJobHelper.prepareCustomProfileMap(profileMap, otdrScanBeanCustomProfile);
				scanBeanList.add(otdrScanBeanCustomProfile);
			}
			// The caller's profileId is used only when neither extra scan was added. Otherwise the
			// final scan falls back to PROFILE1.
			boolean isNormalBidr = !isRamanReady && !isFiberType;
			LOG.debug("Is Normal Bi-Directional: {}", isNormalBidr);
			OtdrScanBean otdrScanBeanUserProfile = buildMultiScanData(otdrScanBeans.get(0), isNormalBidr ? profileId : "PROFILE1");
			otdrScanBeanUserProfile.setConnectedOtdrPack(pack);
			// Only this last scan is flagged as a rescan; the scans added before it are not.
			otdrScanBeanUserProfile.setReScan(true);
			otdrScanBeanUserProfile.setBidirectional(true);
			scanBeanList.add(otdrScanBeanUserProfile);
		}
		scanBeanList.stream().forEach(bean -> LOG.debug("Scan bean = {}", bean));
		LOG.debug("**********************buildOtdrScanListForBiDirection End**********************");
		return scanBeanList;
	}

	/**
	 * Merges the high-, low- and optional mid-range SOR files into "Trace_" + highRange inside the
	 * scan repository. Arguments go to the script in the order high, low, mid, and mid is appended
	 * only when it is non-null. Returns 0 on success and nonzero otherwise. The result is 1 when
	 * the script could not start or the combined file is missing or empty.
	 */
	private int buildTraceCombiner(String lowRange, String highRange, OtdrScanBean otdrScanBean, String midRange) {
		LOG.debug("**********************buildTraceCombiner Start**********************");
		String otdrScanRepoPath = otdrScanService.getOtdrScanRepo();
		String finalSorFile = otdrScanRepoPath + "Trace_" + highRange;
		String lowRangeSorFile = otdrScanRepoPath + lowRange;
		String highRangeSorFile = otdrScanRepoPath + highRange;
		String midRangeSorFile = otdrScanRepoPath + midRange;
		LOG.debug("Combined SOR file = {} ", finalSorFile);
		LOG.debug("High Range SOR file = {} ", highRangeSorFile);
		LOG.debug("Low Range SOR file = {} ", lowRangeSorFile);
		LOG.debug("Mid Range SOR file = {} ", midRangeSorFile);
		int exitCode = 1;
		ProcessBuilder processBuilder = new ProcessBuilder();
		if (midRange != null) {
			processBuilder = new ProcessBuilder("/bin/bash", otdrAnalyzerScriptPath, MULTI_DIR_SCRIPT ,finalSorFile, highRangeSorFile,
					lowRangeSorFile ,midRangeSorFile);
		} else {
			processBuilder = new ProcessBuilder("/bin/bash", otdrAnalyzerScriptPath, MULTI_DIR_SCRIPT ,finalSorFile, highRangeSorFile,
					lowRangeSorFile);
		}
		// Stderr is merged into stdout so that one loop drains all output. Reading to the end
		// before waitFor keeps the script from blocking on a full pipe.
		processBuilder.redirectErrorStream(true);
		try {

			Process process = processBuilder.start();
			BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
			String line;
			while ((line = reader.readLine()) != null) {
				LOG.debug(line);
			}
			exitCode = process.waitFor();
			if (exitCode == 0) {
				LOG.debug("Command executed successfully within the timeout!");
			} else if ((exitCode == 124)) {
				LOG.debug("Command timed out!");
			} else {
				LOG.debug("Command failed with exit code: " + exitCode);
			}
		} catch (IOException | InterruptedException e) {
			LOG.error("Error During executing script = {}", e.getMessage());
		}
		LOG.debug("buildTraceCombiner  Script exitVal status = {}", exitCode);
		try {
			File analyzedFile = new File(finalSorFile);
			if (analyzedFile.exists() && analyzedFile.length() > 0) {
				LOG.debug("isValid Analyzed  file = {}  size = {}", finalSorFile, analyzedFile.length());
				// The combined trace replaces the high-range file, so later steps that use the
				// high-range name read the combined result.
				updateFileName(analyzedFile, highRangeSorFile);
			} else {
				LOG.error("Unable to generate combiner sor file");
				updateFileName(analyzedFile, highRangeSorFile);
				// A missing or empty combined file forces failure even when the script exited with
				// 0.
				exitCode = 1;
			}
		} catch (Exception e) {
			LOG.error("Not Valid file = {}", e.getMessage(), e);
		}
		LOG.debug("**********************buildTraceCombiner End**********************");
		return exitCode;
	}

	/**
	 * Renames only when the high-range file exists and is non-empty. If renameTo returns false,
	 * nothing is thrown and both files stay in place.
	 */
	private void updateFileName(File analyzedFile, String highRangeSorFile) {
		File originalSorFile = new File(highRangeSorFile);
		if (originalSorFile.exists() && originalSorFile.length() > 0) {
			try {
				boolean status = analyzedFile.renameTo(originalSorFile);
				if (status) {
					LOG.debug("File rename Success  = {}", analyzedFile);
				}
			} catch (Exception e) {
				LOG.error("Unable to rename  file = {}", e.getMessage(), e);
			}
		}
	}

	/**
	 * Groups uploaded SOR files by span. A span with two files is analysed as "Bi" and a span with
	 * one file as "Uni". A span with none, or with more than two, is skipped. Each result is
	 * recorded in otdrAnalyzerList, which is an instance field and keeps entries from earlier
	 * calls.
	 */
	private void buildBidDirAnalyzer(List<OtdrScanBean> biDirScanProfileList, OMSJobExecutionContext omsJobExecutionContext) {
		LOG.debug("*******************buildBidDirAnalyzer Start***************");
		boolean dcmValue = biDirScanProfileList.get(0).getDcmpresent();
		boolean isMonOtdr = biDirScanProfileList.get(0).isMonOtdr();
		String otdrScanRepoPath = otdrScanService.getOtdrScanRepo();
		// The analyzer always receives an empty profile value from this method.
		String profileValue = "";
		LOG.debug("buildBidDirAnalyzer  dcmValue = {}  isMonOtdr = {}", dcmValue, isMonOtdr);
		if (biDirScanProfileList != null) {
			List<String> azSorList = new ArrayList<String>();
			List<String> zaSorList = new ArrayList<String>();
			List<OtdrScanBean> azScanList = new ArrayList<OtdrScanBean>();
			List<OtdrScanBean> zaScanList = new ArrayList<OtdrScanBean>();
			for (OtdrScanBean otdrScanBean : biDirScanProfileList) {
				if (otdrScanBean.isSorFileUploaded()) {
					switch (otdrScanBean.getPortDirection()) {
						case "AZTX":
						case "AZRX":
							azSorList.add(otdrScanRepoPath + otdrScanBean.getTargetFileName());
							azScanList.add(otdrScanBean);
							break;
						case "ZATX":
						case "ZARX":
							zaSorList.add(otdrScanRepoPath + otdrScanBean.getTargetFileName());
							zaScanList.add(otdrScanBean);
							break;
						default:
							break;
					}
				}
			}
			LOG.debug("buildBidDirAnalyzer  azSorList = {}  zaSorList = {}", azSorList,
					zaSorList);
			if (azSorList.size() == 2) {
				Integer value = executeOtdrAnalyzer("Bi", azSorList, profileValue,dcmValue,isMonOtdr);
				LOG.debug("Bi-Direction  azSorList value {}", value);
				azScanList.forEach(otdrScanBean -> calFiberLength(otdrScanBean, omsJobExecutionContext));
				otdrAnalyzerList.put("AZTX", "Bi");
				otdrAnalyzerList.put("AZRX", "Bi");

			}
			if (zaSorList.size() == 2) {
				Integer value = executeOtdrAnalyzer("Bi", zaSorList, profileValue,dcmValue,isMonOtdr);
				LOG.debug("Bi-Direction  zaSorList value {}", value);
				zaScanList.forEach(otdrScanBean -> calFiberLength(otdrScanBean, omsJobExecutionContext));
				otdrAnalyzerList.put("ZATX", "Bi");
				otdrAnalyzerList.put("ZARX", "Bi");
			}
			if (azSorList.size() == 1) {
				Integer value = executeOtdrAnalyzer("Uni", azSorList, profileValue,dcmValue,isMonOtdr);
				LOG.debug("Uni-Direction  azSorList value {}", value);
				azScanList.forEach(otdrScanBean -> calFiberLength(otdrScanBean, omsJobExecutionContext));
				// With a single file, the recorded key is whichever of TX or RX was actually
				// uploaded.
				otdrAnalyzerList.put(azScanList.get(0).getPortDirection(), "Uni");
			}
			if (zaSorList.size() == 1) {
				Integer value = executeOtdrAnalyzer("Uni", zaSorList, profileValue,dcmValue,isMonOtdr);
				LOG.debug("Uni-Direction   zaSorList value {}", value);
				zaScanList.forEach(otdrScanBean -> calFiberLength(otdrScanBean, omsJobExecutionContext));
				otdrAnalyzerList.put(zaScanList.get(0).getPortDirection(), "Uni");
			}
		}
		LOG.debug("*******************buildBidDirAnalyzer End***************");
	}

	/**
	 * Any direction other than the four known ones returns false.
	 */
	private boolean isOtdrPackConnected(OMSJobExecutionContext omsJobExecutionContext,String direction) {
		Map<String, Object> map = omsJobExecutionContext.getJobDataMap();
		boolean flag = false;
		if ("AZTX".equalsIgnoreCase(direction)) {
			flag = map.get("OTDR_PORT_CONNECTED_OTDR_PORT_NAME-AZTX") != null;
		} else if ("AZRX".equalsIgnoreCase(direction)) {
			flag = map.get("OTDR_PORT_CONNECTED_OTDR_PORT_NAME-AZRX") != null;
		} else if ("ZATX".equalsIgnoreCase(direction)) {
			flag = map.get("OTDR_PORT_CONNECTED_OTDR_PORT_NAME-ZATX") != null;
		} else if("ZARX".equalsIgnoreCase(direction)) {
			flag = map.get("OTDR_PORT_CONNECTED_OTDR_PORT_NAME-ZARX") != null;
		}
		LOG.info("OtdrPack connected  = {} for direction = {}", flag, direction);
		return flag;
	}

	/**
	 * Only unidirectional beans are grouped, keyed by port direction.
	 */
	private Map<String, List<OtdrScanBean>> otdrUniDirectionBeanList(List<OtdrScanBean> otdrScanBeans) {
		Map<String, List<OtdrScanBean>> otdrScanBeanList = otdrScanBeans.stream()
				.filter(f -> !f.isBidirectional())
				.collect(Collectors.groupingBy(OtdrScanBean::getPortDirection));
		return otdrScanBeanList;
	}

	private void buildUniDirAnalyzer(Map<String, List<OtdrScanBean>> otdrSingleProfileList, OMSJobExecutionContext omsJobExecutionContext) {
		// Directions are processed in this fixed order, and map keys outside these four are
		// ignored.
		List<String> keys = List.of("AZTX", "AZRX", "ZATX", "ZARX");
		for (String key : keys) {
			List<OtdrScanBean> otdrScanBeans = otdrSingleProfileList.getOrDefault(key, Collections.emptyList()).stream().collect(Collectors.toList());
			if (!otdrScanBeans.isEmpty()) {
				for (OtdrScanBean otdrScanBean : otdrScanBeans){
					invokeAnayzer(otdrScanBean,omsJobExecutionContext);
				}
				// run the first bean again so its result is the last one recorded
				invokeAnayzer(otdrScanBeans.get(0),omsJobExecutionContext);
			}
		}
	}


	/**
	 * Each call overwrites the otdrAnalyzerList entry for the bean's direction with "Uni".
	 */
	private void invokeAnayzer(OtdrScanBean otdrScanBean,OMSJobExecutionContext omsJobExecutionContext){
		String otdrScanRepoPath = otdrScanService.getOtdrScanRepo();
		String profileValue = "";
		LOG.debug("Uni-Direction analyzer  for direction  {}",otdrScanBean.getPortDirection());
		executeOtdrAnalyzer("Uni", Arrays.asList(otdrScanRepoPath + otdrScanBean.getTargetFileName()), profileValue ,otdrScanBean.getDcmpresent(),otdrScanBean.isMonOtdr());
		calFiberLength(otdrScanBean, omsJobExecutionContext);
		otdrAnalyzerList.put(otdrScanBean.getPortDirection(), "Uni");
	}

	/**
	 * Writes a fiber-cut flag for each successful bean. Lengths are compared in metres: a
	 * troubleshoot length of 0.8 km becomes 800, and against a baseline of 1000 the difference is
	 * 200. With a tolerance of 50 that exceeds the tolerance, so the flag is set to 1, but only
	 * when isFiberCut is true.
	 */
	private void updateFiberCutStatusHelper(List<OtdrScanBean> successfulOtdrScanBeanList,long connectId,boolean isFiberCut,String jobName){
		int isFiberCutCase = 0;
		double toleranceFactor = otdrScanConfigUtil.getFiberlengthMeasurementToleranceFactor();
		try {
		for (int i = 0; i < successfulOtdrScanBeanList.size(); i++) {
			OtdrScanBean otdrScanBean = successfulOtdrScanBeanList.get(i);
			LOG.debug("updateFiberCutStatusHelper OtdrScanBean = {}", otdrScanBean);
			boolean isDarkFiberAssociated = otdrScanBean.getAssociatedDfId() != 0 ? true : false;
			LOG.debug("Connection is darkfiber associated = {}", isDarkFiberAssociated);
			if (isDarkFiberAssociated) {
				// The dark-fiber id replaces connectId for this bean and for every later bean in
				// the list.
				connectId = otdrScanBean.getAssociatedDfId();
				LOG.debug("AssociatedDfId = {}", otdrScanBean.getAssociatedDfId());
			}
		if (otdrScanBean.getScanType().equals("TROUBLESHOOT")
				|| otdrScanBean.getScanType().equals("FASTSCAN")) {
			String portdirection = otdrScanBean.getPortDirection() != null ? otdrScanBean.getPortDirection() : "";
			Double TroubleshootFiberLength = otdrScanBean.getFiberLength() != null ? otdrScanBean.getFiberLength().doubleValue() : 0.0;
			TroubleshootFiberLength = otdrScanBean.getMeasuredUnits().equals("km") ? TroubleshootFiberLength * 1000 : TroubleshootFiberLength;
			Double BaselineFiberLength = otdrDao.getBaselineFiberLength(connectId,portdirection);
			// A missing baseline counts as 0, so the difference is zero or negative and the bean
			// is never marked as a cut.
			BaselineFiberLength = BaselineFiberLength != null ? BaselineFiberLength : 0.0;
			double diff = BaselineFiberLength - TroubleshootFiberLength;
			LOG.info("updateFiberCutStatusHelper  BL!=LS, BL = {}, LS = {} ,Diff = {}, ToleranceFactor = {}", BaselineFiberLength, TroubleshootFiberLength, diff, toleranceFactor);
			if (diff > toleranceFactor) {
				if (isFiberCut) {
					LOG.info("Fibercut Case: Will change status of isFiberCutCase to true");
					// Once set, the flag carries over to later beans until one of them falls
					// within tolerance.
					isFiberCutCase = 1;
				}
			} else {
				isFiberCutCase = 0;
				// Clearing jobName here also clears it for every later bean in the list.
				jobName = null;
				LOG.info("All other cases (Not Fibercut): Status of isFiberCutCase will remain false");
			}
			LOG.info("Final Value of isFiberCutCase = {}", isFiberCutCase);
			int res = otdrDao.updateFibercutStatus(connectId,
					portdirection, otdrScanBean.getScanType(), isFiberCutCase ,jobName);
			LOG.debug("fibercutstatus column was updated successfully  = {}", res);
		} else {
			LOG.debug("BASELINE scan case");
			String portdirection = otdrScanBean.getPortDirection() != null ? otdrScanBean.getPortDirection() : "";
			// Baseline scans reset the stored TROUBLESHOOT status to 0 for that direction.
			int res1 = otdrDao.updateFibercutStatus(connectId, portdirection,
					"TROUBLESHOOT", 0 ,jobName);
			LOG.debug("fibercutstatus column update for TS scan success = {} ", res1);
		}
		}
		} catch (Exception e) {
			// The first exception stops the loop, and the remaining beans are not updated.
			LOG.error("updateFiberCutStatusHelper():Exception:{} ,ExceptionMessage={}{}", e.getMessage(), e);
		}
	}
}
