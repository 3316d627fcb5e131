/*
 * Maps one row of ESM_N_JOBTASKLIST to a mutable JPA entity, with one getter and setter per
 * column. A task refers to its job only by the jobHandle number, with no JPA relation. Loading a
 * task therefore never loads its job, and this mapping never cascades anything between the two.
 */
package com.belvevan.oms.common.jobs.dao;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

/** A task of a job of the job list. */
@Entity
@Table(name = "ESM_N_JOBTASKLIST")
public class JobTaskDAO {

	/**
	 * The database assigns the handle on insert, so a task that has not been saved yet reads 0.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "HANDLE")
	private long handle;

	/**
	 * The handle of the JobDAO row this task belongs to; the caller must set it, since nothing
	 * here takes it from the job.
	 */
	@Column(name = "JOBHANDLE")
	private long jobHandle;

	@Column(name = "OBJECTHANDLE")
	private long objectHandle;

	@Column(name = "TASKNAME")
	private String taskName;

	@Column(name = "TASKDETAILS")
	private String taskDetails;

	/**
	 * A plain int, not an enum. Where it holds a TASK_STATUS ordinal, getTaskStatusFromOrdinal(2)
	 * gives "Complete - Failure", and any value outside 0 to 6 gives "".
	 */
	@Column(name = "TASKSTATUS")
	private int taskStatus;

	@Column(name = "RUNID")
	private long runId;

	@Column(name = "STARTTIME")
	private long startTime;

	@Column(name = "ENDTIME")
	private long endTime;


	public long getHandle() {
		return handle;
	}

	public void setHandle(long handle) {
		this.handle = handle;
	}

	public long getJobHandle() {
		return jobHandle;
	}

	public void setJobHandle(long jobHandle) {
		this.jobHandle = jobHandle;
	}

	public long getObjectHandle() {
		return objectHandle;
	}

	public void setObjectHandle(long objectHandle) {
		this.objectHandle = objectHandle;
	}

	public String getTaskName() {
		return taskName;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	public String getTaskDetails() {
		return taskDetails;
	}

	public void setTaskDetails(String taskDetails) {
		this.taskDetails = taskDetails;
	}

	public int getTaskStatus() {
		return taskStatus;
	}

	public void setTaskStatus(int taskStatus) {
		this.taskStatus = taskStatus;
	}

	public long getRunId() {
		return runId;
	}

	public void setRunId(long runId) {
		this.runId = runId;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}
}
