/*
 * Maps a row of JOB_DETAILS: a job known to the scheduler, the quartz job and trigger names it
 * runs under, its state, counts and times, and its configuration entries. The configuration rows
 * are read with the job and keyed by their key field. Through the cascade they are saved, merged
 * and deleted with the job, and an entry dropped from the map is deleted. JobHistory rows point
 * back to a job through the same JOB_DETAILS_ID column.
 */
package com.belvevan.oms1350.scheduler.entity;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.FetchType;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.MapKey;
import jakarta.persistence.OneToMany;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/** A job known to the scheduler, with its quartz job and trigger names and its configuration. */
@Entity
@Table(name = "JOB_DETAILS")
public class JobDetails {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "JOB_DETAILS_ID")
	private Long id;

	@Column(name = "JOB_NAME")
	private String jobName;

	@Column(name = "JOB_CODE")
	private long jobCode;

	/**
	 * The field name differs from its column, JOB_GROUP_ID, so HQL must use jobListHandle.
	 */
	@Column(name = "JOB_GROUP_ID")
	private Long jobListHandle;

	@Column(name = "OBJECT_HANDLE_ID")
	private Long objectHandleId;

	/**
	 * These four names together locate the quartz job and trigger of this row; a change here must
	 * match what the scheduler holds.
	 */
	@Column(name = "QRTZ_JOB_NAME")
	private String qrtzJobName;

	@Column(name = "QRTZ_JOB_GROUP")
	private String qrtzJobGroup;

	@Column(name = "QRTZ_TRIGGER_NAME")
	private String qrtzTriggerName;

	@Column(name = "QRTZ_TRIGGER_GROUP")
	private String qrtzTriggerGroup;

	/**
	 * Stored as the ordinal, so reordering or inserting JobDetailState constants changes the
	 * meaning of rows already stored.
	 */
	@Enumerated(EnumType.ORDINAL)
	@Column(name = "STATE")
	private JobDetailState jobDetailState;

	@Column(name = "EXECUTIONS")
	private long executions;

	@Column(name = "REPEAT_COUNT_MAX")
	private long repeatCountMax;

	/**
	 * This is a plain column, not a JPA version, so nothing here checks or raises it on update.
	 */
	@Column(name = "VERSION")
	private int version;

	/**
	 * Nothing in this class fills it; callers set it before saving.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "CREATED_AT")
	private Date createdAt;

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "NEXT_FIRE_TIME")
	private Date nextFireTime;

	@Column(name = "SCHEDULED_DETAILS")
	private String scheduledDetails;

	/** Read with the job, which is written to JSON after its session has closed. */
	@OneToMany(mappedBy = "jobDetails", cascade = CascadeType.ALL, orphanRemoval = true, fetch = FetchType.EAGER)
	@MapKey(name = "key")
	private Map<String, JobDetailConfiguration> jobDetailConfiguration = new HashMap<>();

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getJobName() {
		return jobName;
	}

	public void setJobName(String jobName) {
		this.jobName = jobName;
	}

	public long getJobCode() {
		return jobCode;
	}

	public void setJobCode(long jobCode) {
		this.jobCode = jobCode;
	}

	public Long getJobListHandle() {
		return jobListHandle;
	}

	public void setJobListHandle(Long jobListHandle) {
		this.jobListHandle = jobListHandle;
	}

	public Long getObjectHandleId() {
		return objectHandleId;
	}

	public void setObjectHandleId(Long objectHandleId) {
		this.objectHandleId = objectHandleId;
	}

	public String getQrtzJobName() {
		return qrtzJobName;
	}

	public void setQrtzJobName(String qrtzJobName) {
		this.qrtzJobName = qrtzJobName;
	}

	public String getQrtzJobGroup() {
		return qrtzJobGroup;
	}

	public void setQrtzJobGroup(String qrtzJobGroup) {
		this.qrtzJobGroup = qrtzJobGroup;
	}

	public String getQrtzTriggerName() {
		return qrtzTriggerName;
	}

	public void setQrtzTriggerName(String qrtzTriggerName) {
		this.qrtzTriggerName = qrtzTriggerName;
	}

	public String getQrtzTriggerGroup() {
		return qrtzTriggerGroup;
	}

	public void setQrtzTriggerGroup(String qrtzTriggerGroup) {
		this.qrtzTriggerGroup = qrtzTriggerGroup;
	}

	public JobDetailState getJobDetailState() {
		return jobDetailState;
	}

	public void setJobDetailState(JobDetailState jobDetailState) {
		this.jobDetailState = jobDetailState;
	}

	public long getExecutions() {
		return executions;
	}

	public void setExecutions(long executions) {
		this.executions = executions;
	}

	public long getRepeatCountMax() {
		return repeatCountMax;
	}

	public void setRepeatCountMax(long repeatCountMax) {
		this.repeatCountMax = repeatCountMax;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public Date getCreatedAt() {
		return createdAt;
	}

	public void setCreatedAt(Date createdAt) {
		this.createdAt = createdAt;
	}

	public Date getNextFireTime() {
		return nextFireTime;
	}

	public void setNextFireTime(Date nextFireTime) {
		this.nextFireTime = nextFireTime;
	}

	public String getScheduledDetails() {
		return scheduledDetails;
	}

	public void setScheduledDetails(String scheduledDetails) {
		this.scheduledDetails = scheduledDetails;
	}

	/**
	 * Returns the live map, so adding or removing entries here changes what is stored with the
	 * job. A new entry also needs setJobDetails on this job.
	 */
	public Map<String, JobDetailConfiguration> getJobDetailConfiguration() {
		return jobDetailConfiguration;
	}

	/**
	 * Replaces the map object itself, and the same key and owner rules hold for the new map.
	 */
	public void setJobDetailConfiguration(Map<String, JobDetailConfiguration> jobDetailConfiguration) {
		this.jobDetailConfiguration = jobDetailConfiguration;
	}
}
