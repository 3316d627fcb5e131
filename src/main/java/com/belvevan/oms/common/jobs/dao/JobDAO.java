/*
 * Maps one row of ESM_N_JOBLIST to a mutable JPA entity with a getter and setter per column and no
 * behaviour of its own. State, type and object type are plain ints that must be converted to and
 * from the enums by hand, and the times and schedule are plain longs. The job's tasks point back
 * to it only through their own jobHandle column; no relation is mapped here.
 */
package com.belvevan.oms.common.jobs.dao;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

/** A job of the job list; the states and types are the ordinals of JOB_LIST_DB_ENUMS. */
@Entity
@Table(name = "ESM_N_JOBLIST")
public class JobDAO {

	/**
	 * The database assigns the handle on insert (identity column), so a job built in memory reads
	 * 0 until it has been saved.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "HANDLE")
	private long handle;

	/**
	 * For example, ACTIVATE is stored as 3, its position in JOB_TYPE.
	 */
	@Column(name = "JOBTYPE")
	private int jobType;

	/**
	 * For example, OTN_SERVICE is stored as 0 and FULL_SYNC as 4.
	 */
	@Column(name = "OBJECTTYPE")
	private int objectType;

	/**
	 * For example, COMPLETED is stored as 2 and DELETED as 5.
	 */
	@Column(name = "JOBSTATE")
	private int jobState;

	@Column(name = "NAME")
	private String name;

	@Column(name = "DESCRIPTION")
	private String description;

	@Column(name = "USERNAME")
	private String userName;

	@Column(name = "CREATETIME")
	private long createTime;

	/**
	 * The field and its accessors keep the spelling lastModificationTIme; the column name comes
	 * from the annotation, so renaming the field also changes the property name that JPQL queries
	 * use.
	 */
	@Column(name = "LASTMODIFICATIONTIME")
	private long lastModificationTIme;

	@Column(name = "SCHEDULE")
	private long schedule;

	@Column(name = "RECURTYPE")
	private int recurType;

	@Column(name = "NEXTTASK")
	private long nextTask;


	public long getHandle() {
		return handle;
	}

	public void setHandle(long handle) {
		this.handle = handle;
	}

	public int getJobType() {
		return jobType;
	}

	public void setJobType(int jobType) {
		this.jobType = jobType;
	}

	public int getObjectType() {
		return objectType;
	}

	public void setObjectType(int objectType) {
		this.objectType = objectType;
	}

	public int getJobState() {
		return jobState;
	}

	public void setJobState(int jobState) {
		this.jobState = jobState;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public long getLastModificationTIme() {
		return lastModificationTIme;
	}

	public void setLastModificationTIme(long lastModificationTIme) {
		this.lastModificationTIme = lastModificationTIme;
	}

	public long getSchedule() {
		return schedule;
	}

	public void setSchedule(long schedule) {
		this.schedule = schedule;
	}

	public int getRecurType() {
		return recurType;
	}

	public void setRecurType(int recurType) {
		this.recurType = recurType;
	}

	public long getNextTask() {
		return nextTask;
	}

	public void setNextTask(long nextTask) {
		this.nextTask = nextTask;
	}
}
