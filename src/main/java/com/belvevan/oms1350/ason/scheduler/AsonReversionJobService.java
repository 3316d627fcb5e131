package com.belvevan.oms1350.ason.scheduler;

import com.belvevan.oms1350.scheduler.job.OMSSchedulerException;

import java.util.List;
import java.util.Map;

/** The scheduler jobs behind job list entries (ASON reversion and service testing jobs). */
public interface AsonReversionJobService {

	/** The scheduler job (job details id) of the job list entry. */
	Long findJobDetails(Long jobHandle);

	/** Tells the job page of the web clients that the job's properties changed. */
	void sendNotifToUpdateJobPage(Long jobHandle, Map<String, String> properties);

	/** Deletes the job and returns its name. */
	String delete(Long jobHandle) throws OMSSchedulerException;

	/** Stores the job's data with each of the connections it works on. */
	void updateDbConnectionParameter(List<Long> connectionIds, Map<String, String> data);
}
