/*
 * Keeps one scheduler job in step with the insights email system properties and, when that job
 * fires, hands the stored recipients to the insights helper. scheduleEmail reads the properties
 * each time it is called. It removes the job named by jobNameConstant when email is off or the
 * recipients or time are unset. Otherwise it builds a JobScheduleWrapper that starts at the next
 * occurrence of the configured time of day, with a frequency taken from the interval and weekday
 * properties. The recipients go into the job data map so that execute can read them back when the
 * scheduler runs the job.
 */
package com.nokia.nfmt.wdm.webserver.controllers.insights;

import com.belvevan.oms1350.common.util.SystemParametersUtil;
import com.belvevan.oms1350.scheduler.dto.JobScheduleDetails;
import com.belvevan.oms1350.scheduler.dto.JobScheduleFrequency;
import com.belvevan.oms1350.scheduler.dto.JobScheduleWrapper;
import com.belvevan.oms1350.scheduler.entity.JobDetails;
import com.belvevan.oms1350.scheduler.entity.JobHistoryRunDetails;
import com.belvevan.oms1350.scheduler.job.AbstractOMSJob;
import com.belvevan.oms1350.scheduler.job.OMSJobExecutionContext;
import com.belvevan.oms1350.scheduler.job.OMSSchedulerException;
import com.belvevan.oms1350.scheduler.service.JobDetailService;
import com.belvevan.oms1350.scheduler.service.SchedulerService;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.quartz.PersistJobDataAfterExecution;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

@Component("InsightsScheduler")
@PersistJobDataAfterExecution
public class InsightsScheduler extends AbstractOMSJob {
	/**
	 * The same name is used to look up and delete the existing job and to schedule the new one, so
	 * scheduleEmail replaces the job it created earlier rather than adding another.
	 */
	private String jobNameConstant = "insights-email-system";	
	final static Logger log = LoggerFactory.getLogger(InsightsScheduler.class);
	public SystemParametersUtil getSystemParams() {
		return systemParams;
	}

	public void setSystemParams(SystemParametersUtil systemParams) {
		this.systemParams = systemParams;
	}

	public JobDetailService getJobDetailService() {
		return jobDetailService;
	}

	public void setJobDetailService(JobDetailService jobDetailService) {
		this.jobDetailService = jobDetailService;
	}

	public SchedulerService getSchedulerService() {
		return schedulerService;
	}

	public void setSchedulerService(SchedulerService schedulerService) {
		this.schedulerService = schedulerService;
	}

	@Autowired
	@Qualifier("asonSysPrefProperties")
	SystemParametersUtil systemParams;

	@Autowired
	private JobDetailService jobDetailService;

	@Autowired
	private SchedulerService schedulerService;

	public InsightsControllerHelper getInsightsService() {
		return insightsService;
	}

	public void setInsightsService(InsightsControllerHelper insightsService) {
		this.insightsService = insightsService;
	}

	@Autowired
	@Qualifier("InsightsControllerHelper")
	 private InsightsControllerHelper insightsService;

	

	public JobDetails getJobDetails(String jobName) {
		// Entity JobDetails
		return jobDetailService.find(jobName);
	}

	/**
	 * Reschedules by the job's name. A scheduler failure is only logged, so the caller cannot tell
	 * whether the change took effect.
	 */
	public void rescheduleJob(JobDetails existingjobDetails, JobScheduleWrapper jobWrapper) {
		try {
			schedulerService.reschedule(existingjobDetails.getJobName(), jobWrapper);
		} catch (OMSSchedulerException e) {
			log.error(e.getMessage(), e);
		}
	}

