package com.belvevan.oms1350.wdm.appserver.otdr.scan.services;
import com.belvevan.oms1350.scheduler.entity.JobHistoryRunDetails;
import com.belvevan.oms1350.scheduler.job.AbstractOMSJob;
import com.belvevan.oms1350.scheduler.job.OMSJobExecutionContext;
import com.belvevan.oms1350.wdm.appserver.helpers.ne.NEBrowserHelper;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.dao.OtdrDao;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.enums.OtdrScannerJobStatusEnum;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.helpers.OtdrScanJobHelper;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.services.exceptions.OtdrSORFileEOFKeyNotFoundException;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.util.OtdrScanConfig;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.util.OtdrScanUtil;
import com.belvevan.oms1350.wdm.common.model.NetworkElement;
import com.nokia.oms1350.otn.ason.nml.entities.PhysicalConn;
import com.nokia.oms1350.otn.entities.DarkFiberView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.concurrent.CompletionService;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

/**
 * OTDR scan job: runs the configured scanners over connections and processes
 * their scan results.
 */
public class OtdrScanJob extends AbstractOMSJob {

    private static final Logger LOG = LoggerFactory.getLogger(OtdrScanJob.class);
    
	@Autowired
	@Qualifier("otdrScanConfigLoader")
	OtdrScanConfig otdrScanConfigUtil;

	@Autowired
	private OtdrJobListService otdrJobListService;

	@Autowired
	private OtdrScanService otdrScanService;

	@Autowired
	NEBrowserHelper  otnNeBrowserHelper;

	@Autowired
	private OtdrProfileService profileService;

	private Map<String, String> otdrAnalyzerList = new HashMap<String, String>();

	@Autowired
	private OtdrDao otdrDao;

	@Autowired
	private OtdrScanJobHelper otdrScanJobHelper;
	
	private OtdrScanProfile fetchSuccessfulScanProfileForFailedRescans(OtdrScanProfile currentProfile,
			OMSJobExecutionContext omsJobExecutionContextIn, List<JobHistoryRunDetails> finalResultsOut,
			List<OtdrScanner> scannersForProfCheckList) {
		LOG.debug("--------------------------fetchSuccessfulScanProfileForFailedRescans Start--------------------------"); //$NON-NLS-1$
		OtdrScanProfile successScanProfile = null;
		for (OtdrScanner profCheckScanner : scannersForProfCheckList) {
			for (OtdrScanBean scanBean : profCheckScanner.getOtdrScanBeans()) {
				OtdrScanResult otdrScanResult = scanBean.getOtdrScanResult();
				// Only failed beans that have recorded additional profile info are reset. The
				// first entry of the sorted map supplies the profile, and the first entry of its
				// inner map supplies the SOR file name and fiber length.
				if (otdrScanResult.getScanJobStatus().isFailed()) {
					SortedMap<OtdrScanProfile, Map<String, Double>> profFibLenMap = scanBean.getAdditionalInfoMap();
					if (profFibLenMap.size() > 0) {
						Set<Map.Entry<OtdrScanProfile, Map<String, Double>>> addnlInfoSet = profFibLenMap.entrySet();
						Map.Entry<OtdrScanProfile, Map<String, Double>> keyValueMap = addnlInfoSet.iterator().next();
						successScanProfile = keyValueMap.getKey();
						Map<String, Double> profileNameMap = keyValueMap.getValue();
						Map.Entry<String, Double> fileNameFibLenMap = profileNameMap.entrySet().iterator().next();
						String scanResultFileName = fileNameFibLenMap.getKey();
						LOG.debug("scanResultFileName = {} ", scanResultFileName); //$NON-NLS-1$
						Double fiberLength = fileNameFibLenMap.getValue();

						profCheckScanner.setOtdrScanProfile(successScanProfile);
						// The result is recorded twice: first with the failed status, then again
						// as RESET_SCAN_PROFILE with a fresh history entry. Only after that is the
						// status moved to FIBER_LENGTH_DETERMINED, which is not recorded here.
						setScanJobResult(omsJobExecutionContextIn, finalResultsOut, profCheckScanner.getOtdrScanBeans(),
								currentProfile, otdrAnalyzerList, false);

						String otdrScanProfName = OtdrScanUtil.fetchValueFromScanProfile(successScanProfile,
								"otdrScanProfileId");
						LOG.debug("otdrScanProfName = {} ", otdrScanProfName); //$NON-NLS-1$

						LOG.info("execute(): Reset Profile to {}, SOR File to {}, Fiberlength to {}", //$NON-NLS-1$
								otdrScanProfName, scanResultFileName, fiberLength);

						scanBean.setTargetFileName(scanResultFileName);
						scanBean.setFiberLength(fiberLength);
						JobHistoryRunDetails jobHistDetNew = new JobHistoryRunDetails();
						otdrScanResult.setJobHistoryRunDetails(jobHistDetNew);
						otdrScanResult.setScanJobStatus(OtdrScannerJobStatusEnum.RESET_SCAN_PROFILE);
						setScanJobResult(omsJobExecutionContextIn, finalResultsOut, profCheckScanner.getOtdrScanBeans(),
								currentProfile, otdrAnalyzerList, false);
						otdrScanResult.setScanJobStatus(OtdrScannerJobStatusEnum.FIBER_LENGTH_DETERMINED);
						// The break leaves only the bean loop, so later scanners are still
						// processed. If several scanners qualify, the returned profile is the last
						// one found. The return value is null when none qualify.
						break;
					}
				}
			}
		}
		LOG.debug("--------------------------fetchSuccessfulScanProfileForFailedRescans end--------------------------"); //$NON-NLS-1$
		// The return value is null when no failed bean carried profile info.
		return successScanProfile;
	}
	
