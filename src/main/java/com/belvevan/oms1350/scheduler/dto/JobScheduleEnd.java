package com.belvevan.oms1350.scheduler.dto;

/** When a scheduled job stops: never, after a number of runs, or at a date and time. */
public class JobScheduleEnd {

	public enum ScheduleEnd {
		NEVER, REPEAT, TIMELINE
	}

	private ScheduleEnd type;
	/**
	 * Set by the counting constructor; 0 otherwise.
	 */
	private int repeat;
	/**
	 * Kept as text; nothing here checks the format.
	 */
	private String endDate;
	private String endTime;

	public JobScheduleEnd() {
	}

	/**
	 * Neither constructor checks the type, so this one accepts TIMELINE and the other REPEAT.
	 */
	public JobScheduleEnd(ScheduleEnd type, int repeat) {
		this.type = type;
		this.repeat = repeat;
	}

	/** A schedule that ends at the date ("yyyy-MM-dd") and time ("HH:mm:ss"). */
	public JobScheduleEnd(ScheduleEnd type, String endDate, String endTime) {
		this.type = type;
		this.endDate = endDate;
		this.endTime = endTime;
	}

	public ScheduleEnd getType() {
		return type;
	}

	public void setType(ScheduleEnd type) {
		this.type = type;
	}

	public int getRepeat() {
		return repeat;
	}

	public void setRepeat(int repeat) {
		this.repeat = repeat;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
}
