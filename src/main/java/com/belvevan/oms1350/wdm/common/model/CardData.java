/*
 * Holds one card's equipment id, its NE id, name and nprNeId, an ff3Mode string and a card
 * address, all as plain get/set pairs.
 */
package com.belvevan.oms1350.wdm.common.model;

public class CardData {
	private long equipId;
	private long neId;
	private String neName;
	/**
	 * nprNeId is a separate long from neId, and setting one does not change the other.
	 */
	private long nprNeId;
	private String ff3Mode;
	private String cardAddress;

	public long getEquipId() {
		return equipId;
	}

	public void setEquipId(long equipId) {
		this.equipId = equipId;
	}

	public long getNeId() {
		return neId;
	}

	public void setNeId(long neId) {
		this.neId = neId;
	}

	public String getNeName() {
		return neName;
	}

	public void setNeName(String neName) {
		this.neName = neName;
	}

	public long getNprNeId() {
		return nprNeId;
	}

	public void setNprNeId(long nprNeId) {
		this.nprNeId = nprNeId;
	}

	public String getFf3Mode() {
		return ff3Mode;
	}

	public void setFf3Mode(String ff3Mode) {
		this.ff3Mode = ff3Mode;
	}

	public String getCardAddress() {
		return cardAddress;
	}

	public void setCardAddress(String cardAddress) {
		this.cardAddress = cardAddress;
	}
}
