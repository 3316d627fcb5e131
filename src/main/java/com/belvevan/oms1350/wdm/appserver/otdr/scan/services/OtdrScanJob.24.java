package com.belvevan.oms1350.wdm.appserver.otdr.scan.services;

import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS;
import com.belvevan.oms1350.scheduler.job.AbstractOMSJob;
import com.belvevan.oms1350.scheduler.job.OMSJobExecutionContext;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.enums.OtdrScannerJobStatusEnum;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.helpers.OtdrScanJobHelper;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.job.OtdrJob;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Scheduled job for OTDR scans: builds per-direction scan beans, combines low-range and re-scan
 * traces for Raman scans, and records file-system and multi-profile outcomes.
 */
public class OtdrScanJob extends AbstractOMSJob {

    private static final Logger LOG = LoggerFactory.getLogger(OtdrScanJob.class);

    @Autowired
    private OtdrScanJobHelper otdrScanJobHelper;

    @Autowired
    private OtdrJob otdrJob;

    /**
     * buildOtdrScanListForUniDirection
     *
     * Helper method to build the OTDR scan beans for UNI Direction
     * 
     * @param otdrScanBeanList
     * @param profileId
     * @param scanDirection
     */
    private List<OtdrScanBean> buildOtdrScanListForUniDirection(final List<OtdrScanBean> otdrScanBeanList, final String profileId, final String scanDirection) {
	LOG.debug("**********************buildOtdrScanListForUniDirection Start**********************");
	List<OtdrScanBean> scanBeanList = new ArrayList<>();
	// Directions are matched ignoring case. Only the first matching bean is used as the template
	// for every bean built below.
	List<OtdrScanBean> otdrScanBeans = otdrScanBeanList.stream().filter(direction -> direction.getPortDirection().equalsIgnoreCase(scanDirection)).collect(Collectors.toList());
	if (otdrScanBeans != null) {
	    String pack = otdrScanJobHelper.getConnectedPack(otdrScanBeans.get(0).getConnectedOtdrPack());
	    // Any pack other than OTDRM, whatever its case, is handled as OTDR when choosing the
	    // low-range profile.
	    String connectedPack = (pack.equalsIgnoreCase("OTDRM")) ? "OTDRM" : "OTDR";
	    if (scanDirection.equalsIgnoreCase("AZRX") || scanDirection.equalsIgnoreCase("ZARX")) {
		// Only receive directions get a low-range scan: PROFILE4 on OTDRM, PROFILE6 otherwise. It
		// is added first, so the list order is low-range, then user profile.
		OtdrScanBean otdrScanBeanUserProfile = buildMultiScanData(otdrScanBeans.get(0), (connectedPack.equalsIgnoreCase("OTDRM")) ? "PROFILE4" : "PROFILE6");
		otdrScanBeanUserProfile.setConnectedOtdrPack(pack);
		otdrScanBeanUserProfile.setLoweRangeScan(true);
		otdrScanBeanUserProfile.setReScan(false);
		otdrScanBeanUserProfile.setUniRamanScan(true);
		scanBeanList.add(otdrScanBeanUserProfile);
	    }

	    // The user-profile scan is always added and flagged as a re-scan. The analyzer later picks
	    // this bean as the high trace by that flag.
	    OtdrScanBean otdrScanBeanUserProfile = buildMultiScanData(otdrScanBeans.get(0), profileId);
	    otdrScanBeanUserProfile.setConnectedOtdrPack(pack);
	    otdrScanBeanUserProfile.setUniDirScan(true);
	    otdrScanBeanUserProfile.setReScan(true);
	    otdrScanBeanUserProfile.setUniRamanScan(true);
	    scanBeanList.add(otdrScanBeanUserProfile);
	}
	scanBeanList.stream().forEach(bean -> LOG.debug("Uni-Direction Raman Scan bean = {}", bean));

	LOG.debug("**********************buildOtdrScanListForUniDirection End**********************");

	return scanBeanList;
    }