	private void updateNeSwVersionForDarkFiber(Map<String,Object> map, DarkFiberView darkFiberView) {
		// 12.0 is the default kept when there is no dark fiber view, when an NE id is not
		// positive, or when the lookup fails.
		double aEndNeVersion = 12.0;
		double zEndNeVersion = 12.0;
		if(darkFiberView != null) {
			if(darkFiberView.getaEndNeId() > 0) {
				aEndNeVersion = getNESoftwareVersionBasedOnNEName(darkFiberView.getaNode());
			}
			if(darkFiberView.getzEndNeId() > 0) {
				zEndNeVersion = getNESoftwareVersionBasedOnNEName(darkFiberView.getzNode());
			}
		}
		map.put("AEND_NE_VERSION", aEndNeVersion);
		map.put("ZEND_NE_VERSION", zEndNeVersion);
	}
	
	private void updateNeSwVersionForPhysicalLink(Map<String,Object> map, PhysicalConn physicalConn) {
		double aEndNeVersion = 12.0;
		double zEndNeVersion = 12.0;
		
		// With a null connection, both versions stay at the 12.0 default.
		if(physicalConn != null) {
			int aEndNprNodeId = physicalConn.getaNodeId();
			int zEndNprNodeId = physicalConn.getzNodeId();
			aEndNeVersion = getNESoftwareVersionBasedOnNprNodeId(aEndNprNodeId);
			zEndNeVersion = getNESoftwareVersionBasedOnNprNodeId(zEndNprNodeId);
		}else {
			LOG.error("PhyscialConn Object is null. Unable to determine NE version...");
		}
		
		map.put("AEND_NE_VERSION", aEndNeVersion);
		map.put("ZEND_NE_VERSION", zEndNeVersion);
		
	}
	
	private  boolean is1830ONE(String model) {
		// Models starting with "1830ONE" or "LM1" count as this family. A null model throws
		// NullPointerException.
		if (model.startsWith("1830ONE")
				|| model.startsWith("LM1"))
			return true;
		
		return false;
		
	}
	
