/*
 * Holds one managed-element event as four scalar values plus a string-to-string info map. Each
 * value is reachable both as a public field and through a getter/setter pair, and nothing is
 * validated or derived. The no-argument constructor leaves the strings and the map null and the id
 * zero.
 */
package com.belvevan.oms1350.model.deser.MEEventChannel;

import java.util.Map;

public class MEEvent_M {
	public String eventType;
	public String meEventType;
	public int id;
	public String meType;
	public Map<String, String> info;
	
	public MEEvent_M() {
		
	}

	public String getEventType() {
		return eventType;
	}

	public void setEventType(String eventType) {
		this.eventType = eventType;
	}

	public String getMeEventType() {
		return meEventType;
	}

	public void setMeEventType(String meEventType) {
		this.meEventType = meEventType;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getMeType() {
		return meType;
	}

	public void setMeType(String meType) {
		this.meType = meType;
	}

	public Map<String, String> getInfo() {
		return info;
	}

	public void setInfo(Map<String, String> info) {
		this.info = info;
	}

	/**
	 * Stores the map reference as passed without copying it, so later changes to the caller's map
	 * show through getInfo.
	 */
	public MEEvent_M(String eventType, String meEventType, int id, String meType,
			Map<String, String> info) {
		this.eventType = eventType;
		this.meEventType = meEventType;
		this.id = id;
		this.meType = meType;
		this.info = info;
	}

	
	
}
