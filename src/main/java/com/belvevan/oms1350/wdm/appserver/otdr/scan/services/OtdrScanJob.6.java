package com.belvevan.oms1350.wdm.appserver.otdr.scan.services;
import com.belvevan.oms1350.scheduler.entity.JobHistoryRunDetails;
import com.belvevan.oms1350.scheduler.job.AbstractOMSJob;
import com.belvevan.oms1350.scheduler.job.OMSJobExecutionContext;
import com.belvevan.oms1350.wdm.appserver.dao.connections.RouteBrowserDao;
import com.belvevan.oms1350.wdm.appserver.dao.tp.TPBrowserDao;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.enums.OtdrScannerJobStatusEnum;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.helpers.OtdrScanJobHelper;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.model.CustomProfileModel;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.services.exceptions.OtdrSORFileEOFKeyNotFoundException;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.util.OtdrScanConfig;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.util.OtdrScanUtil;
import com.nokia.eqm.eqmws.otdr.OtdrParameter;
import com.nokia.oms1350.otn.entities.OtnOtdrScanProfileEntity;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.CompletionService;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

public class OtdrScanJob extends AbstractOMSJob {

	private static final Logger LOG = LoggerFactory.getLogger(OtdrScanJob.class);
	
	@Autowired
	@Qualifier("otdrScanConfigLoader")
	OtdrScanConfig otdrScanConfigUtil;
	
	@Autowired
	RouteBrowserDao otnRouteBrowserDao;
	
	@Autowired
	TPBrowserDao otnTpBrowserDao;

	@Autowired
	private OtdrProfileService  profileService;

	private Map<String, String> otdrAnalyzerList = new HashMap<String, String>();
	
	@Autowired
	private OtdrScanJobHelper otdrScanJobHelper;

	private List<OtdrScanBean> getOtdrScanBeansFromScanResult(List<OtdrScanResult> resultList) {
    	List<OtdrScanBean> retList = new ArrayList<>();
    	for (OtdrScanResult scanResult: resultList) {
    		retList.add(scanResult.getOtdrScanBean());
    	}
    	LOG.debug("getOtdrScanBeansFromScanResult = {}" , retList);
    	return retList;
    }
	
    private void initOtdrScanJobStatus(List<OtdrScanBean> otdrScanBeanListIn,
                                       OtdrScannerJobStatusEnum scanJobStatusIn,
                                       boolean recreateJobHistoryIn) {
    	for (OtdrScanBean otdrScanBean: otdrScanBeanListIn) {
    		OtdrScanResult otdrScanResult = otdrScanBean.getOtdrScanResult();
    		if (recreateJobHistoryIn) {
        		JobHistoryRunDetails jobHistNew = new JobHistoryRunDetails();
    			otdrScanResult.setJobHistoryRunDetails(jobHistNew);
    		}
    		otdrScanResult.updateScanJobStatus(scanJobStatusIn);
    	}
    }

