/*
 * Holds one event as a mutable record: an event type, a state, an integer id, a ceType string and
 * a string-to-string map of extra details. The public fields and the getters and setters read and
 * write the same storage.
 */
package com.belvevan.oms1350.model.deser.CommsEventChannel;

import java.util.Map;

public class CommsEvent_M {
	public String eventType;
	public String commsState;
	public int id;
	public String ceType;
	/**
	 * Null unless set. The setter and the constructor keep the given map itself, not a copy, so
	 * later changes to that map show through getInfo.
	 */
	public Map<String, String> info;

	public CommsEvent_M() {
		super();
	}

	public String getEventType() {
		return this.eventType;
	}

	public void setEventType(String eventType) {
		this.eventType = eventType;
	}

	public String getCommsState() {
		return this.commsState;
	}

	public void setCommsState(String commsState) {
		this.commsState = commsState;
	}

	public int getId() {
		return this.id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCeType() {
		return this.ceType;
	}

	public void setCeType(String ceType) {
		this.ceType = ceType;
	}

	public Map<String, String> getInfo() {
		return this.info;
	}

	public void setInfo(Map<String, String> info) {
		this.info = info;
	}

	public CommsEvent_M(String eventType, String commsState, int id, String ceType, Map<String, String> info) {
		super();
		this.eventType = eventType;
		this.commsState = commsState;
		this.id = id;
		this.ceType = ceType;
		this.info = info;
	}
	
}
