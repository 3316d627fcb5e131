package com.belvevan.oms1350.scheduler.job;

import java.util.Map;

/** What a run of a scheduled job gets: the job's data, its trigger times and the object it works on. */
public class OMSJobExecutionContext {

	private final Map<String, Object> jobDataMap;
	private final QuartzContextDetails quartzContextDetails;
	private final ISchedulerData schedulerData;

	/**
	 * The data map is the per-run copy, and schedulerData may be null.
	 */
	public OMSJobExecutionContext(Map<String, Object> jobDataMap, QuartzContextDetails quartzContextDetails,
			ISchedulerData schedulerData) {
		this.jobDataMap = jobDataMap;
		this.quartzContextDetails = quartzContextDetails;
		this.schedulerData = schedulerData;
	}

	public Map<String, Object> getJobDataMap() {
		return jobDataMap;
	}

	public QuartzContextDetails getQuartzContextDetails() {
		return quartzContextDetails;
	}

	public ISchedulerData getSchedulerData() {
		return schedulerData;
	}
}
