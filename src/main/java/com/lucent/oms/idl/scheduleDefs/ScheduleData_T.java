/*
 * Four int schedule fields. The no-arg constructor leaves all of them 0, and the other constructor
 * sets them in declared order.
 */
package com.lucent.oms.idl.scheduleDefs;

public final class ScheduleData_T {

	public int startTime;
	public int duration;
	public int frequency;
	public int cycles;

	public ScheduleData_T() {
	}

	public ScheduleData_T(int startTime, int duration, int frequency, int cycles) {
		this.startTime = startTime;
		this.duration = duration;
		this.frequency = frequency;
		this.cycles = cycles;
	}
}
