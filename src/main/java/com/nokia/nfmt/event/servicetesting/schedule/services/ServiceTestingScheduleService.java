/*
 * Contract for managing service-testing schedules. It covers creating a schedule for a user from a
 * JobScheduleWrapper, finding, rescheduling and deleting jobs by id, listing connections for a job
 * and finding the job ids tied to a connection.
 */
package com.nokia.nfmt.event.servicetesting.schedule.services;

import com.belvevan.oms1350.scheduler.dto.JobScheduleWrapper;
import com.belvevan.oms1350.scheduler.job.OMSSchedulerException;

import java.util.Map;
import java.util.Set;

public interface ServiceTestingScheduleService {
	
	/**
	 * Only this method and delete declare OMSSchedulerException.
	 */
	ServiceTestingResponse scheduleServiceTesting(JobScheduleWrapper jobScheduleWrapper, String userName)
			throws OMSSchedulerException;

	Map<String, Object> getAllConnsForJob(String powerProbeJob, String powerProbeGroup);

	Map<String, Object> findJobDetails(Long jobId);

	Map<String, Object> reschedule(Long jobId, Map<String, Object> jobDataMap);

	String delete(Long jobId) throws OMSSchedulerException;

	Set<Long> getAssociatedJobId(long connectionId);

}
