package com.belvevan.oms1350.wdm.common.model;

import com.nokia.oms1350.otn.ason.nml.entities.enums.TransportNtwType;

public class AsonTrailInfo {
	private long asonTrailId;
	private int operationalState;
	/**
	 * isRerouted is an int flag, not a boolean.
	 */
	private int isRerouted;
	private String networkType;

	public long getAsonTrailId() {
		return asonTrailId;
	}

	public void setAsonTrailId(long asonTrailId) {
		this.asonTrailId = asonTrailId;
	}

	public int getOperationalState() {
		return operationalState;
	}

	public void setOperationalState(int operationalState) {
		this.operationalState = operationalState;
	}

	public int getIsRerouted() {
		return isRerouted;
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

	/**
	 * Sets the type from the database's transport network number, in the order of TransportNtwType
	 * (0 electric, 1 photonic); a number outside it is kept as its digits.
	 */
	public void setNetworkType(int transportNtw) {
		TransportNtwType[] types = TransportNtwType.values();
		// Strips the enum prefix, so every constant name must begin with TransportNtwType_. A
		// shorter name would make substring throw.
		this.networkType = transportNtw >= 0 && transportNtw < types.length
				? types[transportNtw].name().substring("TransportNtwType_".length())
				: String.valueOf(transportNtw);
	}
}