	/**
	 * Returns a map with "ScanStatus" ("true"/"false" from the last result checked) and
	 * "ProfileId" (the last profile id read, which may be null when the loop stopped for that
	 * reason).
	 */
	private Map performProfileCheckScan(OMSJobExecutionContext omsJobExecutionContextIn,
										boolean isBaselineScanIn,
										boolean isDevModeIn,
										List<JobHistoryRunDetails> finalResultsOut,
										CompletionService<List<OtdrScanResult>> executerServiceIn,
										List<OtdrScanner> scannersForProfCheckListIn,
										OtdrScanProfile profileIn,
										OtdrScanProfile profileZEnd,
										Boolean isCustomProfileSuported) {
		
		// Wait limit for each scanner result; a single TimeoutException ends collection for every
		// remaining scanner in this pass, not just the slow one.
		long scanJobMaxWaitTimeSeconds   = this.otdrScanConfigUtil.getOtdrScanJobWaitTimeInSeconds(); 
		boolean retScanStatus = false;
		Long jobTaskInfoId = (Long)omsJobExecutionContextIn.getJobDataMap().get("OTDR_JOB_LIST_TASKINFO_HANDLE_ID");
        LOG.debug("performProfileCheckScan jobTaskInfoId:{}" ,omsJobExecutionContextIn.getJobDataMap().get("OTDR_JOB_LIST_TASKINFO_HANDLE_ID"));
		Map<String, String> scanStatus = new HashMap<String, String>();
		boolean reScan = false;
        List<String> visitedProfilesList = new ArrayList<String>(); 
		String otdrScanProfName  = OtdrScanUtil.fetchValueFromScanProfile(profileIn, "otdrScanProfileId");
		LOG.info("performProfileCheckScan(): Currently selected profile={}, ScanJobMaxWaitTime(s)={}",
		          otdrScanProfName, scanJobMaxWaitTimeSeconds);
		OtdrScannerJobStatusEnum scannerStatus = OtdrScannerJobStatusEnum.SCAN_PROFILE_CHECK;
		List<OtdrScanBean> otdrScanBeansInScanList = new ArrayList<OtdrScanBean>();

		String pack = "OTDRM";
		int count = 0;
		// Reads the pack from the first bean of the first scanner and falls back to "OTDRM"
		// otherwise; get(0) on an empty list throws instead of falling back.
		if (null != scannersForProfCheckListIn && null != scannersForProfCheckListIn.get(0) && null != scannersForProfCheckListIn.get(0).getOtdrScanBeans()
				&& null != scannersForProfCheckListIn.get(0).getOtdrScanBeans().get(0)) {
			pack = scannersForProfCheckListIn.get(0).getOtdrScanBeans().get(0).getConnectedOtdrPack();
		}
		Boolean isNmsProfileScanEnable = this.otdrScanConfigUtil.getSystemPreferencesValueAsBoolean("ENABLE_NMS_PROFILE_SCAN");
		LOG.debug("isNmsProfileScanEnable :{}",isNmsProfileScanEnable);
		List<OtnOtdrScanProfileEntity> nmsProfileEntities = new LinkedList<>();
		TreeMap<Double, CustomProfileModel> nmsProfileMap= null;

		Boolean otdrBiDirectionalTraceEnabled  = this.otdrScanConfigUtil.getSystemPreferencesValueAsBoolean("OTDR_ADVANCED_ANALYZER_BIDIRECTIONAL_ANALYSIS");
		Boolean otdrMultiProfileScanEnabled  = this.otdrScanConfigUtil.getSystemPreferencesValueAsBoolean("OTDR_ADVANCED_ANALYZER_MULTI_TRACE_AVERAGING");
		LOG.debug("otdrBiDirectionalTraceEnabled :{},otdrMultiProfileScanEnabled :{} ",otdrBiDirectionalTraceEnabled ,otdrMultiProfileScanEnabled);
		// NMS profiles are loaded only when NMS profile scan is on and both bidirectional analysis
		// and multi-trace averaging are off; otherwise nmsProfileEntities stays empty for the
		// rescan decision.
		if(isNmsProfileScanEnable && !otdrBiDirectionalTraceEnabled && !otdrMultiProfileScanEnabled) {

			// OTDRM packs use the "OTDRM" NMS profile set; every other pack uses the "OTDR" set.
			if("OTDRM".equalsIgnoreCase(pack)) {
				nmsProfileMap = profileService.getNmsProfilesMap("NMS","OTDRM");
				if(null != nmsProfileMap && !nmsProfileMap.isEmpty()) {
					otdrScanJobHelper.prepareProfileEntityForNmsProfile(nmsProfileEntities,pack,count, nmsProfileMap);
				}

			}
			else{
				nmsProfileMap = profileService.getNmsProfilesMap("NMS","OTDR");	
				if(null != nmsProfileMap && !nmsProfileMap.isEmpty()) {
					otdrScanJobHelper.prepareProfileEntityForNmsProfile(nmsProfileEntities,pack,count, nmsProfileMap);
				}

			}
		}
		LOG.debug("before do while nmsProfileMap:{}",nmsProfileMap);
		// Each pass scans with the current profile, fetches the SOR files and asks
		// shouldRescanWithNewProfile whether to repeat; the loop ends when that returns false or
		// no profile id can be read.
		do {
			// Reset at the start of each pass so the loop only repeats when the check at the end
			// asks for it.
			reScan = false;
			// Always false here, so the status update before submission reuses the existing job
			// history; the value set after a rescan is overwritten by this line on the next pass.
			boolean createNewJobHistory = false;
			List<Future<List<OtdrScanResult>>> futureList = new ArrayList<Future<List<OtdrScanResult>>>();
			// Only beans submitted in this pass are tracked, so later result updates do not touch
			// beans from the previous profile.
			otdrScanBeansInScanList.clear();

			//Submit all scanners for scan
			for (OtdrScanner otdrScanner: scannersForProfCheckListIn) {
				
				// Every bean carries the task info id in its profile map; a new map is created
				// when the bean has none.
				for(OtdrScanBean scanBean : otdrScanner.getOtdrScanBeansList()) {
					Map<String, Object> profileMap = scanBean.getProfileMap() != null ? scanBean.getProfileMap() : new HashMap<String, Object>();
					profileMap.put("jobTaskInfoId",jobTaskInfoId);
					scanBean.setProfileMap(profileMap);
				}
				
				OtdrScanBean scanBean = otdrScanner.getOtdrScanBeans().get(0);
				// For packs listed as non-profile packs, the scan range is forced to AUTO unless
				// the profile already has a modified otdrScanRange entry. This replaces the whole
				// parameter list of profileIn, which later scanners and passes share.
				if (this.otdrScanConfigUtil.getOtdrScanNonProfilePacks().contains(scanBean.getCardName())) {
					List<OtdrParameter> paramList = profileIn.getParamList();
					boolean modifyOtdrParam = true;
					for(OtdrParameter otdrParameter : paramList) {
						if(otdrParameter.getName().contains("otdrScanRange")){
							if(otdrParameter.getIsModified()) {
								modifyOtdrParam = false;
							}
						}	
					}
					if(modifyOtdrParam) {
						paramList = new ArrayList<OtdrParameter>();

						OtdrParameter otdrParam =new OtdrParameter();
						otdrParam.setName("otdrScanRange");
						otdrParam.setValue("AUTO");
						otdrParam.setIsModified(true);
						paramList.add(otdrParam);
						profileIn.setParamList(paramList);
					}
				}
				otdrScanner.setOtdrScanProfile(profileIn);
				otdrScanProfName  = OtdrScanUtil.fetchValueFromScanProfile(profileIn, "otdrScanProfileId"); 
				LOG.info("OTDRSCAN-STATUS: performProfileCheckScan(PROFILE={}): Submitting OTDR Scanner, ScanJobMaxWaitTime(s)={}.",
						  otdrScanProfName, scanJobMaxWaitTimeSeconds);
				LOG.info("::otdrscanbean in performprofile:{}",otdrScanner.getOtdrScanBeans());

				// A scan raised by a cleared alarm is skipped when auto-scan status for the
				// connection is true; every scanner is then marked SCAN_STOP and submission stops,
				// so later scanners in the list are never submitted.
				if(otdrScanner.getOtdrScanBeans().get(0).getAlarmType() != null &&
						otdrScanner.getOtdrScanBeans().get(0).getAlarmType().equalsIgnoreCase("Cleared")){
					boolean status = otdrScanJobHelper.getAutoScanStatus(otdrScanner.getOtdrScanBeans().get(0).getConnId(),false);
					if(status){
						updateOtdrScanSatus(scannersForProfCheckListIn, OtdrScannerJobStatusEnum.SCAN_STOP);
						break;
						
					}
					else{
						futureList.add(executerServiceIn.submit(otdrScanner));
						otdrScanBeansInScanList.addAll(otdrScanner.getOtdrScanBeans());

						initOtdrScanJobStatus(otdrScanner.getOtdrScanBeans(), scannerStatus, createNewJobHistory);
						this.setScanJobResult(omsJobExecutionContextIn, finalResultsOut, otdrScanner.getOtdrScanBeans(), profileIn, otdrAnalyzerList,false);
					}
				}
				else {
					futureList.add(executerServiceIn.submit(otdrScanner));
					otdrScanBeansInScanList.addAll(otdrScanner.getOtdrScanBeans());
					
					initOtdrScanJobStatus(otdrScanner.getOtdrScanBeans(), scannerStatus, createNewJobHistory);
					this.setScanJobResult(omsJobExecutionContextIn, finalResultsOut, otdrScanner.getOtdrScanBeans(), profileIn, otdrAnalyzerList,false);
			}
			}
			LOG.info("performProfileCheckScan(): Getting OTDR Scan Results start ...");

			List<OtdrScanResult> result = null;
			try {
				int i=0;
				// take() returns futures in completion order, so result need not belong to the
				// scanner submitted at the same index.
				for(i=0;i<futureList.size();i++) {
					try { 
						result = executerServiceIn.take().get(scanJobMaxWaitTimeSeconds, TimeUnit.SECONDS);
						List<OtdrScanBean> otdrScanBeansFromScanResult = getOtdrScanBeansFromScanResult(result);
						// get(0) runs before the null and empty checks, so a null or empty result
						// throws here.
						LOG.info("Alarm-type = {} ",otdrScanBeansFromScanResult.get(0).getAlarmType());
						if(result != null) {
							if(!otdrScanBeansFromScanResult.isEmpty() &&  otdrScanBeansFromScanResult.get(0).getAlarmType() != null 
									&& otdrScanBeansFromScanResult.get(0).getAlarmType().equalsIgnoreCase("Cleared")) {
								boolean status = otdrScanJobHelper.getAutoScanStatus(otdrScanBeansFromScanResult.get(0).getConnId(),false);
								if(status){
									updateOtdrScanSatus(scannersForProfCheckListIn, OtdrScannerJobStatusEnum.SCAN_STOP);
									// Stops collecting further results; the finally block then
									// cancels whatever is still running.
									break;
								}
							}
						}
						if(result != null) {
							this.setScanJobResult(omsJobExecutionContextIn, finalResultsOut, otdrScanBeansFromScanResult, profileIn, otdrAnalyzerList,false);

							//Check if all OTDR Scan is completed.
							retScanStatus = getScanJobResultStatus(result, OtdrScannerJobStatusEnum.SCAN_COMPLETED);
							LOG.info("performProfileCheckScan(): OTDR Scan Satatus:{}", retScanStatus);	
						}
					} catch (InterruptedException e) {
						LOG.error("performProfileCheckScan(): OTDR Scan interrupted :{} :ErrorMessage:{}",
								   e.getMessage(),e);
						updateOtdrScanSatus(scannersForProfCheckListIn, OtdrScannerJobStatusEnum.SCAN_FAILED);
					} catch (ExecutionException e) {
						LOG.error("performProfileCheckScan(): OTDR Scan execution failed :{} :ErrorMessage:{}",
								   e.getMessage(),e);
						updateOtdrScanSatus(scannersForProfCheckListIn, OtdrScannerJobStatusEnum.SCAN_FAILED);
					}
				}
			} catch (TimeoutException te) {
				LOG.error("performProfileCheckScan(): OTDR Scan timeoud out for :{} :ErrorMessage:{} {}",  scannersForProfCheckListIn.get(0).printOtdrScanBeans(),
						   te.getMessage(), te);
				updateOtdrScanSatus(scannersForProfCheckListIn, OtdrScannerJobStatusEnum.SCAN_TIMEDOUT);
			} finally {
				//Cancel unfinished scans.
				for (Future<List<OtdrScanResult>> future: futureList) {
					if (!future.isDone()) {
						future.cancel(true);
					}
				}
			}

			//Fetch all scan SOR files from NE(s).

			LOG.info("OTDRSCAN-STATUS: performProfileCheckScan(): Fetch otdr scan result files from NE(s)...");
			boolean ftpStatus = false;
			try {
				// SOR files are fetched even after a timeout or failure. A missing EOF key in a
				// SOR file only records the current results and does not stop the job.
				ftpStatus = fetchScanFiles(scannersForProfCheckListIn, isDevModeIn, finalResultsOut); 
			} catch (OtdrSORFileEOFKeyNotFoundException sorEofKeyNotFoundEx) {
				LOG.info("OTDRSCAN-STATUS: EOF_KEY_EVENT not found in SOR file");
				this.setScanJobResult(omsJobExecutionContextIn, finalResultsOut, otdrScanBeansInScanList, profileIn, otdrAnalyzerList,false);
			}
			LOG.info("OTDRSCAN-STATUS: performProfileCheckScan(): Fetching otdr scan files completed with ftp status:{}", ftpStatus);
			//Generate SOR files for dev mode.
			if (isDevModeIn) {
				generateSorFilesForDevMode(scannersForProfCheckListIn, isBaselineScanIn);
			}

			otdrScanProfName = OtdrScanUtil.fetchValueFromScanProfile(profileIn, "otdrScanProfileId"); 
			// Without a profile id there is no way to track visited profiles, so the loop ends
			// here.
			if (otdrScanProfName == null) {
				LOG.error("OTDRSCAN-STATUS: performProfileCheckScan(): Unable to fetch profile id from {}", profileIn);
				break;
			}
			// Recorded so the rescan check does not pick a profile already tried in this job.
			visitedProfilesList.add(otdrScanProfName);
			for(OtdrScanBean otdrScanBean : otdrScanBeansInScanList) {
				OtdrScannerJobStatusEnum scanJobStatus = otdrScanBean.getOtdrScanResult().getScanJobStatus();
				// Results are recorded unless the scan hit a progress issue or could not set the
				// OTDR profile. The whole in-scan list is passed, so it may be recorded once per
				// bean.
				if((scanJobStatus != OtdrScannerJobStatusEnum.OTDR_SCAN_PROGRESS_ISSUE && scanJobStatus != OtdrScannerJobStatusEnum.SCAN_FAILED_SET_OTDR_PROFILE )) {
					this.setScanJobResult(omsJobExecutionContextIn, finalResultsOut, otdrScanBeansInScanList, profileIn, otdrAnalyzerList,false);

				}
				// The task info id is put back into each bean's profile map so it is present if
				// the next pass rescans with a new profile.
				Map<String, Object> profileMap = otdrScanBean.getProfileMap() != null ? otdrScanBean.getProfileMap() : new HashMap<String, Object>();
				profileMap.put("jobTaskInfoId",jobTaskInfoId);
				otdrScanBean.setProfileMap(profileMap);
			}
			LOG.debug("visitedProfilesList :{}", visitedProfilesList);
			reScan = shouldRescanWithNewProfile(scannersForProfCheckListIn, otdrScanProfName, profileIn, profileZEnd,
					                            visitedProfilesList, isCustomProfileSuported,nmsProfileEntities);
			if (reScan) {
				//Rescan with the next profile.
				scannerStatus = OtdrScannerJobStatusEnum.RESCAN_PROFILE_CHECK;
				createNewJobHistory = true;
			}
		} while (reScan); 

		scanStatus.put("ScanStatus", String.valueOf(retScanStatus));
		scanStatus.put("ProfileId", otdrScanProfName);
		return scanStatus;
	}
	/**
	 * Returns the card name of the OTDR pack on the bean's connected OTDR port,
	 * or null if no port is set.
	 */
	public String getOtdrPackName(OtdrScanBean bean){
		Set<Long> tpIDs = new HashSet<Long>();
		String connectedOTDRPort = bean.getConnectedOtdrPort();
		if(connectedOTDRPort != null && ! connectedOTDRPort.equalsIgnoreCase("")){
			// The first "-2" in the port name is removed before the TP lookup, e.g. a name
			// containing "-2" loses only its first occurrence.
			String connOTDRPort =	connectedOTDRPort.replaceFirst("-2", "");
			// The NE id must be numeric; Long.parseLong throws NumberFormatException otherwise.
			Long tpid = this.otnTpBrowserDao.getTpIdByNeIdAndTpName(Long.parseLong(bean.getOtnNeId()), connOTDRPort);
			tpIDs.add(tpid);
			Map<Long, String> cardNameMap =  this.otnRouteBrowserDao.getCardNameTpIdMapList(tpIDs);
			// Null when the card name lookup has no entry for this TP id.
			String otdrCardName = cardNameMap.get(tpid);
			LOG.info("otdrCardName {}", otdrCardName);
			return otdrCardName;
		}
		else{
			LOG.error("Unable to fetch otdr Card Name.Hence returning NULL");
			return null;
		}
	}

}
