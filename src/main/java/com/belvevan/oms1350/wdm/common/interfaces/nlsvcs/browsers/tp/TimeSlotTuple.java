/*
 * Carries one timeslot entry as plain data: a timeslot number, an odujNum string, and
 * availability, class name, id and key values that are written through setters and read only
 * through serialisation.
 */
package com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.tp;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
/**
 * With field visibility ANY, Jackson reads the private fields directly, so availability,
 * className, id and key reach JSON output even though no getter exposes them.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class TimeSlotTuple {

	public String odujNum;
	private int timeSlot;
	private String availability;
	private String className;
	private int id;
	private String key;

	public String getOdujNum() {
		return odujNum;
	}

	public int getTimeSlot() {
		return timeSlot;
	}

	public void setAvailability(String availability) {
		this.availability = availability;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setOdujNum(String odujNum) {
		this.odujNum = odujNum;
	}

	public void setTimeSlot(int timeSlot) {
		this.timeSlot = timeSlot;
	}
}
