/*
 * Schedules, reschedules, aborts, reports and deletes a path sync job in Quartz and keeps a
 * matching row in the job table in step. Scheduling builds a job under a time-stamped name and
 * shifts the caller's UTC start date and time to server local time only while the trigger is
 * built. It stores the wrapper, serialised by objectMapper, and the DB handle in the job data map,
 * and records the next fire time in UTC. Later calls find the job by name in the same fixed group
 * and read that stored wrapper back. Message arguments pass through one static two-slot array that
 * every method fills before building a message.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.scheduler;

import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS;
import com.belvevan.oms.common.jobs.dao.JobDAO;
import com.belvevan.oms.common.jobs.dao.JobTaskDAO;
import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.common.scheduler.AbstractSchedulerService;
import com.belvevan.oms1350.common.scheduler.JobScheduleFrequency;
import com.belvevan.oms1350.common.scheduler.JobScheduleWrapper;
import com.belvevan.oms1350.wdm.appserver.services.scheduler.PathSyncJobDAO;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.quartz.JobBuilder;
import org.quartz.JobDataMap;
import org.quartz.JobDetail;
import org.quartz.JobKey;
import org.quartz.SchedulerException;
import org.quartz.Trigger;
import org.quartz.TriggerKey;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service("pathSyncSchedulerService")
public class PathSyncSchedulerServiceImpl extends AbstractSchedulerService implements PathSyncSchedulerService
{
	@Autowired
    @Qualifier("pathSyncJobDAO")
	PathSyncJobDAO jobDao;
	@Autowired
    @Qualifier("pathSynchSchedulerHelper")
	PathSynchSchedulerHelper helper;

	final static Logger log = LoggerFactory.getLogger(PathSyncSchedulerServiceImpl.class);

	/**
	 * Not autowired like the fields above, so it is set through the setter; every success and
	 * failure message is built from it.
	 */
	WdmI18nMessageFactory i18nMessageFactory;

	public WdmI18nMessageFactory getI18nMessageFactory()
	{
		return i18nMessageFactory;
	}

	public void setI18nMessageFactory(WdmI18nMessageFactory i18nMessageFactory)
	{
		this.i18nMessageFactory = i18nMessageFactory;
	}

	/**
	 * Shared by every call and every instance. Success paths put the frequency label in slot 0 and
	 * the action word in slot 1; failure paths put the action word in slot 0 and the frequency
	 * label in slot 1.
	 */
	private static final String[] params = new String[2];

	public void abortInProgressJobs() 
	{


	}

	@Override
	public SchedulerResponse scheduleJob(WdmRequest req, JobScheduleWrapper jobScheduleWrapper) 
	{
		// Uses a fixed base name and group; reschedule, getJob and deleteJob rebuild the same
		// group string to find the job.
		return this.scheduleJob(req, "PathSyncScheduler", "PathSyncScheduler" + "-ALU-OMS-QRTZ-JOB-GROUP", jobScheduleWrapper);
	}

	public SchedulerResponse scheduleJob(WdmRequest req, String quartzJobName, String quartzJobGroupName, JobScheduleWrapper jobScheduleWrapper) 
	{
		SchedulerResponse response = new SchedulerResponse(req);
		Trigger trigger=null;
		try 
		{
			Date date = new Date();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

			// Appending the server time to the second makes each call's job name distinct, for
			// example "PathSyncScheduler - " followed by the formatted time.
			quartzJobName = quartzJobName + " - " + sdf.format(date);

			log.info("####Scheduling-Job-with-name ={}:qgroup:{} Starts", quartzJobName, quartzJobGroupName);
			jobScheduleWrapper.setJobName(quartzJobName);

			String startDate =jobScheduleWrapper.getStartDate();
			String startTime =jobScheduleWrapper.getStartTime();
			// The wrapper holds UTC values; createTrigger gets them shifted to server local time
			// and receives the wrapper unchanged if the shifted text does not split into exactly a
			// date and a time.
			String localTime=getLocalTimeFromUTC(jobScheduleWrapper.getStartDate()+" "+jobScheduleWrapper.getStartTime());
			String tmpArr[]=localTime.split(" ");
			if(tmpArr!=null && tmpArr.length==2) 
			{
				log.info("Start Date : {}",tmpArr[0]);
				log.info("Start Time : {}",tmpArr[1]);
				jobScheduleWrapper.setStartDate(tmpArr[0]);
				jobScheduleWrapper.setStartTime(tmpArr[1]);
			}
			JobDetail jobDetail = JobBuilder.newJob(PathSyncJob.class)
					.withIdentity(quartzJobName, quartzJobGroupName).build();
			trigger = this.createTrigger(jobScheduleWrapper,jobDetail);
			// Restores the caller's UTC values, so the serialised wrapper stored below keeps UTC
			// rather than server time.
			jobScheduleWrapper.setStartDate(startDate);
			jobScheduleWrapper.setStartTime(startTime);

			JobDataMap jobDataMap = jobDetail.getJobDataMap();
			long nextFireTime=0;
			if(trigger.getStartTime()!= null)
			{
				nextFireTime = trigger.getStartTime().getTime();
				log.info("nextFireTime is {}", nextFireTime);
				log.info("for weekly job :{}", trigger.getNextFireTime());
				log.info("getFireTimeAfter Date  :{}", trigger.getFireTimeAfter(new Date()));
			}
			// A weekly trigger's start time can differ from its first real firing, so the next
			// fire after now replaces the start time.
			if(JobScheduleFrequency.Frequency.WEEKLY.equals(jobScheduleWrapper.getFrequency().getType())) 
			{
				nextFireTime = trigger.getFireTimeAfter(new Date()).getTime();
			}

			// The DB row is added first because its handle must be in the job data map before
			// Quartz stores the job at scheduleJob.
			long jobHandle = jobDao.addJob(getJobDAODetails(req.getClientName(), jobScheduleWrapper, quartzJobName, nextFireTime));
			jobScheduleWrapper.setJobHandle(jobHandle);
			String scheduledDetails = objectMapper.writeValueAsString(jobScheduleWrapper);
			log.debug("scheduledDetails :{}", scheduledDetails);
			jobDataMap.put("jobHandle", jobHandle );
			jobDataMap.put("scheduledDetails", scheduledDetails );

			scheduler.scheduleJob(jobDetail, trigger);

            // frequencyType fills slot 0 with the label, and slot 1 is then set to the action
            // word, giving the order the I18N_PATH_SYNC_JOB_1 message is built with.
            frequencyType(jobScheduleWrapper.getFrequency().getType().ordinal());
			params[1] = "Scheduled";
			OtnI18nMessage ok = getI18nMessageFactory().otnI18nMessage("I18N_PATH_SYNC_JOB_1", params);
			response.add(ok);

			// Status 11 is set on the success path and 12 on each failure path throughout this
			// class.
			response.setResponseStatus(11);
		} catch (Exception e) 
		{
			log.error("Exception is :", e);

			params[0] = "Scheduling";
            // Here the order is reversed: slot 0 takes the action word and frequencyFailType puts
            // the label in slot 1.
            frequencyFailType(jobScheduleWrapper.getFrequency().getType().ordinal());
			OtnI18nMessage nok = getI18nMessageFactory().otnI18nMessage("I18N_PATH_SYNC_JOB_FAIL_1", params);
			response.add(nok);

			response.setResponseStatus(12);
		}
		log.info("####Scheduling-Job-with-name ={} Ends and job will start at={}", quartzJobName,trigger);
		return response;
	}

	/**
	 * Both create and last-modified times come from one server instant converted to UTC; the
	 * schedule is the server-time fire instant converted the same way.
	 */
	private JobDAO getJobDAODetails(String user,JobScheduleWrapper jobScheduleWrapper, String quartzJobName, long nextFireTime) 
	{
		Date localDate=new Date();
		long currentTime = fromServerDateToUTCLong(localDate);
		JobDAO jobDetails= new JobDAO();
		jobDetails.setName(quartzJobName);
		jobDetails.setJobType(JOB_LIST_DB_ENUMS.JOB_TYPE.SCHEDULER.ordinal());
		jobDetails.setObjectType(JOB_LIST_DB_ENUMS.OBJECT_TYPE.OTN_PATH_SYNC.ordinal());
		jobDetails.setJobState(JOB_LIST_DB_ENUMS.JOB_STATE.SCHEDULED.ordinal());
		jobDetails.setCreateTime(currentTime);
		jobDetails.setDescription("Otn Path Sync Scheduled");
		jobDetails.setLastModificationTIme(currentTime);
		jobDetails.setSchedule(fromServeLongToUTCLong(nextFireTime));
		jobDetails.setRecurType(jobScheduleWrapper.getFrequency().getType().ordinal());
		jobDetails.setUserName(user);
		return jobDetails;
	}


	@Override
	public SchedulerResponse reschedule(WdmRequest req, String jobName, JobScheduleWrapper jobScheduleWrapper) 
	{
		SchedulerResponse response = new SchedulerResponse(req);
		Trigger trigger=null;
		try
		{
			// The trigger key is built as the job name with a trigger-group suffix; if no trigger
			// exists under that key, the exception below sends control to the failure branch.
			JobKey jobKey = new JobKey(jobName,"PathSyncScheduler" + "-ALU-OMS-QRTZ-JOB-GROUP");
			TriggerKey oldTriggerKey = new TriggerKey(jobName, jobName+"-ALU-OMS-QRTZ-TRIGGER-GROUP");
			Trigger oldTrigger = scheduler.getTrigger(oldTriggerKey);

			if(oldTrigger==null) {
				throw new Exception("No Schedule Found with job name="+oldTriggerKey.getName());
			}
			String startDate =jobScheduleWrapper.getStartDate();
			String startTime =jobScheduleWrapper.getStartTime();
			// Kept to tell afterwards whether the new trigger actually moved the next firing; a
			// trigger with no next fire time throws here and lands in the catch.
			long oldFireTime= oldTrigger.getNextFireTime().getTime();
			String localTime=getLocalTimeFromUTC(jobScheduleWrapper.getStartDate()+" "+jobScheduleWrapper.getStartTime());
			String tmpArr[]=localTime.split(" ");
			if(tmpArr!=null && tmpArr.length==2) 
			{
				log.info("Start Date : {}",tmpArr[0]);
				log.info("Start Time : {}",tmpArr[1]);
				jobScheduleWrapper.setStartDate(tmpArr[0]);
				jobScheduleWrapper.setStartTime(tmpArr[1]);
			}

			JobDetail jobDetail = scheduler.getJobDetail(jobKey); 
			jobScheduleWrapper.setJobName(jobName);
			trigger = this.createTrigger(jobScheduleWrapper,jobDetail);
			jobScheduleWrapper.setStartDate(startDate);
			jobScheduleWrapper.setStartTime(startTime);
			JobDataMap jobDataMap = jobDetail.getJobDataMap();
			// Only the in-memory JobDetail is changed here; Quartz keeps the old map until addJob
			// below replaces the stored job.
			String scheduledDetails = objectMapper.writeValueAsString(jobScheduleWrapper);
			jobDataMap.put("scheduledDetails", scheduledDetails);

			// Check in the DB whether the job is in progress
			long jobHandle = jobScheduleWrapper.getJobHandle();
			JobDAO job = jobDao.getPathSyncJob(jobHandle);
			// A run in progress blocks rescheduling, and returning here happens before Quartz is
			// touched, so the old trigger stays in force.
			if(job.getJobState() == JOB_LIST_DB_ENUMS.JOB_STATE.INPROGRESS.ordinal()) 
			{
				response.setResponseStatus(12);
				frequencyType(jobScheduleWrapper.getFrequency().getType().ordinal());
				params[0] = "ReScheduling";
				OtnI18nMessage ok = getI18nMessageFactory().otnI18nMessage("I18N_PATH_SYNC_JOB_FAIL_3", params);
				response.add(ok);
				return response;
			}
			
			// Replace set to true overwrites the stored job so the new scheduledDetails are kept;
			// rescheduleJob then swaps the old trigger for the new one.
			scheduler.addJob(jobDetail, true, true);
			scheduler.rescheduleJob(oldTriggerKey, trigger);

			long nextFireTime=0;
			if(trigger.getNextFireTime()!= null)
			{
				nextFireTime = trigger.getNextFireTime().getTime();
			}
			// Equal fire times mean the schedule did not move; the trigger has still been
			// replaced, and only the reported status and message differ.
			if(nextFireTime != oldFireTime) 
			{
				// The DB row is updated only for a positive handle taken from the caller's
				// wrapper.
				if(jobHandle > 0) 
				{
					if(job.getJobState() == JOB_LIST_DB_ENUMS.JOB_STATE.INPROGRESS.ordinal() ) 
					{
						jobDao.updateJobWithStatus(jobHandle,JOB_LIST_DB_ENUMS.JOB_STATE.INPROGRESS.ordinal(),fromServerDateToUTCLong(new Date()), fromServeLongToUTCLong(nextFireTime));
						if(!JobScheduleFrequency.Frequency.WEEKLY.equals(jobScheduleWrapper.getFrequency().getType()))
						{
							SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.ENGLISH);
							Date d= sdf.parse(localTime);
							nextFireTime=fromServerDateToUTCLong(d);
						}
						else
						{
							nextFireTime=fromServeLongToUTCLong(nextFireTime);
						}
						PathSynchSchedulerHelper.setInProgressTime(nextFireTime);
					}
					else 
					{
						// Sets the row back to SCHEDULED with its schedule converted from server
						// time to UTC.
						jobDao.updateJobWithStatus(jobHandle, JOB_LIST_DB_ENUMS.JOB_STATE.SCHEDULED.ordinal(),fromServerDateToUTCLong(new Date()), fromServeLongToUTCLong(nextFireTime));
					}
				}
				response.setResponseStatus(11);

				frequencyType(jobScheduleWrapper.getFrequency().getType().ordinal());
				params[1] = "Rescheduled";
				OtnI18nMessage ok = getI18nMessageFactory().otnI18nMessage("I18N_PATH_SYNC_JOB_1", params);
				response.add(ok);
			}
			else 
			{
				// Reports failure with I18N_PATH_SYNC_JOB_FAIL_2 even though Quartz already holds
				// the new trigger.
				response.setResponseStatus(12);

                frequencyType(jobScheduleWrapper.getFrequency().getType().ordinal());
				params[1] = "Rescheduled";
				OtnI18nMessage ok = getI18nMessageFactory().otnI18nMessage("I18N_PATH_SYNC_JOB_FAIL_2", params);
				response.add(ok);
			}

		} catch (Exception e) 
		{
			log.error("Exception is :", e);
			response.setResponseStatus(12);

			params[0] = "ReScheduling";
            frequencyFailType(jobScheduleWrapper.getFrequency().getType().ordinal());
			OtnI18nMessage nok = getI18nMessageFactory().otnI18nMessage("I18N_PATH_SYNC_JOB_FAIL_3", params);
			response.add(nok);
		}

		log.info("####ReScheduling-Job-with-name ={} Ends and job will start at={}", jobName,trigger);
		return response;
	}

	/**
	 * Only a static flag on PathSynchSchedulerHelper is set; the Quartz job and DB row are left as
	 * they are, and jobName is used only for logging.
	 */
	@Override 
	public SchedulerResponse abortPathSyncJob(WdmRequest req, String jobName,JobScheduleWrapper jobScheduleWrapper) 
	{
		SchedulerResponse response = new SchedulerResponse(req);
		Trigger trigger=null;
		try
		{
			// Flag the job as aborted
			PathSynchSchedulerHelper.setJobAborted(true);

			response.setResponseStatus(11);

            frequencyType(jobScheduleWrapper.getFrequency().getType().ordinal());
			params[1] = "Aborted";
			OtnI18nMessage ok = getI18nMessageFactory().otnI18nMessage("I18N_PATH_SYNC_JOB_1", params);
			response.add(ok);

		}
		catch (Exception e)
		{
			log.error("Exception is :", e);
			response.setResponseStatus(12);

			params[0] = "Abort";
            frequencyFailType(jobScheduleWrapper.getFrequency().getType().ordinal());
			OtnI18nMessage nok = getI18nMessageFactory().otnI18nMessage("I18N_PATH_SYNC_JOB_FAIL_1", params);
			response.add(nok);
		}

		log.info("####Aborting-Job-with-name ={}", jobName);
		return response;
	}


	@Override
	public Map<String, Object> getJob()
	{
		// Only the first returned row is used; if none exist the map comes back empty.
		List<JobDAO> jobDetails = jobDao.getPathSyncJob(JOB_LIST_DB_ENUMS.OBJECT_TYPE.OTN_PATH_SYNC.ordinal());
		String jobName="";
		Map<String,Object> resultMap = new HashMap<String, Object>();
		try 
		{
			if(jobDetails!=null && jobDetails.size()>0) 
			{
				jobName = jobDetails.get(0).getName();
				log.debug("jobName Retireved is : {}" , jobName);
				long  jobHandle = jobDetails.get(0).getHandle();
				JobKey jobKey = new JobKey(jobName,"PathSyncScheduler" + "-ALU-OMS-QRTZ-JOB-GROUP");
				JobDetail jobDetail = null;
				jobDetail = scheduler.getJobDetail(jobKey);
				String schedDetails="";
				String nextTriggerTime="";
				if(jobDetail!=null && jobDetail.getJobDataMap()!=null)
				{
					schedDetails = (String)jobDetail.getJobDataMap().get("scheduledDetails");
					nextTriggerTime = (String)jobDetail.getJobDataMap().get("nextTriggerTime");
				}
				// An empty string here, when the job is missing from Quartz, makes readValue
				// throw, and the catch returns the map still empty.
				JobScheduleWrapper wrapper = objectMapper.readValue(schedDetails,JobScheduleWrapper.class);
				String lastRunTime=null;

				JobTaskDAO jobTaskDao = jobDao.getPathSyncJobTaskList(jobHandle);
				String lastRunStatus="";
				if(jobTaskDao!=null)
				{
					lastRunStatus =   JOB_LIST_DB_ENUMS.TASK_STATUS.getTaskStatusFromOrdinal(jobTaskDao.getTaskStatus());
					// lastRunTime stays null when no task row exists; otherwise it is the job
					// row's last-modified time, not a task time.
					lastRunTime =String.valueOf(jobDetails.get(0).getLastModificationTIme());
				}
				resultMap.put("jobDetails",wrapper);
				resultMap.put("lastRunTime",lastRunTime);
				// While the abort flag is set, a task still reported in progress is shown as
				// ABORTING.
				if(PathSynchSchedulerHelper.isJobAborted() && lastRunStatus.equals(JOB_LIST_DB_ENUMS.TASK_STATUS.INPROGRESS.getText()))
				{
					lastRunStatus="ABORTING";
				}
				resultMap.put("lastRunStatus",lastRunStatus);
				resultMap.put("nextTriggerTime",nextTriggerTime);
			}
		} 
		catch (Exception e) 
		{
			log.error("Exception is :", e);
			log.debug("No Job Exists ");
		}
		return resultMap;
	}

	@Override
	public Map<String, String> deleteJob(String jobName, WdmOperation op) 
	{
		Map<String,String> result = new HashMap<String, String>();
		int freq=0;
		try 
		{
			JobKey jobKey = new JobKey(jobName,"PathSyncScheduler" + "-ALU-OMS-QRTZ-JOB-GROUP");
			JobDetail jobDetail = null;
			jobDetail = scheduler.getJobDetail(jobKey);
			String str = (String)jobDetail.getJobDataMap().get("scheduledDetails");
			JobScheduleWrapper wrapper = objectMapper.readValue(str,JobScheduleWrapper.class);
			// The frequency is read before deletion so both outcomes can name it; if anything
			// fails earlier, freq stays 0 and the failure message says Once.
			frequencyType(freq = wrapper.getFrequency().getType().ordinal());
			// The Quartz job is removed before the DB row is marked; a missing job makes the
			// earlier getJobDataMap call throw into the generic catch.
			scheduler.deleteJob(jobKey);

			//Update Job DB with Deleted status
			List<JobDAO> jobDetails = jobDao.getPathSyncJobByJobName(jobName);
			if(jobDetails!=null && jobDetails.size()>0) 
			{
				// Marks the first row with this name as DELETED and zeroes its schedule.
				jobDao.updateJobWithStatus(jobDetails.get(0).getHandle(),JOB_LIST_DB_ENUMS.JOB_STATE.DELETED.ordinal(),fromServerDateToUTCLong(new Date()),0);
			}

			result.put("status", "SUCCESS");
			result.put("message", "Path Synchronization Job is sucessfully Deleted");

			params[1] = "Deleted";
			OtnI18nMessage ok = getI18nMessageFactory().otnI18nMessage("I18N_PATH_SYNC_JOB_1", params);
			op.addOperationLogMessage(ok);

		}
		catch (SchedulerException e)
		{
			result.put("status", "FAILURE");
			result.put("message", "Delete Path Synchronization Job Failed");

			params[0] = "Delete";
            frequencyFailType(freq);
			OtnI18nMessage nok = getI18nMessageFactory().otnI18nMessage("I18N_PATH_SYNC_JOB_FAIL_1", params);
			op.addOperationLogMessage(nok);
		}
		catch (Exception e)
		{
			result.put("status", "FAILURE");
			result.put("message", "Delete Path Synchronization Job Failed");

			params[0] = "Delete";
            frequencyFailType(freq);
			OtnI18nMessage nok = getI18nMessageFactory().otnI18nMessage("I18N_PATH_SYNC_JOB_FAIL_1", params);
			op.addOperationLogMessage(nok);
		}
		return result;
	}
	/**
	 * Parses the text in the server zone, then adds the server offset in effect at that instant.
	 * For example, "10:00:00" with an offset of +02:00 becomes "12:00:00"; text that does not
	 * parse is rethrown wrapped.
	 */
	private String getLocalTimeFromUTC(String utcString) throws Exception
	{
		try
		{
			String format="yyyy-MM-dd HH:mm:ss";
			SimpleDateFormat sdf = new SimpleDateFormat(format);   
			Date localTime = new Date();
			String  inputGmtDate=utcString;
			Date gmtTime = sdf.parse(inputGmtDate);

			// Add the server's offset from UTC in effect at the given date
			Date fromGmt=new Date(gmtTime.getTime()+TimeZone.getDefault().getOffset(gmtTime.getTime()));
			if( log.isInfoEnabled()) log.info("UTC time:{},{} --> Local:{}-{}", gmtTime.toString(),gmtTime.getTime(),fromGmt.toString(),fromGmt.getTime());

			return sdf.format(fromGmt);

		}
		catch(ParseException e)
		{
			log.error("Exception: {}", e.getStackTrace());
			throw new Exception(e);
		}

	}

	/**
	 * Subtracts the raw zone offset, then the DST saving only if the shifted instant is in
	 * daylight time and stays so after the extra shift. With +1h raw and 1h DST, a summer instant
	 * t returns t minus 7,200,000 ms; a winter one returns t minus 3,600,000 ms.
	 */
	public static long fromServerDateToUTCLong(Date localDate)
	{
		TimeZone localZone = Calendar.getInstance().getTimeZone();
		if(log.isDebugEnabled()) log.debug(localZone.getID());
		Date utcDate=new Date (localDate.getTime() - localZone.getRawOffset());
		if(localZone.inDaylightTime(utcDate))
		{
			if(log.isDebugEnabled()) log.debug("Diff = {}", (utcDate.getTime()-localZone.getDSTSavings()));
			Date dayLightSavingDate=new Date(utcDate.getTime() - localZone.getDSTSavings());
			if(localZone.inDaylightTime(dayLightSavingDate)) utcDate=dayLightSavingDate;
		}

		if(log.isDebugEnabled())  log.debug(utcDate.toString());
		return  utcDate.getTime();
	}
	/**
	 * Same conversion as fromServerDateToUTCLong, applied to epoch milliseconds instead of a Date.
	 */
	public static long fromServeLongToUTCLong(long localDate)
	{
		TimeZone localZone = Calendar.getInstance().getTimeZone();
		if(log.isDebugEnabled()) log.debug(localZone.getID());
		Date utcDate=new Date (localDate - localZone.getRawOffset());
		if(localZone.inDaylightTime(utcDate))
		{
			if(log.isDebugEnabled()) log.debug("Diff = {}", (utcDate.getTime()-localZone.getDSTSavings()));
			Date dayLightSavingDate=new Date(utcDate.getTime() - localZone.getDSTSavings());
			if(localZone.inDaylightTime(dayLightSavingDate)) utcDate=dayLightSavingDate;
		}

		if(log.isDebugEnabled())  log.debug(utcDate.toString());
		return  utcDate.getTime();
	}
	
	/**
	 * Maps a frequency ordinal into slot 0, for example 2 gives "Daily"; any value outside 0 to 3
	 * gives "Once".
	 */
	private void frequencyType(Integer val) 
	{
		switch(val) 
		{
		case 0:
			params[0] = "Once";
			break;
		case 1:
			params[0] = "Hourly";
			break;
		case 2:
			params[0] = "Daily";
			break;
		case 3:	
			params[0] = "Weekly";
			break;
		default:
			params[0] = "Once";
		}
	}
	
	/**
	 * Maps ordinals 0 to 3 into slot 1 for failure messages, where slot 0 already holds the action
	 * word.
	 */
	private void frequencyFailType(Integer val) 
	{
		switch(val) 
		{
		case 0:
			params[1] = "Once";
			break;
		case 1:
			params[1] = "Hourly";
			break;
		case 2: 
			params[1] = "Daily";
			break;
		case 3:
			params[1] = "Weekly";
			break;
		default: 
			params[0] = "Once";
		}
	}

}
