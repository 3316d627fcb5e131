package com.belvevan.oms1350.scheduler.job;

/** A job could not be scheduled, rescheduled or removed. */
public class OMSSchedulerException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Checked, so every caller of SchedulerService must catch or declare it.
	 */
	public OMSSchedulerException(String message) {
		super(message);
	}

	public OMSSchedulerException(String message, Throwable cause) {
		super(message, cause);
	}
}
