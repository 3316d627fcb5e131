package com.belvevan.oms1350.wdm.appserver.otdr.scan.services;

import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS;
import com.belvevan.oms.common.jobs.dao.TaskInfo;
import com.belvevan.oms1350.scheduler.entity.JobHistoryRunDetails;
import com.belvevan.oms1350.scheduler.job.AbstractOMSJob;
import com.belvevan.oms1350.scheduler.job.DateAndTimeZoneUtils;
import com.belvevan.oms1350.scheduler.job.OMSJobExecutionContext;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.dao.OtdrDao;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.helpers.OtdrScanJobHelper;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.pdf.OtdrPdfGenerator;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.util.OtdrException;
import com.nokia.util.cmd.CommandJobUtil;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.PriorityBlockingQueue;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class OtdrScanJob extends AbstractOMSJob {
	private static final Logger LOG = LoggerFactory.getLogger(OtdrScanJob.class);
	
	@Autowired
	private OtdrJobListService otdrJobListService;
	
	@Autowired
	private OtdrPdfGenerator otdrPdfGenerator;
	
	@Autowired
	private OtdrDao otdrDao;
	
	@Autowired
	private CommandJobUtil commandJobUtil;
	
	@Autowired
	private OtdrScanJobHelper otdrScanJobHelper;

	/**
	 * Shared across all jobs and keyed by connection id; each queue holds the scan contexts
	 * waiting for that connection and orders them by the contexts' own priority.
	 */
	public static ConcurrentHashMap<Long, PriorityBlockingQueue<OMSJobExecutionContext>> otdrScheduledScanData =  new ConcurrentHashMap<Long, PriorityBlockingQueue<OMSJobExecutionContext>>();

	/**
	 * This method derives the PDF file names from the SOR file names, generates the PDF reports and,
	 * when the scan is compared to the baseline, records the job output of each scan
	 * @param otdrScanBeansList
	 * @param finalResults
	 * @param omsJobExecutionContext
	 * @return
	 */
	private List<JobHistoryRunDetails> jobUpdateForPDFGeneration(List<OtdrScanBean> otdrScanBeansList,
			List<JobHistoryRunDetails> finalResults, OMSJobExecutionContext omsJobExecutionContext) {
		LOG.debug("prepare the scan report to send through email or save it locally");
		boolean pdfJobUpdate = false;
		for(OtdrScanBean otdrScanBean: otdrScanBeansList) {
			String fileName = otdrScanBean.getTargetFileName();
			// A trailing slash is cut at the first "/", so "NE1/" becomes "NE1". A name that does
			// not end in "/" is used as is.
			String neName = otdrScanBean.getNeName().endsWith("/") ? otdrScanBean.getNeName().substring(0, otdrScanBean.getNeName().indexOf("/")) : otdrScanBean.getNeName();
			// The PDF name starts at the first occurrence of the NE name and drops the ".sor"
			// suffix. For example, "/data/NE1_p01-1.sor" with NE "NE1" gives "NE1_p01-1.pdf". A
			// name without ".sor" gives a null PDF name.
			fileName = fileName != null && fileName.contains(".sor") ? fileName.substring(fileName.indexOf(neName), fileName.indexOf(".sor")) + ".pdf" : null;
			otdrScanBean.setPdfFileName(fileName);
		}
		
		try {
			otdrPdfGenerator.generateOtdrPdf(otdrScanBeansList);
			pdfJobUpdate = true;
		} catch (OtdrException ex) {
			LOG.error("Exception thrown while intialize OTDR job set : {}", ex);
			pdfJobUpdate = false;
		}
		
		// The first bean alone decides whether outputs are recorded, so the list must not be
		// empty. Outputs are written only if PDF generation did not throw.
		if(otdrScanBeansList.get(0).isCompareToBaseline() && pdfJobUpdate) {
			for(OtdrScanBean otdrScanBean: otdrScanBeansList) {
				HashMap<String,Object> nameValueParamsMap = new HashMap<String,Object>();
				// This reference is taken before the intermediate branch swaps in a new object.
				// The output, the task info and the result all go to the original run details.
				JobHistoryRunDetails jobHistoryRunDetails = otdrScanBean.getOtdrScanResult().getJobHistoryRunDetails();
				nameValueParamsMap.put("PDF File Name", otdrScanBean.getPdfFileName());
				nameValueParamsMap.put("neName", otdrScanBean.getNeName());
				nameValueParamsMap.put("otdrPortName", otdrScanBean.getScanPort());
				nameValueParamsMap.put("sorFileName", otdrScanBean.getTargetFileName());
				nameValueParamsMap.put("profileName", otdrScanBean.getOtdrScanProfileId());
				String jobFinalStatus =  otdrScanBean.getOtdrScanResult().getScanJobStatus().getDescription(nameValueParamsMap);
				jobHistoryRunDetails.setOuput(jobFinalStatus);
				
				// to update the progress of the individual job in the intermediate state
				if(otdrScanBean.getOtdrScanResult().getScanJobStatus().isIntermediateState()) {
					// An intermediate scan gets fresh run details so that its later progress
					// updates do not overwrite the entry added to the results here.
					JobHistoryRunDetails jobHistDetNew=new JobHistoryRunDetails();
					otdrScanBean.getOtdrScanResult().setJobHistoryRunDetails(jobHistDetNew);
					otdrScanBean.getOtdrScanResult().updateScanJobStatus(otdrScanBean.getOtdrScanResult().getScanJobStatus());
				}
				otdrJobListService.addTaskInfo(jobHistoryRunDetails,omsJobExecutionContext);
				finalResults.add(jobHistoryRunDetails);
			}
		} 
		return finalResults;
	}
	
	/**
	 * This method is used to check whether a span loss or optical intrusion alarmed scan is already in the pending queue,
	 * if so the new alarmed scan is grouped with the existing scan
	 * @param connectionId
	 * @param omsJobExecutionContextMap
	 * @param jobName 
	 * @return true if such an alarmed scan is already waiting
	 */
	private boolean isRequestAlreadyWaiting(long connectionId, OMSJobExecutionContext omsJobExecutionContextMap, String jobName) {
		// A queue must already exist for this connection id before this is called.
		PriorityBlockingQueue<OMSJobExecutionContext> existingQueue = otdrScheduledScanData.get(connectionId);
		boolean isQueuedAlarm = false;
		// Iterating a PriorityBlockingQueue does not follow priority order. The loop stops at the
		// first queued span loss or optical intrusion alarm found.
		for(OMSJobExecutionContext context : existingQueue) {
			Map<String, Object> jobDataMap = context.getJobDataMap();
			String existingAlarmType = jobDataMap.containsKey("alarmType") ? (String) jobDataMap.get("alarmType") : null;
			LOG.debug("existingAlarmType = {}", existingAlarmType);
			Long savedJobDetailsId = (Long) jobDataMap.get("SCHEDULER_SAVED_JOB_DETAILS_ID_KEY");
			LOG.debug("savedJobDetailsId = {}", savedJobDetailsId);
			// The alarm type is matched ignoring case. Any other alarm type, or none, does not
			// count as waiting.
			if(existingAlarmType != null && (existingAlarmType.equalsIgnoreCase("SPANLOSS") || existingAlarmType.equalsIgnoreCase("OPTICALINTRUSION"))) {
				isQueuedAlarm = true;
				LOG.debug("isQueuedAlarm = {}", isQueuedAlarm);
				String exisitingJobName = otdrDao.getJobName(savedJobDetailsId);
				LOG.debug("jobName = {}", exisitingJobName);
				LOG.debug("Span Loss or Optical Intrusion Alarmed Scanning Job = {} already in waiting state to trigger the scan, Hence {} job grouped into {} job ", 
						exisitingJobName,jobName,exisitingJobName);
				break;
			}
		}
		LOG.debug("isQueuedAlarm = {}", isQueuedAlarm);
		return isQueuedAlarm;
	}
	
	/**
	 * This method is used to check whether the job is a manual Baseline scan or a LOS alarmed scan. If it is, the fast scan status
	 * is fetched and, for a manual Baseline scan without the isReport flag, the isReport flag is set in the scan job context.
	 * 
	 * @param connectionId
	 * @param omsJobExecutionContextMap
	 */
	private void checkForManualBaselineScan(long connectionId, OMSJobExecutionContext omsJobExecutionContextMap) {
		Map<String, Object> jobDataMap = omsJobExecutionContextMap.getJobDataMap();
		String scanType = (String) jobDataMap.get("jobType");
		String scanMode = jobDataMap.containsKey("scanMode") ? (String) jobDataMap.get("scanMode") :null;
		String isBLScan = jobDataMap.containsKey("isBLScan") ? (String) jobDataMap.get("isBLScan") : null;
		String alarmType = jobDataMap.containsKey("alarmType") ? (String) jobDataMap.get("alarmType") : null;
		// If isReport is present it must be a Boolean, or the cast fails. It defaults to false
		// when absent.
		boolean isReport = (boolean) jobDataMap.getOrDefault("isReport", false);
		LOG.debug("scanMode = {}  isBLScan = {} isReport = {}  alarmType = {}", scanMode,isBLScan,isReport,alarmType);
		boolean isBaselineScan = "true".equalsIgnoreCase(isBLScan);
		boolean  isBaselineMode = scanMode != null && scanMode.contains("Baseline");
		boolean isAlarmLos = "LOS".equalsIgnoreCase(alarmType);
		/* Report required only for a manual Baseline scan, not for a LOS alarmed scan */
		if((isBaselineScan && isBaselineMode) || isAlarmLos) {
			boolean status = otdrScanJobHelper.getAutoScanStatus(connectionId, true);
			if(status && !isAlarmLos && !isReport) {
				// The flag is written into the caller's job data map, so later steps of the same
				// context see it.
				omsJobExecutionContextMap.getJobDataMap().put("isReport", true);
			}
		} 
	}
	
	/**
	 * @param key
	 * @return size Returns the size of a specified queue,
	 */
	public static int getQueueSizeForKey(Long key) {
		// A connection with no queue reports size 0 instead of failing.
		PriorityBlockingQueue<OMSJobExecutionContext> queue = otdrScheduledScanData.get(key);
		if(queue!= null) {
			return queue.size();
		}
		LOG.debug("No queue found for key = {} ",key);
		return 0;	
	}

	/**
	 * Get the first element of the specified queue and remove 
	 * @param key
	 * @return
	 **/
	public static OMSJobExecutionContext getAndRemoveFirstElement(Long key) {
		// poll removes the head by priority order. It returns null both for a missing queue and
		// for an empty one.
		PriorityBlockingQueue<OMSJobExecutionContext> queue = otdrScheduledScanData.get(key);
		if(queue!= null) {
			return queue.poll();
		}
		LOG.debug("No queue found for key {} ",key);
		return null;
	}
	
	/**
	 * Get the first element of the specified queue without removing it.
	 * @param key
	 * @return
	 */
	public static OMSJobExecutionContext getFirstElement(Long key) {
		// peek leaves the queue unchanged. It returns null for a missing or empty queue.
		PriorityBlockingQueue<OMSJobExecutionContext> queue = otdrScheduledScanData.get(key);
		if(queue!= null) {
		  return queue.peek();
		}
		LOG.debug("No queue found for key {} ",key);
		return null;
	}
	
	/**
	 * This method is to extract the otdr port from the port direction value,
	 * it joins the second and third dash separated parts, for example p01-01-1 gives 01-1
	 * 
	 * @param scanData
	 * @param port
	 * @return
	 */
	private String getScanPort(Map<String, Object> scanData, String port) {
		String ports = null;
		// A missing key, a null value or fewer than three parts all give null.
		if(scanData.containsKey(port)) {
			String value =  (String) scanData.get(port);
			if(value != null) {
				// For example, "p01-02-3-x" gives "02-3", and anything after the third part is
				// ignored.
				String[] parts = value.split("-");
				if(parts.length > 2) {
					ports = parts[1] + "-" + parts[2];
				}
			}
			LOG.debug("getScanPort otdr port = {} for direction = {}", ports, port);
			return ports;
		}
		return ports;
	}
	
	/**
	 * This method creates the profile sync and profile modification subtasks with their status
	 * @param pack 
	 * @param jobTaskInfoId 
	 * @param profileUpdateJobMsg
	 * @param profileUpdateErrorMsg
	 * @param profileSyncJobMsg
	 * @param profileSyncErrorMsg
	 * @param isProfileSyncApplied 
	 * @param jobHandleId 
	 */
	private void updateProfileSyncAndModifyTask(String pack,Long jobTaskInfoId,String profileUpdateJobMsg, String profileUpdateErrorMsg, String profileSyncJobMsg,
			String profileSyncErrorMsg, boolean isProfileSyncApplied, long jobHandleId) throws OtdrException{
		
		LOG.debug("UpdateProfileSyncAndModifyTask profileUpdateJobMsg: {},profileUpdateErrorMsg:{}, profileSyncStatus:{}, profileSyncErrorMsg:{}, isProfileSyncApplied:{} ",profileUpdateJobMsg,profileUpdateErrorMsg,profileSyncJobMsg,profileSyncErrorMsg,isProfileSyncApplied);
		String taskName;
		TaskInfo taskInfo =new TaskInfo();
		// The sync subtask is recorded only when sync was applied. The modification subtask below
		// is always recorded unless sync failure stops the method first.
		if(isProfileSyncApplied) {
			taskName = pack+" Profile-Sync";
			
			try {
				// A non-blank error message marks the step as failed. The failed subtask is stored
				// and the fast scan job is marked failed before the exception is thrown.
				if(!profileSyncErrorMsg.isBlank()) {
					taskInfo = commandJobUtil.createTaskInfoDetails(jobTaskInfoId, JOB_LIST_DB_ENUMS.TASK_TYPE.SUBTASK, JOB_LIST_DB_ENUMS.State_T.S_FAILED, taskName,  profileSyncJobMsg, profileSyncErrorMsg);	
					// the fast scan job fails when the profile operation failed
					otdrJobListService.updateFastScanFailedJobList(jobHandleId,jobTaskInfoId);
					throw new OtdrException("Exception thrown due to profile sync operation failed : "+profileSyncErrorMsg);

				}else
				{ 
					taskInfo = commandJobUtil.createTaskInfoDetails(jobTaskInfoId, JOB_LIST_DB_ENUMS.TASK_TYPE.SUBTASK, JOB_LIST_DB_ENUMS.State_T.S_SUCCESS, taskName,  profileSyncJobMsg, profileSyncErrorMsg);
					LOG.debug("Profile sync task handle:{}",taskInfo.getHandle());
				}
			} catch (Exception ex) {
				LOG.error("Exception thrown while profile sync:{}",ex);
				// Only OtdrException is rethrown, with a generic message. Other errors from
				// creating the task are logged and processing continues.
				if(ex instanceof OtdrException) {
					throw new OtdrException("Exception thrown due to profile sync operation failed");
				}
			}	
		}
		
		taskName = pack +" Profile-Modification";
		try {
			// Same rule as for sync: a non-blank error message records a failed subtask, fails the
			// fast scan job and stops the method.
			if(!profileUpdateErrorMsg.isBlank()) {
				taskInfo = commandJobUtil.createTaskInfoDetails(jobTaskInfoId, JOB_LIST_DB_ENUMS.TASK_TYPE.SUBTASK, JOB_LIST_DB_ENUMS.State_T.S_FAILED, taskName,  profileUpdateJobMsg, profileUpdateErrorMsg);
				// the fast scan job fails when the profile operation failed
				otdrJobListService.updateFastScanFailedJobList(jobHandleId,jobTaskInfoId);
				throw new OtdrException("Exception thrown due to profile modify operation failed : "+profileUpdateErrorMsg);

			}else {
				taskInfo = commandJobUtil.createTaskInfoDetails(jobTaskInfoId, JOB_LIST_DB_ENUMS.TASK_TYPE.SUBTASK, JOB_LIST_DB_ENUMS.State_T.S_SUCCESS, taskName,  profileUpdateJobMsg, profileUpdateErrorMsg);
				LOG.debug("Modify Profile task handle:{}",taskInfo.getHandle());
			}
		} catch (Exception ex) {
			LOG.error("Exception thrown while modifying the profile :{}",ex);
			// Other exceptions are logged and not propagated, so the caller sees success.
			if(ex instanceof OtdrException) {
				throw new OtdrException("Exception thrown due to profile modify operation failed");
			}
		}
	}
	
	private Map<String, Object> getProfileSyncAndUpdateStatus(OMSJobExecutionContext omsJobExecutionContext, String profileUpdateJobMsg, String profileUpdateErrorMsg, String profileSyncJobMsg,
			String profileSyncErrorMsg, boolean isProfileSyncApplied) {
		Map<String, Object> profileStatusMap = new HashMap<>();
		try {
		
		OtdrProfileObj newProfileObj = (OtdrProfileObj) omsJobExecutionContext.getJobDataMap().get("newProfileObj");
		String profileUpdateStatus =(String) omsJobExecutionContext.getJobDataMap().get("profileSetStatus");
		String profileSyncStatus = (String) omsJobExecutionContext.getJobDataMap().get("profileGetStatus");
		// The caller's isProfileSyncApplied value is replaced from the job data only when a sync
		// status is present. In that case the job data must hold a Boolean under that key.
		if(profileSyncStatus != null && !profileSyncStatus.isBlank()) {
			isProfileSyncApplied = (boolean) omsJobExecutionContext.getJobDataMap().get("isProfileSyncApplied");
		}
		String neUserLabel = (String) omsJobExecutionContext.getJobDataMap().get("neUserLabel");
		newProfileObj.getNeId();
		String pack = newProfileObj.getPack();
		LOG.debug("profileUpdateStatus : {}, neUserLabel:{}, pack:{}, profileSyncStatus:{} ",profileUpdateStatus,neUserLabel,pack,profileSyncStatus);
		String avgtime ="";
		String scanrange = "";
		String pulseLength = "";
		String resolution = "";
		String profileId="";
			if(newProfileObj !=null) {
	            avgtime = newProfileObj.getAvgTime();
	            scanrange = newProfileObj.getScanRange();
	            pulseLength = newProfileObj.getPulseLength();
	            resolution = newProfileObj.getResolution();
	            profileId=newProfileObj.getProfileId();
	        }
			// A sync status other than SUCCESS or FAIL is still reported as an error message that
			// includes the raw status. A missing status counts as failed.
			if(isProfileSyncApplied) {
				 
				 if(profileSyncStatus != null) {
					 if("SUCCESS".equalsIgnoreCase(profileSyncStatus)) {
			    		profileSyncJobMsg  =  pack+" Profile sync successfully for NE : "+ neUserLabel;
			    	}else if("FAIL".equalsIgnoreCase(profileSyncStatus)) {
			    		profileSyncErrorMsg  =  pack+" Profile sync operation failed for NE :  "+ neUserLabel;
			    	}else
			    		profileSyncErrorMsg =pack+" Profile sync operation "+profileSyncStatus+"for NE : "+ neUserLabel;
				 }else {
					 profileSyncErrorMsg =pack+" Profile sync operation failed for NE :  "+ neUserLabel;
				 }
			}
			// A missing update status is treated as a failed modification, using the unformatted
			// profile values.
			if(profileUpdateStatus != null) {
				 
				 // The average time is expected as "minutes-seconds", for example "2-30" becomes
				 // "2 min:30 sec". A value without "-" fails here and is handled by the catch
				 // below.
				 String avgtimeArray[] = avgtime.split("-");
				 avgtime = avgtimeArray[0]+" min:"+avgtimeArray[1]+" sec";
				 pulseLength = pulseLength+" ns";
				 scanrange = scanrange+" km";
				 resolution = resolution+" m";
				 if("SUCCESS".equalsIgnoreCase(profileUpdateStatus)) {
					 
				 profileUpdateJobMsg  =  pack+" Custom profile-"+profileId+" Modified successfully with avg. time: "+avgtime+", fiber length: "+scanrange+", resolution: "+resolution+" and pulse length: "+pulseLength+" for NE : "+ neUserLabel;
			    }else if("FAIL".equalsIgnoreCase(profileUpdateStatus)) {
			    	profileUpdateErrorMsg  =  pack+" Custom profile-"+profileId+" Modification operation failed to modify with avg. time: "+avgtime+", fiber length: "+scanrange+", resolution: "+resolution+" and pulse length: "+pulseLength+" for NE :  "+ neUserLabel;
			    }else
			    	profileUpdateErrorMsg =pack+" Custom profile-"+profileId+" "+profileUpdateStatus+" to modify with avg. time: "+avgtime+" sec, fiber length: "+scanrange+", resolution: "+resolution+" and pulse length: "+pulseLength+" for NE :  "+ neUserLabel;
			    
			}else {
				profileUpdateErrorMsg =  pack+" Custom profile-"+profileId+" Modification operation failed to modify with avg. time: "+avgtime+" sec, fiber length: "+scanrange+" km, resolution: "+resolution+" m  and pulse length: "+pulseLength+" for NE :  "+ neUserLabel;
			}
			  // The map is filled only when everything above succeeded.
			  profileStatusMap.put("profileSyncJobMsg", profileSyncJobMsg);
			  profileStatusMap.put("profileSyncErrorMsg", profileSyncErrorMsg);
			  profileStatusMap.put("profileUpdateJobMsg", profileUpdateJobMsg);
			  profileStatusMap.put("profileUpdateErrorMsg", profileUpdateErrorMsg);
			  profileStatusMap.put("isProfileSyncApplied", isProfileSyncApplied);
			  profileStatusMap.put("pack", pack);
			  
		}catch(Exception ex) {
			LOG.error("Exception thrown while preparing custom profile status: {}",ex);
		}
		LOG.debug("Fast scan profileSetStatusMap : {}", profileStatusMap);
		return profileStatusMap;
			  
	}
	
	/**
	 * This method updates the scan start or end time of the otdr scan bean
	 * @param otdrScanBean
	 * @param type
	 */
	private void updateDateAndTime(OtdrScanBean otdrScanBean,String type) {
		
		// Any type starting with "Start" sets the start time; every other value sets the end time.
		// The time is the current time converted with the scheduler time zone utility.
		if(type.startsWith("Start")) {
			otdrScanBean.setScanStartTime(DateAndTimeZoneUtils.convertTzToAndFromGMT(new Date(), true));
		} else {
			otdrScanBean.setScanEndTime(DateAndTimeZoneUtils.convertTzToAndFromGMT(new Date(), true));
		}
	}
	
}
