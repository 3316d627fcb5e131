package com.belvevan.oms1350.common.scheduler;

/** A path synchronisation schedule: the OMS scheduler's schedule with the job's name, handle and operation. */
public class JobScheduleWrapper extends com.belvevan.oms1350.scheduler.dto.JobScheduleWrapper {

	/**
	 * These three fields are added to the OMS scheduler's wrapper, and nothing here checks them.
	 */
	private String jobName;
	/**
	 * A primitive long, so an unset handle reads as 0.
	 */
	private long jobHandle;
	private String operation;

	public String getJobName() {
		return jobName;
	}

	public void setJobName(String jobName) {
		this.jobName = jobName;
	}

	public long getJobHandle() {
		return jobHandle;
	}

	public void setJobHandle(long jobHandle) {
		this.jobHandle = jobHandle;
	}

	public String getOperation() {
		return operation;
	}

	public void setOperation(String operation) {
		this.operation = operation;
	}
}
