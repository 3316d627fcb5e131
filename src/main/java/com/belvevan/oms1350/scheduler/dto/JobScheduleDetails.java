package com.belvevan.oms1350.scheduler.dto;

import com.belvevan.oms1350.scheduler.entity.JobConfiguration;
import com.belvevan.oms1350.scheduler.job.ISchedulerData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.List;

/** The name of a job to schedule, the data and the object handed to each run, and its configuration. */
public class JobScheduleDetails {

	private String jobName;
	/**
	 * Starts as an empty map, but setJobData or the map constructor can replace it with null.
	 */
	private Map<String, Object> jobData = new HashMap<>();
	/**
	 * Null after the no-argument or map constructor; only the name constructor creates an empty
	 * list.
	 */
	private List<JobConfiguration> jobDetailsMap;
	private ISchedulerData schedulerData;

	public JobScheduleDetails() {
	}

	/** A job of that name whose configuration its caller adds. */
	public JobScheduleDetails(String jobName) {
		this.jobName = jobName;
		this.jobDetailsMap = new ArrayList<>();
	}

	public JobScheduleDetails(Map<String, Object> jobData, String jobName) {
		// The caller's map is kept, not copied.
		this.jobData = jobData;
		this.jobName = jobName;
	}

	public String getJobName() {
		return jobName;
	}

	public void setJobName(String jobName) {
		this.jobName = jobName;
	}

	public Map<String, Object> getJobData() {
		return jobData;
	}

	public void setJobData(Map<String, Object> jobData) {
		this.jobData = jobData;
	}

	public List<JobConfiguration> getJobDetailsMap() {
		return jobDetailsMap;
	}

	public void setJobDetailsMap(List<JobConfiguration> jobDetailsMap) {
		this.jobDetailsMap = jobDetailsMap;
	}

	/** The object the job works on, handed to each run. */
	public ISchedulerData getSchedulerData() {
		return schedulerData;
	}

	public void setSchedulerData(ISchedulerData schedulerData) {
		this.schedulerData = schedulerData;
	}
}