	/**
	 * Deletes by the entity id, not by jobName. An OMSSchedulerException is logged and swallowed,
	 * so callers carry on as if the delete succeeded.
	 */
	public void deleteJob(String jobName, JobDetails jobDetails) {
		try {

			schedulerService.delete(jobDetails.getId());
			log.debug("after delete job");
		} catch (OMSSchedulerException e) {
			log.error(e.getMessage(), e);
			log.debug("exception in delete job={}", e.toString());
		}
	}
	/**
	 * Rebuilds the schedule from the current system properties on every call; value is only
	 * logged.
	 */
	public void scheduleEmail(String modifiedPreference, String value) {		
			try {
			log.debug("received usernmame = {}",value);
			String jobName = jobNameConstant;
			Map<String,String> systemproperties = systemParams.getAllSystemProperties();			
			String emailNeeded = systemproperties.get("INSIGHTS_EMAILNEEDED");
			// Any value other than a case-insensitive "true" turns email off.
			Boolean isEmailNeeded = emailNeeded.equalsIgnoreCase("true");
			log.debug("isEmailNeeded={}",isEmailNeeded);     
			JobDetails existingJob = getJobDetails(jobName);
			log.debug("jobDetails={}",existingJob);
			// With email off, the existing job is removed so no further reports go out; the same
			// delete-and-return follows below for unset recipients or time.
			if(!isEmailNeeded) {
				if (existingJob!= null ) deleteJob(jobName,existingJob);
				return;
			}
			String emailIds = systemproperties.get("INSIGHTS_EMAILIDS");
			log.debug("emailIds={}",emailIds);
			// DEFAULT and NOTSET, in any case, are treated like an absent value.
			if (emailIds == null || emailIds.isEmpty() || emailIds.equalsIgnoreCase("DEFAULT") || emailIds.equalsIgnoreCase("NOTSET")) {
				if (existingJob!= null ) deleteJob(jobName,existingJob);
				return;
			}
			String frequencyType = systemproperties.get("INSIGHTS_EMAILINTERVAL");
			String time = systemproperties.get("INSIGHTS_EMAILTIME");
			String dayOfWeek = systemproperties.get("INSIGHTS_DAY_OF_WEEK");
			if (time == null || time.isEmpty() || time.equalsIgnoreCase("DEFAULT") || time.equalsIgnoreCase("NOTSET")) {
				if (existingJob!= null ) deleteJob(jobName,existingJob);
				return;
			}
			log.debug("received preferences values emailneeded = {} , emaildIds = {}, emailInterval={} and emailtime = {}",isEmailNeeded,emailIds,frequencyType,time);
			JobScheduleWrapper jobWrapper = new JobScheduleWrapper();
			
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			SimpleDateFormat sdf_time = new SimpleDateFormat("HH:mm:ss");
			// Example: time "3600" handled at 14:00 gives tomorrow at 01:00:00. That is split into
			// a yyyy-MM-dd start date and an HH:mm:ss start time, both in the server's default
			// zone.
			Date date = getDateFromTime(time);

			log.debug("date generated={}", date);

			jobWrapper.setStartDate(sdf.format(date));
			jobWrapper.setStartTime(sdf_time.format(date));
			// An unrecognised interval yields a null frequency, which is passed on unchanged.
			jobWrapper.setFrequency(getJobScheduleFrequency(frequencyType, dayOfWeek));

			// execute reads userName and emailIds back from this map when the job fires; the user
			// is always admin.
			HashMap<String, Object> jobDataMap = new HashMap<String, Object>();
			jobDataMap.put("jobName", jobName);
			jobDataMap.put("userName", "admin");
			jobDataMap.put("emailIds", emailIds);
			jobWrapper.setJobCode(3L);	

			JobScheduleDetails jobDetails = new JobScheduleDetails();
			jobDetails.setJobData(jobDataMap);
			jobDetails.setJobName(jobName);
			jobWrapper.setJobDetails(jobDetails);
			// The old job is deleted before the new one is scheduled under the same name. If
			// anything in this block throws, scheduling is tried once more, on the assumption that
			// the old job had already finished.
			if (existingJob != null) {
				try {					
					deleteJob(jobName, existingJob);
					schedulerService.scheduleJob("SCHEDULE-EMAIL-INSIGHTS", jobWrapper);
				} catch (Exception e) {
					log.debug("assuming that existing job is already completed. Probably once operation. Schedling new job");	
					schedulerService.scheduleJob("SCHEDULE-EMAIL-INSIGHTS", jobWrapper);
				}
			} else {
				schedulerService.scheduleJob("SCHEDULE-EMAIL-INSIGHTS", jobWrapper);
			}
		} catch (OMSSchedulerException e) {
			log.error(e.getMessage(),e);
		} 
	}

