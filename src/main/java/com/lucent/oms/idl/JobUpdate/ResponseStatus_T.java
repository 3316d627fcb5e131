/*
 * Gives the job response status as its ordinal: COMPLETED 0, FAILED 1, IN_PROGRESS 2.
 */
package com.lucent.oms.idl.JobUpdate;

public enum ResponseStatus_T {
	COMPLETED, FAILED, IN_PROGRESS;

	public int value() {
		return ordinal();
	}
}