    /**
     * isUniRamanScanAnalyzer
     * 
     * @param otdrScanBeanList
     * @param omsJobExecutionContext
     */
    private void isUniRamanScanAnalyzer(final List<OtdrScanBean> otdrScanBeanList, final OMSJobExecutionContext omsJobExecutionContext) {
	LOG.debug("**********************isUniRamanScanAnalyzer Start**********************");

	// Categorize and Group the List by PortDirection
	Map<String, List<OtdrScanBean>> groupedByDirection = otdrScanBeanList.stream().collect(Collectors.groupingBy(OtdrScanBean::getPortDirection));

	// Grouping keys match exactly, so a direction stored in another case (e.g. "azrx") lands in no
	// list here, unlike the case-insensitive filter used when the beans are built.
	final List<OtdrScanBean> otdrScanBeanAZRX = groupedByDirection.getOrDefault("AZRX", Collections.emptyList());
	final List<OtdrScanBean> otdrScanBeanZARX = groupedByDirection.getOrDefault("ZARX", Collections.emptyList());
	final List<OtdrScanBean> otdrScanBeanAZTX = groupedByDirection.getOrDefault("AZTX", Collections.emptyList());
	final List<OtdrScanBean> otdrScanBeanZATX = groupedByDirection.getOrDefault("ZATX", Collections.emptyList());

	// Two beans are needed here, the low-range scan and the re-scan, before the traces can be
	// combined. Directions with fewer beans are skipped without touching the job status.
	if (otdrScanBeanAZRX.size() >= 2) {
	    LOG.debug("AZRX Direction: {}", otdrScanBeanAZRX);
	    // The low-range bean is found by its low-range flag, the high bean by its re-scan flag.
	    // Beans built for the low range have re-scan set to false, so the two lists never share a
	    // bean.
	    List<OtdrScanBean> lowOtdrBean = otdrScanBeanAZRX.stream().filter(bean -> bean.isSorFileUploaded() && bean.isLoweRangeScan() && bean.getPortDirection().equals("AZRX")).collect(Collectors.toList());
	    List<OtdrScanBean> highOtdrBean = otdrScanBeanAZRX.stream().filter(bean -> bean.isSorFileUploaded() && bean.isUniRamanScan() && bean.isReScan() && bean.getPortDirection().equals("AZRX"))
		    .collect(Collectors.toList());

	    LOG.debug("lowOtdrBean: {} highOtdrBean: {}", lowOtdrBean, highOtdrBean);

	    String lowestProfileScan = lowOtdrBean.get(0).getTargetFileName();
	    String highestProfileScan = highOtdrBean.get(0).getTargetFileName();
	    LOG.debug("lowestProfileScan: {} highestProfileScan: {}", lowestProfileScan, highestProfileScan);

	    if (lowestProfileScan != null && highestProfileScan != null) {
		int status = buildTraceCombiner(lowestProfileScan, highestProfileScan, otdrScanBeanAZRX.get(0), null);
		LOG.debug("Status: {}", status);
		// A combiner status of 0 counts as success. Any other value marks the high bean as
		// TRACE_COMBINER_PROFILE_FAIL and the analyzer is not run for that direction.
		if (status == 0) {
		    invokeAnayzer(highOtdrBean.get(0), omsJobExecutionContext);
		} else {
		    highOtdrBean.get(0).getOtdrScanResult().updateScanJobStatus(OtdrScannerJobStatusEnum.TRACE_COMBINER_PROFILE_FAIL);
		}
	    } else if (highestProfileScan != null) { // Only Re-Scan
		invokeAnayzer(highOtdrBean.get(0), omsJobExecutionContext);
	    }
	}

	if (otdrScanBeanZARX.size() >= 2) {
	    LOG.debug("ZARX Direction: {}", otdrScanBeanZARX);
	    List<OtdrScanBean> lowOtdrBean = otdrScanBeanZARX.stream().filter(bean -> bean.isSorFileUploaded() && bean.isLoweRangeScan() && bean.getPortDirection().equals("ZARX")).collect(Collectors.toList());
	    List<OtdrScanBean> highOtdrBean = otdrScanBeanZARX.stream().filter(bean -> bean.isSorFileUploaded() && bean.isUniRamanScan() && bean.isReScan() && bean.getPortDirection().equals("ZARX"))
		    .collect(Collectors.toList());

	    LOG.debug("lowOtdrBean: {} highOtdrBean: {}", lowOtdrBean, highOtdrBean);

	    String lowestProfileScan = lowOtdrBean.get(0).getTargetFileName();
	    String highestProfileScan = highOtdrBean.get(0).getTargetFileName();
	    LOG.debug("lowestProfileScan: {} highestProfileScan: {}", lowestProfileScan, highestProfileScan);

	    if (lowestProfileScan != null && highestProfileScan != null) {
		int status = buildTraceCombiner(lowestProfileScan, highestProfileScan, otdrScanBeanZARX.get(0), null);
		LOG.debug("Status : {}", status);
		if (status == 0) {
		    invokeAnayzer(highOtdrBean.get(0), omsJobExecutionContext);
		} else {
		    highOtdrBean.get(0).getOtdrScanResult().updateScanJobStatus(OtdrScannerJobStatusEnum.TRACE_COMBINER_PROFILE_FAIL);
		}
	    } else if (highestProfileScan != null) { // Only Re-Scan
		invokeAnayzer(highOtdrBean.get(0), omsJobExecutionContext);
	    }
	}

	if (otdrScanBeanAZTX.size() >= 2) {
	    LOG.debug("AZTX Direction: {}", otdrScanBeanAZTX);
	    List<OtdrScanBean> lowOtdrBean = otdrScanBeanAZTX.stream().filter(bean -> bean.isSorFileUploaded() && bean.isLoweRangeScan() && bean.getPortDirection().equals("AZTX")).collect(Collectors.toList());
	    List<OtdrScanBean> highOtdrBean = otdrScanBeanAZTX.stream().filter(bean -> bean.isSorFileUploaded() && bean.isUniRamanScan() && bean.isReScan() && bean.getPortDirection().equals("AZTX"))
		    .collect(Collectors.toList());

	    LOG.debug("lowOtdrBean: {} highOtdrBean: {}, lowRangeScanInHighOtdrBean:{}", lowOtdrBean, highOtdrBean, highOtdrBean.get(0).isLoweRangeScan());

	    String lowestProfileScan = lowOtdrBean.get(0).getTargetFileName();
	    String highestProfileScan = highOtdrBean.get(0).getTargetFileName();
	    LOG.debug("lowestProfileScan: {} highestProfileScan: {}", lowestProfileScan, highestProfileScan);

	    if (lowestProfileScan != null && highestProfileScan != null) {
		int status = buildTraceCombiner(lowestProfileScan, highestProfileScan, otdrScanBeanAZTX.get(0), null);
		LOG.debug("Status: {}", status);
		if (status == 0) {
		    invokeAnayzer(highOtdrBean.get(0), omsJobExecutionContext);
		} else {
		    highOtdrBean.get(0).getOtdrScanResult().updateScanJobStatus(OtdrScannerJobStatusEnum.TRACE_COMBINER_PROFILE_FAIL);
		}
	    } else if (highestProfileScan != null) { // Only Re-Scan
		invokeAnayzer(highOtdrBean.get(0), omsJobExecutionContext);
	    }
	}

	if (otdrScanBeanZATX.size() >= 2) {
	    LOG.debug("ZATX Direction: {}", otdrScanBeanZATX);
	    List<OtdrScanBean> lowOtdrBean = otdrScanBeanZATX.stream().filter(bean -> bean.isSorFileUploaded() && bean.isLoweRangeScan() && bean.getPortDirection().equals("ZATX")).collect(Collectors.toList());
	    List<OtdrScanBean> highOtdrBean = otdrScanBeanZATX.stream().filter(bean -> bean.isSorFileUploaded() && bean.isUniRamanScan() && bean.isReScan() && bean.getPortDirection().equals("ZATX"))
		    .collect(Collectors.toList());

	    LOG.debug("lowOtdrBean: {} highOtdrBean: {}, lowRangeScanInHighOtdrBean:{}", lowOtdrBean, highOtdrBean, highOtdrBean.get(0).isLoweRangeScan());

	    String lowestProfileScan = lowOtdrBean.get(0).getTargetFileName();
	    String highestProfileScan = highOtdrBean.get(0).getTargetFileName();
	    LOG.debug("lowestProfileScan: {} highestProfileScan: {}", lowestProfileScan, highestProfileScan);

	    if (lowestProfileScan != null && highestProfileScan != null) {
		int status = buildTraceCombiner(lowestProfileScan, highestProfileScan, otdrScanBeanZATX.get(0), null);
		LOG.debug("Status: {}", status);
		if (status == 0) {
		    invokeAnayzer(highOtdrBean.get(0), omsJobExecutionContext);
		} else {
		    highOtdrBean.get(0).getOtdrScanResult().updateScanJobStatus(OtdrScannerJobStatusEnum.TRACE_COMBINER_PROFILE_FAIL);
		}
	    } else if (highestProfileScan != null) { // Only Re-Scan
		invokeAnayzer(highOtdrBean.get(0), omsJobExecutionContext);
	    }
	}

	LOG.debug("**********************isUniRamanScanAnalyzer End**********************");
    }

