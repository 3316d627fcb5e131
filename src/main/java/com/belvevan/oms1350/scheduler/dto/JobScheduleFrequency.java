package com.belvevan.oms1350.scheduler.dto;

/** How often a scheduled job repeats: the unit and the number of units between two runs. */
public class JobScheduleFrequency {

	/** The units; their ordinals are the recurrence types the job lists keep (0 once, 1 hourly, 2 daily, 3 weekly). */
	public enum Frequency {
		/**
		 * Reordering changes the stored recurrence types; add new units at the end.
		 */
		ONCE, HOURLY, DAILY, WEEKLY, MONTHLY, QUARTERLY, SECOND
	}

	private Frequency type;
	/**
	 * The number of units between runs; 0 when unset.
	 */
	private int frequency;
	/**
	 * Null unless set; the array is not copied.
	 */
	private Integer[] weekdays;

	public JobScheduleFrequency() {
	}

	public JobScheduleFrequency(Frequency type, int frequency) {
		this.type = type;
		this.frequency = frequency;
	}

	public Frequency getType() {
		return type;
	}

	public void setType(Frequency type) {
		this.type = type;
	}

	public int getFrequency() {
		return frequency;
	}

	public void setFrequency(int frequency) {
		this.frequency = frequency;
	}

	/** The days of the week (1 Sunday to 7 Saturday) on which a weekly job runs. */
	public Integer[] getWeekdays() {
		return weekdays;
	}

	public void setWeekdays(Integer[] weekdays) {
		this.weekdays = weekdays;
	}
}
