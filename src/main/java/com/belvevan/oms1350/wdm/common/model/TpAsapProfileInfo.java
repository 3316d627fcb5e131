/*
 * Plain mutable holder pairing a numeric tpId with an asapType string; setters store values as
 * given, with no checks.
 */
package com.belvevan.oms1350.wdm.common.model;

public class TpAsapProfileInfo {
	private long tpId;
	private String asapType;

	public long getTpId() {
		return tpId;
	}

	public void setTpId(long tpId) {
		this.tpId = tpId;
	}

	public String getAsapType() {
		return asapType;
	}

	public void setAsapType(String asapType) {
		this.asapType = asapType;
	}
}