	private String getNEModel(String otnNodeHandle) {
		String retValue = "";
		LOG.info("getNESoftwareVersion() --start--:OtnNodeHandle={}",otnNodeHandle);
		try {
			if(StringUtils.isNotBlank(otnNodeHandle)) {
				List<NetworkElement> neList = otnNeBrowserHelper.getNetworkElementsByNeId(Long.parseLong(otnNodeHandle));
				if(neList.size() > 0) {
					if(LOG.isDebugEnabled()) {
						LOG.debug("NE={}",neList.get(0));
						LOG.debug("NEmodel={}",neList.get(0).getNeModel());
					}
					// The first NE found for the id is used. An empty string is returned when
					// there is no match, the handle is blank or non-numeric, or the lookup throws.
					retValue = neList.get(0).getNeModel();
				}
			}
		} catch (Exception e) {
			LOG.error("Error occured while determining NE model based on OTN NODE HANDLE/NEID:{}",otnNodeHandle,e);
		}
		LOG.info("getNEModel() --end--:OTNNodeHandle={}, Returning model={}",otnNodeHandle,retValue);
		return retValue;
	}
	
	private double getNESoftwareVersion(String otnNodeHandle) {
		double retValue = 12.0;
		LOG.info("getNESoftwareVersion() --start--:OtnNodeHandle={}", otnNodeHandle);
		try {
			if (StringUtils.isNotBlank(otnNodeHandle)) {
				List<NetworkElement> neList = otnNeBrowserHelper
						.getNetworkElementsByNeId(Long.parseLong(otnNodeHandle));
				if (neList.size() > 0) {
					if (LOG.isDebugEnabled()) {
						LOG.debug("NE={}", neList.get(0));
						LOG.debug("NESoftwareVersion={}", neList.get(0).getSwVersion());						
						LOG.debug("NESoftwareVersionSubString1={}", neList.get(0).getSwVersion().substring(1));
						LOG.debug("NEVersion={}", neList.get(0).getSwVersion().substring(1).split("\\.")[0]);											
					}
					// The software version is reduced to its major number by dropping the first
					// character and keeping the text before the first dot. For example, "R12.1"
					// becomes 12.0. Any parse failure falls back to 12.0.
					retValue = Double.parseDouble(neList.get(0).getSwVersion().substring(1).split("\\.")[0]);

				}
			}
		} catch (Exception e) {
			LOG.error("Error occured while determining NE software version based on OTN NODE HANDLE/NEID:{} {}",
					otnNodeHandle, e);
		}
		LOG.info("getNESoftwareVersion() --end--:OTNNodeHandle={}, Returning SwVersion={}", otnNodeHandle, retValue);
		return retValue;
	}
		
	private double getNESoftwareVersionBasedOnNprNodeId(int nprNodeID) {
		
		LOG.info("getNESoftwareVersionBasedOnNprNodeId() --start--:{}",nprNodeID);
		double retValue = otdrScanService.getNESoftwareVersionFromOtnNode((long)nprNodeID);
		LOG.info("getNESoftwareVersionBasedOnNprNodeId() --end--:NPRNodeId={}, Returning SwVersion={}",nprNodeID,retValue);
		
		return retValue;
	}

	private double getNESoftwareVersionBasedOnNEName(String neNameIn) {
		double retValue = 12.0;
		LOG.info("getNESoftwareVersionBasedOnNEName() --start--:{}",neNameIn);
		try {
			if(StringUtils.isNotBlank(neNameIn)) {
				NetworkElement ne =  otnNeBrowserHelper.getNetworkElementByName(neNameIn);
				if(ne != null) {
					// This uses the same major-number parsing as getNESoftwareVersion. A missing
					// NE or an unparsable version keeps 12.0.
					retValue = Double.parseDouble(ne.getSwVersion().substring(1).split("\\.")[0]);
				}
			}
			
		} catch (Exception e) {
			LOG.error("Error occured while determining NE software version based on NE NAME:{} {}",neNameIn, e);
		}
		LOG.info("getNESoftwareVersionBasedOnNEName() --end--:NeName={}, Returning SwVersion={}",neNameIn, retValue);
		return retValue;
	}
	
    public void postExecute(OMSJobExecutionContext omsJobExecutionContext) {
        LOG.debug("Post execution done..."); //$NON-NLS-1$
    }

