package com.belvevan.oms1350.wdm.common.model;

public class TpAsapProfileInfo {
	private long tpId;
	private String asapType;

	public void setTpId(long tpId) {
		this.tpId = tpId;
	}

	public void setAsapType(String asapType) {
		this.asapType = asapType;
	}
}