    private void copyFile(final String sorFile, final String high) {
	// Both names resolve inside the same scans directory. The high-profile file overwrites any
	// existing file named sorFile.
	Path source = Paths.get("/usr/Systems/OTNE_1/data/otdr_scans/" + high);
	Path destination = Paths.get("/usr/Systems/OTNE_1/data/otdr_scans/" + sorFile);
	try {
	    Files.copy(source, destination, StandardCopyOption.REPLACE_EXISTING);
	    LOG.info("File copied successfully.");
	} catch (Exception e) {
	    LOG.error("Error copying file: {}", e.getMessage());
	}
    }

    /**
     * setLowRangeProfileForDarkFiber
     *
     * Helper method to build the OTDR scan beans for Dark fiber scans when raman ready is enabled.
     * 
     * @param otdrScanBeanList
     * @param profileId
     * @param scanDirection
     */
    private List<OtdrScanBean> setLowRangeProfileForDarkFiber(final List<OtdrScanBean> otdrScanBeanList, final String profileId, final String scanDirection, final boolean isBidirectionalScan) {
	LOG.debug("setLowRangeProfileForDarkFiber isBidirectionalScan:{}", isBidirectionalScan);
	List<OtdrScanBean> scanBeanList = new ArrayList<>();

	try {
	    List<OtdrScanBean> otdrScanBeans = otdrScanBeanList.stream().filter(direction -> direction.getPortDirection()
		    .equalsIgnoreCase(scanDirection)).collect(Collectors.toList());
	    if (otdrScanBeans != null) {
		String pack = otdrScanJobHelper.getConnectedPack(otdrScanBeans.get(0).getConnectedOtdrPack());
		String connectedPack = (pack.equalsIgnoreCase("OTDRM")) ? "OTDRM" : "OTDR";

		// PROFILE6 is the default low-range profile. PROFILE4 replaces it only for OTDRM.
		String lowRangeProfile = "PROFILE6";
		if ("OTDRM".equalsIgnoreCase(connectedPack)) {
		    lowRangeProfile = "PROFILE4";
		}

		// Dark fiber is recognised by card name, ignoring case. Only transmit directions on dark
		// fiber get the extra low-range scan.
		boolean isdarkFiber = otdrScanBeans.get(0) != null ? "DarkFiber".equalsIgnoreCase(otdrScanBeans.get(0).getCardName()) : false;
		LOG.debug("setLowRangeProfileForDarkFiber isdarkFiber:{}", isdarkFiber);
		if (isdarkFiber && (scanDirection.equalsIgnoreCase("AZTX") || scanDirection.equalsIgnoreCase("ZATX"))) {
		    OtdrScanBean otdrScanBeanLowRangeProfile = buildMultiScanData(otdrScanBeans.get(0), lowRangeProfile);
		    otdrScanBeanLowRangeProfile.setConnectedOtdrPack(pack);
		    otdrScanBeanLowRangeProfile.setLoweRangeScan(true);
		    otdrScanBeanLowRangeProfile.setReScan(false);
		    // A scan is either bidirectional or unidirectional Raman, never both. The same choice
		    // is applied to the user-profile bean.
		    if (isBidirectionalScan) {
			otdrScanBeanLowRangeProfile.setBidirectional(true);
		    } else {
			otdrScanBeanLowRangeProfile.setUniDirScan(true);
			otdrScanBeanLowRangeProfile.setUniRamanScan(true);
		    }
		    scanBeanList.add(otdrScanBeanLowRangeProfile);
		}

		OtdrScanBean otdrScanBeanUserProfile = buildMultiScanData(otdrScanBeans.get(0), profileId);
		otdrScanBeanUserProfile.setConnectedOtdrPack(pack);
		if (isBidirectionalScan) {
		    otdrScanBeanUserProfile.setBidirectional(true);
		} else {
		    otdrScanBeanUserProfile.setUniDirScan(true);
		    otdrScanBeanUserProfile.setUniRamanScan(true);
		}
		// The user-profile bean is a re-scan in both modes, so the analyzer can select it as the
		// high trace.
		otdrScanBeanUserProfile.setReScan(true);
		scanBeanList.add(otdrScanBeanUserProfile);
	    }
	    scanBeanList.stream().forEach(bean -> LOG.debug("If Raman enable then Dark fiber Scan bean = {}", bean));
	} catch (Exception ex) {
	    LOG.error("Exception thrown while preparing the Dark fiber data if raman ready enabled :{}",ex);
	}
	LOG.debug("setLowRangeProfileForDarkFiber end");
	return scanBeanList;
    }

