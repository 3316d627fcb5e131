/*
 * Mutable bean describing one job to schedule: its first run as date and time text, how often it
 * repeats, when it stops, and what it runs. Nothing is parsed or checked here, so the text stays
 * as given. Unset fields keep Java defaults: jobCode 0, persist false, and null objects.
 */
package com.belvevan.oms1350.scheduler.dto;

/** A job to schedule: its first run (date and time as text), its frequency, its end and its details. */
public class JobScheduleWrapper {

	/**
	 * Stays 0 until setJobCode is called; no constructor sets it.
	 */
	private long jobCode;
	private String startDate;
	private String startTime;
	private JobScheduleFrequency frequency;
	private JobScheduleEnd ends;
	private JobScheduleDetails jobDetails;
	/**
	 * False unless set; no constructor sets it.
	 */
	private boolean persist;

	public JobScheduleWrapper() {
	}

	/**
	 * Sets only the start, so frequency, ends and jobDetails stay null until their setters are
	 * called.
	 */
	public JobScheduleWrapper(String startDate, String startTime) {
		this.startDate = startDate;
		this.startTime = startTime;
	}

	public JobScheduleWrapper(String startDate, String startTime, JobScheduleFrequency frequency, JobScheduleEnd ends,
			JobScheduleDetails jobDetails) {
		// Delegates to the two-argument constructor, so both constructors set the start fields in
		// one place.
		this(startDate, startTime);
		this.frequency = frequency;
		this.ends = ends;
		this.jobDetails = jobDetails;
	}

	public long getJobCode() {
		return jobCode;
	}

	public void setJobCode(long jobCode) {
		this.jobCode = jobCode;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public JobScheduleFrequency getFrequency() {
		return frequency;
	}

	public void setFrequency(JobScheduleFrequency frequency) {
		this.frequency = frequency;
	}

	public JobScheduleEnd getEnds() {
		return ends;
	}

	public void setEnds(JobScheduleEnd ends) {
		this.ends = ends;
	}

	public JobScheduleDetails getJobDetails() {
		return jobDetails;
	}

	public void setJobDetails(JobScheduleDetails jobDetails) {
		this.jobDetails = jobDetails;
	}

	public boolean isPersist() {
		return persist;
	}

	public void setPersist(boolean persist) {
		this.persist = persist;
	}
}
