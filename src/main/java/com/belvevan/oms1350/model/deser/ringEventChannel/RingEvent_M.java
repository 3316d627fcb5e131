/*
 * Holds one ring event as public mutable fields: an event type, the ring's id, name, alias, status
 * and type, the ids of the nodes in the ring, connection ids and nested connection events. Callers
 * can read and write each field directly or through its getter and setter, which touch the same
 * field. An instance is built either empty or from every value at once.
 */
package com.belvevan.oms1350.model.deser.ringEventChannel;

import com.nokia.nfmt.events.model.ConnectionEvent_M;

public class RingEvent_M {

	public String eventType;
	public long ringId;
	/**
	 * Name and alias are empty strings only after the no-arg constructor; the full constructor
	 * overwrites them with its arguments, so passing null leaves null.
	 */
	public String ringName = "";
	public String ringAlias = "";
	public String ringStatus;
	public String ringType;
	public long[] nodesInRing;
	/**
	 * Nothing here ties connIds to connEventList, so their lengths and order are never checked
	 * against each other.
	 */
	public long[] connIds;
	public ConnectionEvent_M[] connEventList;
	public String getEventType() {
		return eventType;
	}
	public void setEventType(String eventType) {
		this.eventType = eventType;
	}
	public long getRingId() {
		return ringId;
	}
	public void setRingId(long ringId) {
		this.ringId = ringId;
	}
	public String getRingName() {
		return ringName;
	}
	public void setRingName(String ringName) {
		this.ringName = ringName;
	}
	public String getRingAlias() {
		return ringAlias;
	}
	public void setRingAlias(String ringAlias) {
		this.ringAlias = ringAlias;
	}
	public String getRingStatus() {
		return ringStatus;
	}
	public void setRingStatus(String ringStatus) {
		this.ringStatus = ringStatus;
	}
	public String getRingType() {
		return ringType;
	}
	public void setRingType(String ringType) {
		this.ringType = ringType;
	}
	public long[] getNodesInRing() {
		return nodesInRing;
	}
	public void setNodesInRing(long[] nodesInRing) {
		this.nodesInRing = nodesInRing;
	}
	public long[] getConnIds() {
		return connIds;
	}
	public void setConnIds(long[] connIds) {
		this.connIds = connIds;
	}
	/**
	 * Returns the stored array itself, so a change to its elements also changes this event.
	 */
	public ConnectionEvent_M[] getConnEventList() {
		return connEventList;
	}
	public void setConnEventList(ConnectionEvent_M[] connEventList) {
		this.connEventList = connEventList;
	}
	
	public RingEvent_M(String eventType, long ringId, String ringName,
			String ringAlias, String ringStatus, String ringType,
			long[] nodesInRing, long[] connIds,
			ConnectionEvent_M[] connEventList) {
		super();
		this.eventType = eventType;
		this.ringId = ringId;
		this.ringName = ringName;
		this.ringAlias = ringAlias;
		this.ringStatus = ringStatus;
		this.ringType = ringType;
		this.nodesInRing = nodesInRing;
		this.connIds = connIds;
		this.connEventList = connEventList;
	}
	public RingEvent_M() {
		super();
	}
	
}
