/*
 * Declares the scheduler's operations on jobs: scheduling, adding, rescheduling, pausing,
 * resuming, deleting, reading the trigger and listing upcoming fire times. Most exist in two
 * forms, one addressed by a JOB_DETAILS id and one by job name, with some scheduling and delete
 * forms also taking a group name. Every operation except computeConflictsOfSchedules declares
 * OMSSchedulerException.
 */
package com.belvevan.oms1350.scheduler.service;

import com.belvevan.oms1350.scheduler.dto.JobScheduleWrapper;
import com.belvevan.oms1350.scheduler.job.OMSSchedulerException;
import java.util.Date;
import java.util.List;
import java.util.Map;
import org.quartz.Trigger;

public interface SchedulerService {

	/**
	 * The id form of rescheduling, for a run now. It reports success as a boolean, while the name
	 * form of reschedule returns the new Trigger.
	 */
	boolean rescheduleForExecNow(Long jobId, JobScheduleWrapper jobScheduleWrapper) throws OMSSchedulerException;
	/**
	 * The only operation here with no OMSSchedulerException. It takes a job id, a proposed
	 * schedule and a count, and returns lists of dates keyed by string.
	 */
	Map<String, List<Date>> computeConflictsOfSchedules(Long jobId, JobScheduleWrapper jobScheduleWrapper, int numOfConflict);
	boolean deleteAll(Long jobId) throws OMSSchedulerException;
	boolean pause(Long jobId) throws OMSSchedulerException;
	boolean resume(Long jobId) throws OMSSchedulerException;
	/**
	 * numOfFireTime sets how many upcoming fire times the caller asks for; the name form has the
	 * same contract.
	 */
	List<Date> listNextFireTime(Long jobId, int numOfFireTime) throws OMSSchedulerException;
	boolean reschedule(Long jobId, JobScheduleWrapper jobScheduleWrapper) throws OMSSchedulerException;
	boolean delete(Long jobId) throws OMSSchedulerException;
	void scheduleJob(String jobName, JobScheduleWrapper jobScheduleWrapper) throws OMSSchedulerException;
	void addJob(String jobName, JobScheduleWrapper jobScheduleWrapper) throws OMSSchedulerException;
	boolean delete(String jobName, String groupName) throws OMSSchedulerException;
	boolean deleteAll(String jobName) throws OMSSchedulerException;
	List<Date> listNextFireTime(String jobName, int numOfFireTime) throws OMSSchedulerException;
	Trigger reschedule(String jobName, JobScheduleWrapper jobScheduleWrapper) throws OMSSchedulerException;
	void delete(String jobName) throws OMSSchedulerException;
	Trigger getTrigger(String jobName) throws OMSSchedulerException;
	void scheduleJob(String jobName, String groupName, JobScheduleWrapper jobScheduleWrapper) throws OMSSchedulerException;
	void addJob(String jobName, String groupName, JobScheduleWrapper jobScheduleWrapper) throws OMSSchedulerException;
	Trigger getTrigger(Long jobId) throws OMSSchedulerException;
	boolean pause(String jobName) throws OMSSchedulerException;
	boolean resume(String jobName) throws OMSSchedulerException;
}
