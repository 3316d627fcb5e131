package com.belvevan.oms1350.wdm.common.model.npt;

public class CapacityObject {
	private long serverId;
	private String serverUserLabel;
	private String serverBitRateCapacity;
	private String lcRate;
	private int totalNum;
	private int available;
	private int usedOrUnavailable;
	private int otuPosition;

	public void setServerId(long serverId) {
		this.serverId = serverId;
	}

	public void setServerUserLabel(String serverUserLabel) {
		this.serverUserLabel = serverUserLabel;
	}

	public void setServerBitRateCapacity(String serverBitRateCapacity) {
		this.serverBitRateCapacity = serverBitRateCapacity;
	}

	public void setLcRate(String lcRate) {
		this.lcRate = lcRate;
	}

	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
	}

	public void setAvailable(int available) {
		this.available = available;
	}

	public void setUsedOrUnavailable(int usedOrUnavailable) {
		this.usedOrUnavailable = usedOrUnavailable;
	}

	public void setOtuPosition(int otuPosition) {
		this.otuPosition = otuPosition;
	}
}
