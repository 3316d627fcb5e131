/*
 * Maps a row of JOB_HISTORY_RUN_DETAILS, one named item of a run's result with its input, output,
 * output class and times. A job returns these from execute. AbstractOMSJob's updateJob then links
 * each one to the current JobHistory and saves it, so setJobHistory is done there, not by the job.
 */
package com.belvevan.oms1350.scheduler.entity;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;

import java.util.Date;

/** One item of the result of a run of a scheduled job. */
@Entity
@Table(name = "JOB_HISTORY_RUN_DETAILS")
public class JobHistoryRunDetails {

	/**
	 * Nothing here sets it; the job that builds the item must fill it.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "CREATED_AT")
	private Date createdAt;

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "END_TIME")
	private Date endTime;

	@Column(name = "INPUT")
	private String input;

	/**
	 * The owning side of the link to the run. Since it is not hidden from JSON, writing an item
	 * also writes its run and that run's job.
	 */
	@ManyToOne
	@JoinColumn(name = "JOB_HISTORY_ID")
	private JobHistory jobHistory;

	@Column(name = "JOB_HISTORY_RUN_DETAILS_NAME")
	private String name;

	/**
	 * The field is spelled ouput while the column is OUTPUT. HQL and accessors use ouput.
	 */
	@Column(name = "OUTPUT")
	private String ouput;

	@Column(name = "OUTPUT_CLASS")
	private String outputClass;

	@Column(name = "VERSION")
	private int version;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "JOB_HISTORY_RUN_DETAILS_ID")
	private Long id;

	public void setCreatedAt(Date createdAt) {
		this.createdAt = createdAt;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	public void setInput(String input) {
		this.input = input;
	}

	public void setJobHistory(JobHistory jobHistory) {
		this.jobHistory = jobHistory;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOuput(String ouput) {
		this.ouput = ouput;
	}

	public void setOutputClass(String outputClass) {
		this.outputClass = outputClass;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public Date getCreatedAt() {
		return createdAt;
	}

	public Date getEndTime() {
		return endTime;
	}

	public Long getId() {
		return id;
	}

	public String getInput() {
		return input;
	}

	public JobHistory getJobHistory() {
		return jobHistory;
	}

	public String getName() {
		return name;
	}

	public String getOuput() {
		return ouput;
	}

	public String getOutputClass() {
		return outputClass;
	}

	public int getVersion() {
		return version;
	}
}
