/*
 * Maps one row of ESM_TASKINFO to a mutable JPA entity with a getter and setter per column. Sub
 * tasks form a tree only through the parentId number, with no mapped relation, so walking the tree
 * takes one lookup per level. Type and status are plain ints, so the enum values written here must
 * be converted by hand.
 */
package com.belvevan.oms.common.jobs.dao;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

/** A sub task of a job task (or of another sub task, by parentId) of the job list. */
@Entity
@Table(name = "ESM_TASKINFO")
public class TaskInfo {

	/**
	 * Assigned by the database on insert; it reads 0 before the row is saved, so it can serve as
	 * another row's parentId only after saving.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "HANDLE")
	private long handle;

	@Column(name = "PARENTID")
	private long parentId;

	@Column(name = "TASKNAME")
	private String taskName;

	@Column(name = "TASKDETAIL")
	private String taskDetail;

	/**
	 * Meant to hold TASK_TYPE.getValue(), which is 1 or 2, not the enum ordinal, which is 0 or 1.
	 */
	@Column(name = "TASKTYPE")
	private int taskType;

	/**
	 * JOB_LIST_DB_ENUMS.State_T puts S_INPROGRESS at ordinal 5, while esm.cmd.defs.State_T puts it
	 * at 0. A status written from one enum therefore reads as a different state through the other.
	 */
	@Column(name = "STATUS")
	private int status;

	@Column(name = "ERRORREASON")
	private String errorReason;

	@Column(name = "ADDITIONALINFO")
	private String additionalInfo;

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

	public long getParentId() {
		return parentId;
	}

	public void setParentId(long parentId) {
		this.parentId = parentId;
	}

	public String getTaskName() {
		return taskName;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	public String getTaskDetail() {
		return taskDetail;
	}

	public void setTaskDetail(String taskDetail) {
		this.taskDetail = taskDetail;
	}

	public int getTaskType() {
		return taskType;
	}

	public void setTaskType(int taskType) {
		this.taskType = taskType;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getErrorReason() {
		return errorReason;
	}

	public void setErrorReason(String errorReason) {
		this.errorReason = errorReason;
	}

	public String getAdditionalInfo() {
		return additionalInfo;
	}

	public void setAdditionalInfo(String additionalInfo) {
		this.additionalInfo = additionalInfo;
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
