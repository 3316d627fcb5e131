package com.belvevan.oms1350.ason.interfaces;

import com.belvevan.oms1350.ason.common.NprResponse;
import com.belvevan.oms1350.scheduler.dto.JobScheduleWrapper;
import com.belvevan.oms1350.scheduler.job.OMSSchedulerException;

import java.util.Map;
import java.util.Set;

/** Scheduled reversion of ASON connections to their nominal routes. */
public interface AsonReversionService {

	/**
	 * Failures of the scheduler surface as OMSSchedulerException rather than as an error inside
	 * the response.
	 */
	NprResponse scheduleAsonReversion(JobScheduleWrapper jobScheduleWrapper, String requestId) throws OMSSchedulerException;

	/** The connections that the reversion job reverts. */
	Map<String, Object> getAllConnsForJob(String jobName, String requestId);

	/**
	 * Keyed by the job handle. reschedule is keyed by the job details id instead, which is a
	 * different number.
	 */
	Map<String, Object> findJobDetails(Long jobHandle);

	/**
	 * The new date and time arrive as a loose map, so the keys the implementation reads are not
	 * checked at compile time.
	 */
	Map<String, Object> reschedule(Long jobDetailsId, Map<String, Object> rescheduledDateTime);

	/** Deletes the reversion job and returns its name. */
	String delete(Long jobHandle) throws OMSSchedulerException;

	/** The reversion jobs that revert the connection. */
	Set<Long> getAssociatedJobId(Long connectionId);
}
