/*
 * Holds the job, task and sub-task ids, the job description and task name, plus an operation, as a
 * mutable value with a getter and setter for each field.
 */
package com.nokia.nfmt.wdm.webserver.controllers.insights;

import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;

public class InsightMessageJobDetails {

	/**
	 * Package-private, like every field here, so classes in this package can read or assign them
	 * without the accessors.
	 */
	long jobId;
	long taskId;
	long subTaskId;
	String jobDesc;
	String taskName;
	/**
	 * Not set by the constructor, so it stays null until setOperation is called.
	 */
	WdmOperation operation;
	
	
	public InsightMessageJobDetails(long jobId, long taskId,
			long subTaskId, String jobDesc, String taskName) {
		this.jobId = jobId;
		this.taskId = taskId;
		this.subTaskId = subTaskId;
		this.jobDesc = jobDesc;
		this.taskName = taskName;
	}

	
	public long getJobId() {
		return jobId;
	}
	public long getTaskId() {
		return taskId;
	}
	public long getSubTaskId() {
		return subTaskId;
	}
	public String getJobDesc() {
		return jobDesc;
	}
	public String getTaskName() {
		return taskName;
	}
	public WdmOperation getOperation() {
		return operation;
	}


	public void setJobId(final long jobId) {
		this.jobId = jobId;
	}

	public void setTaskId(final long taskId) {
		this.taskId = taskId;
	}

	public void setSubTaskId(final long subTaskId) {
		this.subTaskId = subTaskId;
	}

	public void setJobDesc(final String jobDesc) {
		this.jobDesc = jobDesc;
	}

	public void setTaskName(final String taskName) {
		this.taskName = taskName;
	}


	public void setOperation(final WdmOperation operation) {
		this.operation = operation;
	}
	
}
