package com.belvevan.oms1350.scheduler.entity;

/** The outcome of one run of a scheduled job (JOB_HISTORY.STATUS holds the ordinal). */
public enum JobHistoryStatus {
	/**
	 * STATUS holds the ordinal. Append new statuses only at the end, and never reorder or remove
	 * one.
	 */
	IN_PROGRESS, SUCCESS, FAILURE, PARTIALLY_FAILED, STOPPED, MISFIRED, OTHER
}