	// time is given in seconds of the day; returns its next occurrence from now
	public Date getDateFromTime(String time) {
		// Splits seconds of the day into hours, minutes and seconds; 3725 gives 1, 2 and 5. The
		// floor calls change nothing because the long division already truncates.
		long longtime = Long.parseLong(time);
		int hours = (int) Math.floor(longtime/3600);
		int min = (int) Math.floor((longtime % 3600)/60);
		int sec = (int) Math.floor((longtime % 3600)%60);
		LocalDate now = LocalDate.now();
		LocalDateTime nowtime =  LocalDateTime.now();
		int nowhours = nowtime.getHour();
		int nowmin = nowtime.getMinute();
		int nowsec = nowtime.getSecond();
		boolean increaseday=false;
		// The day moves forward only when the target is strictly earlier than the current time, so
		// an exact match stays today. Values of 86400 or more give an hour of 24 or more, which
		// atTime rejects with a DateTimeException.
		if(nowhours > hours) increaseday = true;
		else if(nowhours == hours && nowmin > min) increaseday = true;
		else if(nowhours == hours && nowmin == min && nowsec > sec) increaseday = true;
		log.debug("date now = {} and time = {}", now,LocalDateTime.now());
		if(increaseday) now = now.plusDays(1);
		LocalDateTime newDate = now.atTime(hours, min, sec);		
		return Date.from(newDate.atZone(ZoneId.systemDefault()).toInstant());
	}

	/**
	 * Maps the interval property to a frequency: once with 0, daily and monthly with 1, and weekly
	 * with 0 plus a single weekday. Any other string returns null.
	 */
	public JobScheduleFrequency getJobScheduleFrequency(String frequencyType, String dayOfWeek) {
		JobScheduleFrequency frequency = null;
		switch(frequencyType){
		case "interval_once" :
			frequency = new JobScheduleFrequency(JobScheduleFrequency.Frequency.ONCE, 0);
			break;
		case "interval_daily" : 
			frequency = new JobScheduleFrequency(JobScheduleFrequency.Frequency.DAILY, 1);
			break;
		case "interval_weekly":
			frequency = new JobScheduleFrequency(JobScheduleFrequency.Frequency.WEEKLY, 0);
			frequency.setWeekdays(new Integer[]{getDayOfWeek(dayOfWeek)});
			break;
		case "interval_monthly":	
			frequency = new JobScheduleFrequency(JobScheduleFrequency.Frequency.MONTHLY, 1);
			break;
		default:	
			break;	
		}
		return frequency;
	}

	/**
	 * Numbers weekdays from Sunday as 1 to Saturday as 7. Any other string gives -1, which the
	 * caller puts into the weekday array unchanged.
	 */
	public int getDayOfWeek(String dayOfWeek) {
		switch (dayOfWeek) {
		case "DAY_SUNDAY":
			return 1;
		case "DAY_MONDAY":
			return 2;
		case "DAY_TUESDAY":
			return 3;
		case "DAY_WEDNESDAY":
			return 4;
		case "DAY_THURSDAY":
			return 5;
		case "DAY_FRIDAY":
			return 6;
		case "DAY_SATURDAY":
			return 7;
		}
		return -1;
	}

	public void scheduleJob() {

	}



	/**
	 * Runs when the scheduler fires the job. It takes the user and recipients stored by
	 * scheduleEmail and passes them to scheduleEmailReports with "true" as the third argument. It
	 * always returns null run details.
	 */
	public List<JobHistoryRunDetails> execute(OMSJobExecutionContext context) {
		log.debug("starting scheduled job with {}",context);
		Map<String, Object> map = context.getJobDataMap();
		String userName = (String) map.get("userName");
		String emailIds = (String) map.get("emailIds"); 
		log.debug("emailid={}",emailIds);
		insightsService.scheduleEmailReports(userName,emailIds,"true");			
		return null;
	}

	public void postExecute(OMSJobExecutionContext context) {

	}

	/**
	 * Returns false unconditionally, and postExecute does nothing.
	 */
	public boolean preExecute(OMSJobExecutionContext context) {
		return false;
	}

}
