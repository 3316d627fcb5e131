/*
 * A record of one ODUk LC: a time-slot string, server and connection ids, a unit number, a rate
 * and an id, plus optional end NE and TP ids.
 */
package com.belvevan.oms1350.wdm.common.model;

public class ODUkLcInfo {
	private String timeSlot;
	public long serverId;
	public long connectionId;
	public int unitNum;
	public int lcRate;
	public long lccid;
	/**
	 * These are boxed Longs, so the four end ids can be null, and unlike the other fields they
	 * have no accessors.
	 */
	public Long srcNeid;
	public Long sinkNeid;
	public Long srcTpid;
	public Long sinkTpid;

	public String getTimeSlot() {
		return timeSlot;
	}

	public void setTimeSlot(String timeSlot) {
		this.timeSlot = timeSlot;
	}

	public long getServerId() {
		return serverId;
	}

	public void setServerId(long serverId) {
		this.serverId = serverId;
	}

	public long getConnectionId() {
		return connectionId;
	}

	public void setConnectionId(long connectionId) {
		this.connectionId = connectionId;
	}

	public int getUnitNum() {
		return unitNum;
	}

	public void setUnitNum(int unitNum) {
		this.unitNum = unitNum;
	}

	public int getLcRate() {
		return lcRate;
	}

	public void setLcRate(int lcRate) {
		this.lcRate = lcRate;
	}

	public long getLccid() {
		return lccid;
	}

	public void setLccid(long lccid) {
		this.lccid = lccid;
	}
}
