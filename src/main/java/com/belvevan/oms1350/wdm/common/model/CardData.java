package com.belvevan.oms1350.wdm.common.model;

public class CardData {
	private long equipId;
	private long neId;
	private String neName;
	private long nprNeId;
	private String ff3Mode;
	private String cardAddress;

	public long getEquipId() {
		return equipId;
	}

	public long getNeId() {
		return neId;
	}

	public String getNeName() {
		return neName;
	}

	public long getNprNeId() {
		return nprNeId;
	}

	public String getFf3Mode() {
		return ff3Mode;
	}

	public String getCardAddress() {
		return cardAddress;
	}
}