    /**
     * updateJobStatusWithFileSystemAlert
     * 
     * @param jobHandleId
     *            Id of the scan job
     * @return true if the job status was updated
     */
    private boolean updateJobStatusWithFileSystemAlert(final Long jobHandleId) {
        boolean jobUpdateStatus = true;
        try {
            // The job is closed as completed, but its tasks are set to failure. A separate failure
            // task then records why the scan was blocked.
            otdrJob.updateOtdrJobList(jobHandleId, JOB_LIST_DB_ENUMS.JOB_STATE.COMPLETED.ordinal());
            otdrJob.updateOtdrTaskList(jobHandleId, JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal());
            String taskName = "File processing task";
            Long jobTaskListHandle = otdrJob.createOtdrJobTaskList(jobHandleId, taskName, taskName, JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal());
            String errorMessage = "File system reached threshold level";
            int taskType = 1;
            int status = 3;
            String taskDetails = "Scan was blocked due to file system reached threshold level";
            // The end time is one millisecond after the start, so the subtask shows a non-zero
            // span. The returned handle is not kept.
            Long.valueOf(otdrJob.createOtdrJobSubTaskInfo(jobTaskListHandle.longValue(), taskName, taskDetails, status, errorMessage, taskType, System.currentTimeMillis(), System.currentTimeMillis() + 1));
        } catch (Exception ex) {
            // A false result tells the caller the alert could not be recorded. The exception
            // itself is not logged, only the job id.
            LOG.error("Exception in updateJobStatusWithFileSystemAlert = {} ", jobHandleId);
            jobUpdateStatus = false;
        }

        return jobUpdateStatus;
    }

