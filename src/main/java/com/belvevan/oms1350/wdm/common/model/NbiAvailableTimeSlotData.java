/*
 * Holds, for one server id and int rate, the available time slots as a single String; until set,
 * these read 0, 0 and null.
 */
package com.belvevan.oms1350.wdm.common.model;

public class NbiAvailableTimeSlotData {
	private long serverId;
	private int lcRate;
	private String availableTimeSlot;

	public long getServerId() {
		return serverId;
	}

	public void setServerId(long serverId) {
		this.serverId = serverId;
	}

	public int getLcRate() {
		return lcRate;
	}

	public void setLcRate(int lcRate) {
		this.lcRate = lcRate;
	}

	public String getAvailableTimeSlot() {
		return availableTimeSlot;
	}

	public void setAvailableTimeSlot(String availableTimeSlot) {
		this.availableTimeSlot = availableTimeSlot;
	}
}
