/*
 * Mutable box whose public value field holds one ScheduleData_T.
 */
package com.lucent.oms.idl.scheduleDefs;

public final class ScheduleData_THolder {
	public ScheduleData_T value;

	public ScheduleData_THolder() {
	}

	public ScheduleData_THolder(ScheduleData_T initialValue) {
		value = initialValue;
	}
}
