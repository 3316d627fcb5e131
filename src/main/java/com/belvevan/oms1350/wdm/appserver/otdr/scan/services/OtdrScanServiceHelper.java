/*
 * Connects OTDR baseline scan scheduling with Raman pump and port-state requests, and records the
 * outcome of APR-mode and primary-state changes as job sub-tasks. Two thin wrappers pass a
 * connection's pump-off or primary-state-on request to the Raman service. The scheduling method
 * schedules the job, then writes job details into two maps carried inside the wrapper's job data,
 * so the caller's maps are updated in place. The two status methods read NE names and per-NE
 * status strings from a data context map and create one success sub-task for each non-blank status
 * under the parent task handle.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.services;

import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS;
import com.belvevan.oms.common.jobs.dao.TaskInfo;
import com.belvevan.oms1350.scheduler.dto.JobScheduleWrapper;
import com.belvevan.oms1350.scheduler.entity.JobDetails;
import com.belvevan.oms1350.scheduler.service.JobDetailService;
import com.belvevan.oms1350.scheduler.service.SchedulerService;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.util.OtdrScanConfig;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.nokia.util.cmd.CommandJobUtil;

import java.util.Date;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service
public class OtdrScanServiceHelper {
	
	private static final Logger LOG = LoggerFactory.getLogger(OtdrScanServiceHelper.class);
	
	/**
	 * Injected as a lazy proxy, so the Raman service bean is resolved on first use instead of when
	 * this helper is created.
	 */
	@Autowired
	@Lazy
	private OtdrRamanServiceImpl ramanService;
	
	@Autowired
	@Qualifier("otdrScanServiceImpl")
	private OtdrScanServiceImpl otdrScanServiceImpl;
	
	@Autowired
	private SchedulerService schedulerService;

	@Autowired
	private JobDetailService jobDetailService;
	
	@Autowired
	@Qualifier("WdmI18nMessageFactory")
	WdmI18nMessageFactory i18nMsgFactory;
	
	@Autowired
	private CommandJobUtil commandJobUtil;
	
	@Autowired
	@Qualifier("otdrScanConfigLoader")
	OtdrScanConfig otdrScanConfigUtil;
	
	/**
	 * Any exception from the pump-off request is logged and swallowed, so the caller continues as
	 * if the request had been sent.
	 */
	public void setRamanPumpOff(int connectionId, JobScheduleWrapper finalJobScheduleWrapper) {
		try {
			LOG.debug("ramanOffRequest connectionId :{}", connectionId);
			ramanService.ramanPumpOffRequest(connectionId, finalJobScheduleWrapper);
		}catch(Exception ex) {
			LOG.error("Exception thrown while preparing request to send raman pump off :{}", ex);
		}
	}
	
	/**
	 * Failures are logged and not rethrown, in the same way as the pump-off wrapper above.
	 */
	public void setPortPrimaryStateOn(int connectionId, JobScheduleWrapper finalJobScheduleWrapper) {
		try {
			LOG.debug("setPortPrimaryStateOn request connectionId :{}", connectionId);
			ramanService.ramanPrimaryStateOnRequest(connectionId, finalJobScheduleWrapper);
		}catch(Exception ex) {
			LOG.error("Exception thrown while preparing request to send raman pump off :{}", ex);
		}
	}
	
	/**
	 * Schedules the scan job, then records its job details under connectionId and hands the
	 * earliest fire time to postProcessSchedule. A scheduling failure turns the Raman pump back
	 * on and skips the second block.
	 */
	public void triggerBlScanWithRamanOff(int connectionId, JobScheduleWrapper finalJobScheduleWrapper) {
		LOG.debug("triggerBlScanWithRamanOff finalJobScheduleWrapper:{}", finalJobScheduleWrapper);
		 try {
			 // Nothing is recorded before this call succeeds, so a scheduling failure leaves the
			 // job data maps untouched.
			 schedulerService.scheduleJob("OTDR-SCAN-JOB",finalJobScheduleWrapper);
		}catch(Exception rEx) {
			String errReason = rEx.getMessage();
			LOG.error("OTDRSCAN-STATUS: Exception: SchedulerException:{}", errReason, rEx);
			 //if it is a client side error then use i18n error logger and construct corresponding error msg
			  if(StringUtils.isNotBlank(errReason) && errReason.contains("job_schedule_future_date") && null != finalJobScheduleWrapper)
			  {
				  // The message arguments are the requested start, formed as date and time joined
				  // by a hyphen, followed by the current server time from Date.toString().
				  String [] i18nMsg = {
					  finalJobScheduleWrapper.getStartDate()+"-"+finalJobScheduleWrapper.getStartTime(),
					  new Date().toString()
				  };
				  
				  i18nMsgFactory.otnI18nMessage("OTDR_SCHED_SCAN_TIME_EXPIRED", i18nMsg);
			  }
			  //turn the raman pump back on as the scheduled OTDR BL scan could not be scheduled
			  ramanService.ramanPumpOnRequest(connectionId, finalJobScheduleWrapper);
			  // Returning here skips the job detail lookup and postProcessSchedule, because no job
			  // exists to record.
			  return;
		}
		try {


			// The job data carries the triggering user and two caller-owned maps keyed by
			// connection id. Entries added below stay visible to whoever else holds those maps.
			@SuppressWarnings("unchecked")
			String userName = (String) finalJobScheduleWrapper.getJobDetails().getJobData().get("OTDR_SCAN_TRIGGERED_USER");
			@SuppressWarnings("unchecked")
			Map<Integer, JobDetails> jobDetailsMap = (Map<Integer, JobDetails>) finalJobScheduleWrapper.getJobDetails()
					.getJobData().get("jobDetailsMap");
			@SuppressWarnings("unchecked")
			Map<Integer, Long> jobDetailsIdMap = (Map<Integer, Long>) finalJobScheduleWrapper.getJobDetails().getJobData()
					.get("jobDetailsIdMap");
			
			JobDetails jobDetails = null;
			String jobDetJobName = "";
			LOG.debug("job details from final job schedule wrapper :{}", finalJobScheduleWrapper.getJobDetails());
			if (finalJobScheduleWrapper != null && finalJobScheduleWrapper.getJobDetails() != null) {
				jobDetJobName = finalJobScheduleWrapper.getJobDetails().getJobName();
				LOG.debug("jobName is {}", jobDetJobName);
				// The lookup runs after scheduleJob, so it reads the stored record for the job
				// just scheduled, including its next fire time.
				jobDetails = jobDetailService.find(jobDetJobName);
			} else {
				LOG.debug("Job Details is not present");
			}

			if (null != jobDetails) {
				jobDetailsMap.put(connectionId, jobDetails);
				jobDetailsIdMap.put(connectionId, jobDetails.getId());
			} else {
				// Processing still continues, and the earliest fire time is taken from whatever
				// entries the map already holds.
				LOG.error("Job Details is not available for jobName {} . So skipping reschedule for the job ...",
						jobDetJobName);
			}
			// sorted set so that the earliest fire time comes first
			Set<Date> minDate = new TreeSet<Date>();
			// The fire times of every connection in the map are gathered, including entries from
			// earlier calls. If connections 3 and 7 fire at 10:05 and 10:00, the first element is
			// 10:00. A null fire time makes TreeSet.add throw, and an empty map makes next()
			// throw. In both cases only the catch below runs.
			for (Map.Entry<Integer, JobDetails> entry : jobDetailsMap.entrySet()) {
				LOG.debug("Raman scan Job fire time: {}", entry.getValue().getNextFireTime());
				minDate.add(entry.getValue().getNextFireTime());
			}
			
			LOG.debug(
					"before post process schedule jobDetailsMap:{}, jobDetJobName:{}, userName:{}, scanOrdinal:{}, frequencyOrdinal:{}, date:{}",
					jobDetailsMap, jobDetJobName, userName,
					JOB_LIST_DB_ENUMS.OBJECT_TYPE.OTDR_SCAN.ordinal(), finalJobScheduleWrapper.getFrequency().getType().ordinal(), minDate.iterator().next());
			// postProcessSchedule receives the OTDR_SCAN object-type ordinal, the scan kind
			// "BASELINE", the frequency type ordinal and the earliest fire time, and it returns
			// the id of the job.
			Long jobId = otdrScanServiceImpl.postProcessSchedule(jobDetailsMap, jobDetJobName, userName,
					JOB_LIST_DB_ENUMS.OBJECT_TYPE.OTDR_SCAN.ordinal(), "BASELINE", finalJobScheduleWrapper.getFrequency().getType().ordinal(), minDate.iterator().next());

			// The job id returned by postProcessSchedule is stored under key -1, next to the
			// per-connection job detail ids.
			jobDetailsIdMap.put(-1, jobId);
		} catch (Exception ex) {
			// A failure here only logs. The job stays scheduled and the Raman pump is not switched
			// back on.
			LOG.error("Exception thrown from triggerBlScanWithRamanOff: {}", ex);
		}
		LOG.info("OtdrScanServiceImpl.scheduleOtdr(): Scheduling OTDR Raman Off Completed:{} : --end--");
	}

	/**
	 * Status keys are built per NE name. For example, aPortNeName "NE1" gives the key
	 * "aprRaman_NE1". A missing value becomes "", so that port gets no sub-task.
	 */
	public void updateRamanAprModeOnStatus(Map<String, Object> dataContextMap) {
		LOG.debug("updatePortStateStatus start");
		TaskInfo taskInfo = new TaskInfo();
		try {
			String srcNeName = (String)dataContextMap.get("aPortNeName");
			String destNeName = (String)dataContextMap.get("zPortNeName");
			String srcAprModekey = "aprRaman" + "_" + srcNeName;
			String destAprModekey = "aprRaman" + "_" + destNeName;
			// A value that is not a String throws ClassCastException, and the catch below only
			// logs it.
			String aPortAprModeStatus = dataContextMap.get(srcAprModekey) != null ? (String)dataContextMap.get(srcAprModekey) : "";
			String zPortAprModeStatus = dataContextMap.get(destAprModekey) != null ? (String)dataContextMap.get(destAprModekey) : "";

			String aprModeTaskName = "Raman port APR mode modification";
			String aPortAprModeErrorMsg = "";

			// This is the handle of the parent job task that the sub-tasks are attached to. It
			// must be stored as a Long, or the cast fails.
			Long jobTaskInfoId = (Long) dataContextMap.get("OTDR_JOB_LIST_TASKINFO_HANDLE_ID");
			// isBlank also treats a whitespace-only status as absent.
			if(!aPortAprModeStatus.isBlank()) {
				/* Creating/updating job sub task status for aPort ne/port */
				taskInfo = commandJobUtil.createTaskInfoDetails(jobTaskInfoId, JOB_LIST_DB_ENUMS.TASK_TYPE.SUBTASK, JOB_LIST_DB_ENUMS.State_T.S_SUCCESS, aprModeTaskName,aPortAprModeStatus,aPortAprModeErrorMsg);
				LOG.debug("aPort APR Mode modification task handle:{}", taskInfo.getHandle());
			}
			
			// If both ends share an NE name, the two keys are the same, so two identical sub-tasks
			// are created.
			if(!zPortAprModeStatus.isBlank()) {
				/* Creating/updating job sub task status for zPort */
				taskInfo = commandJobUtil.createTaskInfoDetails(jobTaskInfoId, JOB_LIST_DB_ENUMS.TASK_TYPE.SUBTASK, JOB_LIST_DB_ENUMS.State_T.S_SUCCESS, aprModeTaskName,zPortAprModeStatus,aPortAprModeErrorMsg);
				LOG.debug("zPort APR Mode modification task handle:{}", taskInfo.getHandle());
			}
		}catch(Exception ex) {
			LOG.error("Exception thrown while updating APR Mode status sub task:{}", ex);
		}
	}
	
	/**
	 * Follows the same pattern as the APR-mode method, using keys of the form
	 * "ifAdminStatus_<neName>", for example "ifAdminStatus_NE1".
	 */
	public void updatePrimaryStateOnStatus(Map<String, Object> dataContextMap) {
		LOG.debug("updatePortStateStatus start");
		TaskInfo taskInfo = new TaskInfo();
		try {
			String srcNeName = (String)dataContextMap.get("aPortNeName");
			String destNeName = (String)dataContextMap.get("zPortNeName");
			String srcPrimaryStatekey = "ifAdminStatus" + "_" + srcNeName;
			String destPrimaryStatekey = "ifAdminStatus" + "_" + destNeName;
			String aPortPrimaryStateStatus = dataContextMap.get(srcPrimaryStatekey) != null ? (String)dataContextMap.get(srcPrimaryStatekey) : "";
			String zPortPrimaryStateStatus = dataContextMap.get(destPrimaryStatekey) != null ? (String)dataContextMap.get(destPrimaryStatekey) : "";
			
			String primaryStateTaskName = "Port primary state modification";
			String aPortPrimaryStateErrorMsg = "";

			Long jobTaskInfoId = (Long) dataContextMap.get("OTDR_JOB_LIST_TASKINFO_HANDLE_ID");
			// A port with no stored admin status, or a blank one, produces no sub-task.
			if(!aPortPrimaryStateStatus.isBlank()) {
				
				/* Creating/updating job sub task status for aPort ne/port */
				taskInfo = commandJobUtil.createTaskInfoDetails(jobTaskInfoId, JOB_LIST_DB_ENUMS.TASK_TYPE.SUBTASK, JOB_LIST_DB_ENUMS.State_T.S_SUCCESS, primaryStateTaskName,aPortPrimaryStateStatus,aPortPrimaryStateErrorMsg);
				LOG.debug("aPort primary state modification task handle:{}", taskInfo.getHandle());
			}
			
			// The zPort sub-task is also marked S_SUCCESS, and it reuses the same empty error
			// message as the aPort one.
			if(!zPortPrimaryStateStatus.isBlank()) {
				/* Creating/updating job sub task status for zPort ne/port */
				taskInfo = commandJobUtil.createTaskInfoDetails(jobTaskInfoId, JOB_LIST_DB_ENUMS.TASK_TYPE.SUBTASK, JOB_LIST_DB_ENUMS.State_T.S_SUCCESS, primaryStateTaskName,zPortPrimaryStateStatus,aPortPrimaryStateErrorMsg);
				LOG.debug("zPort primary state modification task handle:{}", taskInfo.getHandle());
			}
		}catch(Exception ex) {
			LOG.error("Exception thrown while updating port primary state status sub task:{}", ex);
		}
	}
}
