/*
 * Plain mutable holder pairing a numeric tpId with a cardName string; both are stored and returned
 * unchanged, with no checks.
 */
package com.belvevan.oms1350.wdm.common.model;

public class TpCardNameInfo {
	private long tpId;
	private String cardName;

	public long getTpId() {
		return tpId;
	}

	public void setTpId(long tpId) {
		this.tpId = tpId;
	}

	public String getCardName() {
		return cardName;
	}

	public void setCardName(String cardName) {
		this.cardName = cardName;
	}
}