    private Map<String, OtdrScanBean> getBiOrMultiData(final Map<String, List<OtdrScanBean>> otdrAllProfileList, final String direction) {
	LOG.info("getBiOrMultiData  Direction: {}", direction);
	List<OtdrScanBean> scanData = new ArrayList<>();
	Map<String, OtdrScanBean> biOrMultiData = new HashMap<>();
	// Status 1 gives a "Bi" entry and status 4 gives a "Multi" entry. Status 2 records a profile
	// failure with no entry, and any other status returns an empty map.
	int status = buildMultiAnalyzerData(otdrAllProfileList, direction);
	if (status == 1) {
	    // The first bean that is not low-range is taken. If none exists, null is stored under
	    // "Bi".
	    OtdrScanBean otdrScanBean = otdrAllProfileList.get(direction).stream().filter(f -> !f.isLoweRangeScan()).findFirst().orElse(null);
	    scanData.add(otdrScanBean);
	    biOrMultiData.put("Bi", otdrScanBean);
	} else if (status == 4 || status == 2) {
	    // get() throws NoSuchElementException when every bean for the direction still requires a
	    // scan.
	    OtdrScanBean otdrScanBean = otdrAllProfileList.get(direction).stream().filter(f -> !f.isScanRequired()).findFirst().get();
	    // Start and end times bracket the status handling so the result carries both timestamps,
	    // even on failure.
	    updateDateAndTime(otdrScanBean, "Start");
	    if (status == 4) {
		scanData.add(otdrScanBean);
		biOrMultiData.put("Multi", otdrScanBean);
	    } else if (status == 2) {
		otdrScanBean.getOtdrScanResult().updateScanJobStatus(OtdrScannerJobStatusEnum.MULTI_PROFILE_PROFILE_FAIL);
	    } else {
		otdrScanBean.getOtdrScanResult().updateScanJobStatus(OtdrScannerJobStatusEnum.MULTI_PROFILE_SCAN_FAIL);
	    }
	    updateDateAndTime(otdrScanBean, "End");
	}
	LOG.info("getBiOrMultiData  ScanData: {}", biOrMultiData);
	return biOrMultiData;
    }
}
