package com.belvevan.oms1350.scheduler.job;

import java.util.Date;

/** The quartz trigger times of the current run of a job. */
public class QuartzContextDetails {

	private final Date fireTime;
	/**
	 * Null when quartz reports that the trigger will not fire again.
	 */
	private final Date nextFireTime;

	public QuartzContextDetails(Date fireTime, Date nextFireTime) {
		this.fireTime = fireTime;
		this.nextFireTime = nextFireTime;
	}

	public Date getFireTime() {
		return fireTime;
	}

	public Date getNextFireTime() {
		return nextFireTime;
	}
}
