/*
 * Mutable holder for one tpId's availabilityState, effectiveRate string and tpComponentRate. Each
 * getter returns what its setter last stored, and unset fields keep the Java defaults (0 or null).
 */
package com.belvevan.oms1350.wdm.common.model;

public class TpComponentInfo {
	private long tpId;
	private int availabilityState;
	private String effectiveRate;
	/**
	 * Held as a short, so a caller with an int value must cast, and anything outside -32768..32767
	 * wraps.
	 */
	private short tpComponentRate;

	public long getTpId() {
		return tpId;
	}

	public void setTpId(long tpId) {
		this.tpId = tpId;
	}

	public int getAvailabilityState() {
		return availabilityState;
	}

	public void setAvailabilityState(int availabilityState) {
		this.availabilityState = availabilityState;
	}

	public String getEffectiveRate() {
		return effectiveRate;
	}

	public void setEffectiveRate(String effectiveRate) {
		this.effectiveRate = effectiveRate;
	}

	public short getTpComponentRate() {
		return tpComponentRate;
	}

	public void setTpComponentRate(short tpComponentRate) {
		this.tpComponentRate = tpComponentRate;
	}
}
