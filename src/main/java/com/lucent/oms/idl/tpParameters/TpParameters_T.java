/*
 * Record of one named TP parameter at a short layer rate, holding a user value and a network value
 * side by side.
 */
package com.lucent.oms.idl.tpParameters;

public final class TpParameters_T {

	public short layerRate;
	public String paramName;
	public String userValue;
	public String networkValue;

	public TpParameters_T() {
	}

	/**
	 * Assigns all four fields as passed, with no checks.
	 */
	public TpParameters_T(short layerRate, String paramName, String userValue, String networkValue) {
		this.layerRate = layerRate;
		this.paramName = paramName;
		this.userValue = userValue;
		this.networkValue = networkValue;
	}
}
