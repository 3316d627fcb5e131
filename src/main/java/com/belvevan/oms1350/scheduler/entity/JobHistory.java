/*
 * Maps a row of JOB_HISTORY, one run of a scheduled job. AbstractOMSJob creates it when a run
 * starts, linked to its JobDetails, with the scheduled and actual start times, status IN_PROGRESS
 * and version 1. Its updateJob later sets the final status and, for any status other than
 * IN_PROGRESS, the end time. JobHistoryRunDetails and JobHistoryConfiguration rows point to a run
 * through JOB_HISTORY_ID.
 */
package com.belvevan.oms1350.scheduler.entity;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;

import java.util.Date;

/** One run of a scheduled job. */
@Entity
@Table(name = "JOB_HISTORY")
public class JobHistory {

	/**
	 * These two fields have no Column annotation, so they map to columns named by the provider's
	 * default rule for the field name.
	 */
	private String failureReason;
	private String notes;
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "END_TIME")
	private Date endTime;

	/**
	 * Unlike the configuration links, this is not hidden from JSON, so writing a run also writes
	 * its whole job.
	 */
	@ManyToOne
	@JoinColumn(name = "JOB_DETAILS_ID")
	private JobDetails jobDetails;

	/**
	 * Stored as the ordinal: JobHistoryStatus constants must keep their order, or stored runs
	 * change meaning.
	 */
	@Enumerated(EnumType.ORDINAL)
	@Column(name = "STATUS")
	private JobHistoryStatus jobHistoryStatus;

	@Column(name = "POLL")
	private boolean poll;

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "SCHEDULED_START_TIME")
	private Date scheduledStartTime;

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "START_TIME")
	private Date startTime;

	/**
	 * This is a plain column that callers set, at 1 on creation, and not a JPA version.
	 */
	@Column(name = "VERSION")
	private int version;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "JOB_HISTORY_ID")
	private Long id;

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	public void setJobDetails(JobDetails jobDetails) {
		this.jobDetails = jobDetails;
	}

	public void setJobHistoryStatus(JobHistoryStatus jobHistoryStatus) {
		this.jobHistoryStatus = jobHistoryStatus;
	}

	public void setPoll(boolean poll) {
		this.poll = poll;
	}

	public void setScheduledStartTime(Date scheduledStartTime) {
		this.scheduledStartTime = scheduledStartTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public Long getId() {
		return id;
	}

	public JobDetails getJobDetails() {
		return jobDetails;
	}

	public JobHistoryStatus getJobHistoryStatus() {
		return jobHistoryStatus;
	}

	public String getFailureReason() {
		return failureReason;
	}

	public void setFailureReason(String failureReason) {
		this.failureReason = failureReason;
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public Date getEndTime() {
		return endTime;
	}

	public boolean isPoll() {
		return poll;
	}

	public Date getScheduledStartTime() {
		return scheduledStartTime;
	}

	public Date getStartTime() {
		return startTime;
	}

	public int getVersion() {
		return version;
	}
}