	private void updateOtdrScanJobStatus(OMSJobExecutionContext omsJobExecutionContext) {
		
		LOG.info("updateOtdrScanJobStatus() --start--"); //$NON-NLS-1$
		try {
			Map<String, Object> dataContextMap = omsJobExecutionContext.getJobDataMap();
			Long savedJobDetailsId = (Long) dataContextMap.get("SCHEDULER_SAVED_JOB_DETAILS_ID_KEY");
			Long jobHandleId = (Long) dataContextMap.get("OTDR_JOB_LIST_HANDLE_ID");
			Long jobHistId = otdrDao.getJobHistoryId(savedJobDetailsId);
			Long jobTaskInfoId = (Long) dataContextMap.get("OTDR_JOB_LIST_TASKINFO_HANDLE_ID");
			// Set SavedJobHistoryId.
			dataContextMap.put("SCHEDULER_SAVED_JOB_HISTORY_ID_KEY", jobHistId);
			LOG.info("updateOtdrScanJobStatus(): Calling computeJobStatus [JobHandleId={} ,JobDetailsId={} JobHistoryId={} ,JobTaskInfoId={} ]",
							jobHandleId, savedJobDetailsId, jobHistId, jobTaskInfoId);
			otdrJobListService.computeJobStatus(omsJobExecutionContext);
			
			LOG.info("updateOtdrScanJobStatusprocessJobList completed [JobHandleId= {} ,JobDetailsId={} JobHistoryId={} , JobTaskInfoId={} ]",
							jobHandleId, savedJobDetailsId, jobHistId, jobTaskInfoId);
		} catch (Throwable te) {
			LOG.error("updateOtdrScanJobStatus():Exception occured:{} {}", te.getMessage(), te);
			// The error is logged and rethrown, so a status computation failure still fails the
			// caller.
			throw te;
		}

		LOG.info("updateOtdrScanJobStatus() --end--"); //$NON-NLS-1$
	
	}

