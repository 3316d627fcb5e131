/*
 * Mutable holder pairing a tpId with two loopback strings; values are stored and returned exactly
 * as given.
 */
package com.belvevan.oms1350.wdm.common.model;

public class TpLoopbackInfo {
	private long tpId;
	private String loopbackType;
	/**
	 * Kept as a free string; no format is enforced or parsed here.
	 */
	private String loopbackSheduled;

	public long getTpId() {
		return tpId;
	}

	public void setTpId(long tpId) {
		this.tpId = tpId;
	}

	public String getLoopbackType() {
		return loopbackType;
	}

	public void setLoopbackType(String loopbackType) {
		this.loopbackType = loopbackType;
	}

	public String getLoopbackSheduled() {
		return loopbackSheduled;
	}

	public void setLoopbackSheduled(String loopbackSheduled) {
		this.loopbackSheduled = loopbackSheduled;
	}
}
