package com.belvevan.oms1350.wdm.common.model;

public class AsonTrailInfo {
	private long asonTrailId;
	private int operationalState;
	private int isRerouted;
	private String networkType;

	public long getAsonTrailId() {
		return asonTrailId;
	}

	public void setAsonTrailId(long asonTrailId) {
		this.asonTrailId = asonTrailId;
	}

	public void setOperationalState(int operationalState) {
		this.operationalState = operationalState;
	}

	public void setIsRerouted(int isRerouted) {
		this.isRerouted = isRerouted;
	}

	public String getNetworkType() {
		return networkType;
	}

	public void setNetworkType(String networkType) {
		this.networkType = networkType;
	}
}