	private boolean performGenericOtdrScan(OMSJobExecutionContext omsJobExecutionContextIn, boolean isBaselineScanIn,
			boolean isDevModeIn, List<JobHistoryRunDetails> finalResultsOut,
			CompletionService<List<OtdrScanResult>> executerServiceIn, List<OtdrScanner> scannersListIn,
			OtdrScanProfile scanProfileIn) {
			
		boolean retScanStatus = true;
		
		Long jobTaskInfoId = (Long) omsJobExecutionContextIn.getJobDataMap().get("OTDR_JOB_LIST_TASKINFO_HANDLE_ID");
		LOG.debug("performGenericOtdrScan jobTaskInfoId:{}", omsJobExecutionContextIn.getJobDataMap().get("OTDR_JOB_LIST_TASKINFO_HANDLE_ID"));	
		List<Future<List<OtdrScanResult>>> futureList = new ArrayList<Future<List<OtdrScanResult>>>(
				scannersListIn.size());
		List<OtdrScanBean> otdrScanBeanList = new ArrayList<OtdrScanBean>();

		for (OtdrScanner otdrScanner : scannersListIn) {
			// Only the first bean's alarm type is checked. If it is "Cleared" and the connection's
			// auto-scan status is true, every scanner is set to SCAN_STOP and submission stops, so
			// this scanner and all later ones are never submitted.
			if (otdrScanner.getOtdrScanBeans().get(0).getAlarmType() != null
					&& otdrScanner.getOtdrScanBeans().get(0).getAlarmType().equalsIgnoreCase("Cleared")) {
				boolean status = otdrScanJobHelper.getAutoScanStatus(otdrScanner.getOtdrScanBeans().get(0).getConnId(), false);
				if (status) {
					updateOtdrScanSatus(scannersListIn, OtdrScannerJobStatusEnum.SCAN_STOP);
					break;
				}
			}
			for (OtdrScanBean scanBean : otdrScanner.getOtdrScanBeansList()) { 
				LOG.debug("performGenericOtdrScan scanBean:{}", scanBean);
				// A bean with no profile map gets a new one. It is stored back on the bean further
				// down, so the task info id put here goes with the bean to the scanner.
				Map<String, Object> profileMap = (scanBean.getProfileMap()!=null)?scanBean.getProfileMap():new  HashMap<>();
				profileMap.put("jobTaskInfoId", jobTaskInfoId);
				if (scanBean.getOtdrScanProfileId()!=null) {
					if (scanBean.getOtdrScanProfileId().contains("NMS")) {
						// NMS profiles have their details loaded into the profile map before
						// submission, so the scanner can read them. This requires the bean's
						// source NE version to parse as a double.
						profileService.getNmsProfileDetails(profileMap, scanBean.getOtdrScanProfileId(), "NMS",
								scanBean.getConnectedOtdrPack(), Double.valueOf(scanBean.getSrcNeVersion()));
					}
				}
				scanBean.setProfileMap(profileMap);
			}
			Future<List<OtdrScanResult>> future = executerServiceIn.submit(otdrScanner);
			futureList.add(future);
			otdrScanBeanList.addAll(otdrScanner.getOtdrScanBeans());

			// Change the scan state to scan initiated.
			initOtdrScanJobStatus(otdrScanner.getOtdrScanBeans(), OtdrScannerJobStatusEnum.SCAN_INITIATED, false);
			setScanJobResult(omsJobExecutionContextIn, finalResultsOut, otdrScanner.getOtdrScanBeans(),
					scanProfileIn, otdrAnalyzerList, false);
		}

		long scanJobMaxWaitTimeSeconds = otdrScanConfigUtil.getOtdrScanJobWaitTimeInSeconds();
		// Fast scans use their own configured wait limit in place of the normal one.
		if (isFastScan(omsJobExecutionContextIn.getJobDataMap())) {
			scanJobMaxWaitTimeSeconds = otdrScanConfigUtil.getFastScanWaitTimeInSec();
		}
		String otdrScanProfName = OtdrScanUtil.fetchValueFromScanProfile(scanProfileIn,"otdrScanProfileId");
		LOG.info("OTDRSCAN-STATUS: performGenericOtdrScan(): Currently selected profile={}, ScanJobMaxWaitTime(s)={}", otdrScanProfName, scanJobMaxWaitTimeSeconds);
		
		List<OtdrScanResult> result = null;
		
		try {
			for (int i = 0; i < futureList.size(); i++) {				
				try {
					// take() blocks until any submitted scanner finishes, so results arrive in
					// completion order, not submission order. The wait limit applies to get()
					// after take() has returned, so it does not bound how long take() itself
					// waits. A TimeoutException escapes this inner try and ends the whole loop,
					// leaving the remaining futures to the finally block.
					result = executerServiceIn.take().get(scanJobMaxWaitTimeSeconds, TimeUnit.SECONDS);

					List<OtdrScanBean> otdrScanBeansFromScanResult = getOtdrScanBeansFromScanResult(result);
					// This applies the same cleared-alarm stop check to each finished result. The
					// break abandons the remaining results, and the finally block then cancels
					// their futures.
					if(result != null && !otdrScanBeansFromScanResult.isEmpty() && otdrScanBeansFromScanResult.get(0).getAlarmType()!=null &&
							otdrScanBeansFromScanResult.get(0).getAlarmType().equalsIgnoreCase("Cleared")){
						boolean status = otdrScanJobHelper.getAutoScanStatus(otdrScanBeansFromScanResult.get(0).getConnId(), false);
						if (status) {
							updateOtdrScanSatus(scannersListIn, OtdrScannerJobStatusEnum.SCAN_STOP);
							break;
						}
					}
					
					if (result != null) {	
						setScanJobResult(omsJobExecutionContextIn,  finalResultsOut, otdrScanBeansFromScanResult
								, scanProfileIn, otdrAnalyzerList, false);
						boolean scanStatus = getScanJobResultStatus(result, OtdrScannerJobStatusEnum.SCAN_COMPLETED);
						LOG.info("performGenericOtdrScan(): OTDR Scan Satatus:{}",scanStatus);
						// The return value is true only if every non-null result reported
						// SCAN_COMPLETED. Scans that failed with an exception or returned no
						// result do not make it false.
						retScanStatus = retScanStatus && scanStatus;
					}
				} catch (InterruptedException e) {
					LOG.error("performGenericOtdrScan():InterruptedException: OTDR Scan interrupted :{} :ErrorMessage:{}",e.getMessage(), e);
					// mark the scan status to timed out
					updateOtdrScanSatus(scannersListIn, OtdrScannerJobStatusEnum.SCAN_TIMEDOUT);
				} catch (ExecutionException e) {
					LOG.error("performGenericOtdrScan():ExecutionException: OTDR Scan interrupted :{} :ErrorMessage:{}",e.getMessage(), e);
					// mark the scan status to timed out
					updateOtdrScanSatus(scannersListIn, OtdrScannerJobStatusEnum.SCAN_TIMEDOUT);
				}
			}
		} catch (TimeoutException te) {
			LOG.error("performGenericOtdrScan(): ProfileCheck -> OTDR Scan timeoud out for :{} :ErrorMessage:{} {}", scannersListIn.get(0).printOtdrScanBeans(),
					te.getMessage(), te);
		}  finally {
			// Cancel any unfinished futures and mark scans that have not ended
			// (and are not completed) as processing failed.
			for (Future<List<OtdrScanResult>> future : futureList) {
				// Every future still running is cancelled with interruption, whichever way the
				// loop ended. The status cleanup below runs only if at least one result was
				// received. Because it sits inside this loop, it repeats once per future, but the
				// repeats have no further effect.
				if (!future.isDone()) {
					future.cancel(true);
				}
				
				if(null!=result) {
					for(OtdrScanBean otdrScanBean : otdrScanBeanList) {
						OtdrScanResult otdrScanResult = otdrScanBean.getOtdrScanResult();
						OtdrScannerJobStatusEnum scanJobStatus = otdrScanResult.getScanJobStatus();
						// Statuses that are already end states, and SCAN_COMPLETED, are kept. Any
						// bean still in an intermediate state, for example SCAN_INITIATED, becomes
						// OTDR_SCAN_PROCESSING_FAILED.
						if (!scanJobStatus.isEnd() && scanJobStatus != OtdrScannerJobStatusEnum.SCAN_COMPLETED) {
							otdrScanResult.setScanJobStatus(OtdrScannerJobStatusEnum.OTDR_SCAN_PROCESSING_FAILED);
						}	
					}
				}
				
			}
		}

		LOG.info("OTDRSCAN-STATUS: performGenericOtdrScan():Fetching otdr scan result files from NE(s)..."); //$NON-NLS-1$
		boolean fetchStatus = false;
		try {
			fetchStatus = fetchScanFiles(scannersListIn, isDevModeIn, finalResultsOut);
		}catch(OtdrSORFileEOFKeyNotFoundException e) {
		}
		LOG.info("performGenericOtdrScan():Fetching otdr scan files completed with status={}",fetchStatus); //$NON-NLS-1$
		if (isDevModeIn) {
			generateSorFilesForDevMode(scannersListIn, isBaselineScanIn);
		}

		// Update status of all resultFileName available
		LOG.info("performGenericOtdrScan(): Updating OtdrScanResult status..."); //$NON-NLS-1$
		for (OtdrScanner currentScanner : scannersListIn) {
	
			// value is reset to 0 on every pass, so only the first bean of each scanner is checked
			// here.
			int value = 0;
			
			LOG.info("value = {}", value);	
			OtdrScannerJobStatusEnum scanJobStatus = currentScanner.getOtdrScanBeans().get(value).getOtdrScanResult()
					.getScanJobStatus();
			LOG.info("value = {}  scanJobStatus = {} ", value, scanJobStatus); //$NON-NLS-1$
			/*
			 * Scans in OTDR_SCAN_PROGRESS_ISSUE or SCAN_FAILED_SET_OTDR_PROFILE state
			 * do not get their result set here.
			 */
			if (scanJobStatus == OtdrScannerJobStatusEnum.OTDR_SCAN_PROGRESS_ISSUE
					|| scanJobStatus == OtdrScannerJobStatusEnum.SCAN_FAILED_SET_OTDR_PROFILE) {
				continue;
			}
			setScanJobResult(omsJobExecutionContextIn,finalResultsOut, currentScanner.getOtdrScanBeans()
					, scanProfileIn, otdrAnalyzerList
					, false);
		
			value++;
		}
		LOG.info("OTDRSCAN-STATUS: performGenericOtdrScan(): Updating OtdrScanResult status completed."); //$NON-NLS-1$
		return retScanStatus;

	}

	
}
