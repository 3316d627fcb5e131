/*
 * Maps one row of JOB_HISTORY_CONFIGURATION, a key and a value recorded with one run, linked to
 * JOB_HISTORY through JOB_HISTORY_ID. Nothing maps the link back from JobHistory, so entries are
 * read through queries on this class.
 */
package com.belvevan.oms1350.scheduler.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;

/** One key and value recorded with a run of a scheduled job. */
@Entity
@Table(name = "JOB_HISTORY_CONFIGURATION")
public class JobHistoryConfiguration {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "JOB_HISTORY_CONFIGURATION_ID")
	private Long id;

	@Column(name = "KEY")
	private String key;

	@Column(name = "VALUE")
	private String value;

	/**
	 * Left out of JSON so that an entry does not carry its run, and through the run its job.
	 */
	@JsonIgnore
	@ManyToOne
	@JoinColumn(name = "JOB_HISTORY_ID")
	private JobHistory jobHistory;

	public Long getId() {
		return id;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public JobHistory getJobHistory() {
		return jobHistory;
	}

	public void setJobHistory(JobHistory jobHistory) {
		this.jobHistory = jobHistory;
	}
}
