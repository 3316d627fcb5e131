package com.belvevan.oms1350.scheduler.entity;

/** The state of a scheduled job (JOB_DETAILS.STATE holds the ordinal). */
public enum JobDetailState {
	/**
	 * STATE holds the ordinal. Add new states only at the end, and never reorder or remove one.
	 */
	SCHEDULED, INPROGRESS, COMPLETE, FAILED, MISFIRED
}
