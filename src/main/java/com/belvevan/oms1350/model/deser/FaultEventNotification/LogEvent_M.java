/*
 * Pairs one AlarmEvent_M with an int element clear time; the no-arg constructor leaves alarm null
 * and the time 0 until they are set.
 */
package com.belvevan.oms1350.model.deser.FaultEventNotification;

public class LogEvent_M {
	public AlarmEvent_M alarm;
	public int elementClearTime;

	public LogEvent_M() {
	}

	public AlarmEvent_M getAlarm() {
		return alarm;
	}

	public void setAlarm(AlarmEvent_M alarm) {
		this.alarm = alarm;
	}

	public int getElementClearTime() {
		return elementClearTime;
	}

	public void setElementClearTime(int elementClearTime) {
		this.elementClearTime = elementClearTime;
	}

	/**
	 * Stores the alarm reference as passed, without copying it.
	 */
	public LogEvent_M(AlarmEvent_M alarm, int elementClearTime) {
		super();
		this.alarm = alarm;
		this.elementClearTime = elementClearTime;
	}
}
