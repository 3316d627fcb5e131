/*
 * Carries the fields every event type shares: id, priority, state, type, two int timestamps,
 * severity and an EventSource_M naming where the event came from. Two long first-detected times
 * sit beside them, and their getters carry Jackson's @JsonIgnore, so Jackson leaves them out when
 * writing JSON. AlarmEvent_M and TCAEvent_M each hold one instance as commonData.
 */
package com.belvevan.oms1350.model.deser.FaultEventNotification;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class CommonEventDetails_M {

	public int eventId;
	public short priority;
	public String eventState;
	public String eventType;
	/**
	 * managerTime and elementTime are 32-bit ints, unlike the long first-detected times, and they
	 * default to 0.
	 */
	public int managerTime;
	public int elementTime;
	public EventSource_M eventSource;
	public String severity;
	
	/**
	 * Both first-detected times start at -1, and the eight-argument constructor does not touch
	 * them, so -1 remains unless a setter assigns another value.
	 */
	public long neFirstDetectedTime = -1;
	public long nmsFirstDetectedTime = -1;

	public CommonEventDetails_M() {
	}

	public int getEventId() {
		return eventId;
	}

	public void setEventId(int eventId) {
		this.eventId = eventId;
	}

	public short getPriority() {
		return priority;
	}

	public void setPriority(short priority) {
		this.priority = priority;
	}

	public String getEventState() {
		return eventState;
	}

	public void setEventState(String eventState) {
		this.eventState = eventState;
	}

	public String getEventType() {
		return eventType;
	}

	public void setEventType(String eventType) {
		this.eventType = eventType;
	}

	public int getManagerTime() {
		return managerTime;
	}

	public void setManagerTime(int managerTime) {
		this.managerTime = managerTime;
	}

	public int getElementTime() {
		return elementTime;
	}

	public void setElementTime(int elementTime) {
		this.elementTime = elementTime;
	}

	public EventSource_M getEventSource() {
		return eventSource;
	}

	public void setEventSource(EventSource_M eventSource) {
		this.eventSource = eventSource;
	}

	public String getSeverity() {
		return severity;
	}

	public void setSeverity(String severity) {
		this.severity = severity;
	}

	
	// Ignore it for serialization
	@JsonIgnore
	public long getNeFirstDetectedTime() {
		return neFirstDetectedTime;
	}

	public void setNeFirstDetectedTime(long neFirstDetectedTime) {
		this.neFirstDetectedTime = neFirstDetectedTime;
	}

	@JsonIgnore
	public long getNmsFirstDetectedTime() {
		return nmsFirstDetectedTime;
	}

	public void setNmsFirstDetectedTime(long nmsFirstDetectedTime) {
		this.nmsFirstDetectedTime = nmsFirstDetectedTime;
	}

	/**
	 * Sets every field except the two first-detected times, which keep their -1 initial value.
	 */
	public CommonEventDetails_M(int eventId, short priority, String eventState, String eventType, int managerTime,
			int elementTime, EventSource_M eventSource, String severity) {
		super();
		this.eventId = eventId;
		this.priority = priority;
		this.eventState = eventState;
		this.eventType = eventType;
		this.managerTime = managerTime;
		this.elementTime = elementTime;
		this.eventSource = eventSource;
		this.severity = severity;
	}
}
