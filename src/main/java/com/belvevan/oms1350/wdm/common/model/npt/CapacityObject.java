/*
 * Holds capacity figures for one server: its id and label, two rate texts, three counts and a
 * position, all as plain fields with get/set pairs and no checks.
 */
package com.belvevan.oms1350.wdm.common.model.npt;

public class CapacityObject {
	private long serverId;
	private String serverUserLabel;
	/**
	 * Both rates are kept as text; nothing here parses them.
	 */
	private String serverBitRateCapacity;
	private String lcRate;
	/**
	 * The three counts are set one at a time and never checked against each other. totalNum equals
	 * available plus usedOrUnavailable only if the caller keeps it so, for example 8 = 5 + 3. A
	 * fresh object reports 0 for each count.
	 */
	private int totalNum;
	private int available;
	private int usedOrUnavailable;
	private int otuPosition;

	public long getServerId() {
		return serverId;
	}

	public void setServerId(long serverId) {
		this.serverId = serverId;
	}

	public String getServerUserLabel() {
		return serverUserLabel;
	}

	public void setServerUserLabel(String serverUserLabel) {
		this.serverUserLabel = serverUserLabel;
	}

	public String getServerBitRateCapacity() {
		return serverBitRateCapacity;
	}

	public void setServerBitRateCapacity(String serverBitRateCapacity) {
		this.serverBitRateCapacity = serverBitRateCapacity;
	}

	public String getLcRate() {
		return lcRate;
	}

	public void setLcRate(String lcRate) {
		this.lcRate = lcRate;
	}

	public int getTotalNum() {
		return totalNum;
	}

	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
	}

	public int getAvailable() {
		return available;
	}

	public void setAvailable(int available) {
		this.available = available;
	}

	public int getUsedOrUnavailable() {
		return usedOrUnavailable;
	}

	public void setUsedOrUnavailable(int usedOrUnavailable) {
		this.usedOrUnavailable = usedOrUnavailable;
	}

	public int getOtuPosition() {
		return otuPosition;
	}

	public void setOtuPosition(int otuPosition) {
		this.otuPosition = otuPosition;
	}
}
