package com.belvevan.oms.esm.cmd.defs;

/** The state of a service manager command or task. */
public enum State_T {
	/**
	 * These ordinals do not match JOB_LIST_DB_ENUMS.State_T, so values are never interchanged by
	 * ordinal.
	 */
	S_INPROGRESS, S_COMPLETED, S_SUCCESS, S_FAILED, S_TIMEOUT, S_ABORT
}
