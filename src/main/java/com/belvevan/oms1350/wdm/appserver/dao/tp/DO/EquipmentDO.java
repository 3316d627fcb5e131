/*
 * Holds one equipment record as plain mutable state: a network element id, an equipment id, two
 * name strings and an integer type code. Each field has a matching getter and setter with no
 * checks, so nulls and any numeric value are stored as given.
 */
package com.belvevan.oms1350.wdm.appserver.dao.tp.DO;

public class EquipmentDO {
	private long neId;
	private long equipId;
	private String nativename; 
	private String cardName;
	private int equipType;
	 
	public long getNeId() {
		return neId;
	}
	public void setNeId(long neId) {
		this.neId = neId;
	}
	public long getEquipId() {
		return equipId;
	}
	
	public void setEquipId(long equipId) {
		this.equipId = equipId;
	}
	public String getNativename() {
		return nativename;
	}
	public void setNativename(String nativename) {
		this.nativename = nativename;
	}
	public String getCardName() {
		return cardName;
	}
	public void setCardName(String cardName) {
		this.cardName = cardName;
	}
	public int getEquipType() {
		return equipType;
	}
	public void setEquipType(int equipType) {
		this.equipType = equipType;
	}
	/**
	 * Null name strings appear as the text null, because string concatenation prints them that
	 * way.
	 */
	@Override
	public String toString() {
		return "EquipmentDO [neId=" + neId + ", equipId=" + equipId
				+ ", nativename=" + nativename + ", cardName=" + cardName
				+ ", equipType=" + equipType + "]";
	}
	 
}
