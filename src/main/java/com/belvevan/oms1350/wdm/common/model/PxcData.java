/*
 * Holds one record of ids, labels, rates and card names, each reached through its own getter and
 * setter, with no logic between fields.
 */
package com.belvevan.oms1350.wdm.common.model;

public class PxcData {
	/**
	 * pxcId, tpPrimaryRate and equipId are Long wrappers, but their setters take long. Their
	 * getters therefore return null until set, and once set they can't be put back to null.
	 * Unboxing an unset one into long throws NullPointerException. tpId is a plain long and reads
	 * 0 until set.
	 */
	private Long pxcId;
	private long tpId;
	private String tpDisplayLabel;
	private String tpNativeName;
	private Long tpPrimaryRate;
	private String tpEffectiveRate;
	private String cardName;
	private Long equipId;
	private String physicalCardName;

	public Long getPxcId() {
		return pxcId;
	}

	public void setPxcId(long pxcId) {
		this.pxcId = pxcId;
	}

	public long getTpId() {
		return tpId;
	}

	public void setTpId(long tpId) {
		this.tpId = tpId;
	}

	public String getTpDisplayLabel() {
		return tpDisplayLabel;
	}

	public void setTpDisplayLabel(String tpDisplayLabel) {
		this.tpDisplayLabel = tpDisplayLabel;
	}

	public String getTpNativeName() {
		return tpNativeName;
	}

	public void setTpNativeName(String tpNativeName) {
		this.tpNativeName = tpNativeName;
	}

	public Long getTpPrimaryRate() {
		return tpPrimaryRate;
	}

	public void settpPrimaryRate(long tpPrimaryRate) {
		this.tpPrimaryRate = tpPrimaryRate;
	}

	public String getTpEffectiveRate() {
		return tpEffectiveRate;
	}

	public void setTpEffectiveRate(String tpEffectiveRate) {
		this.tpEffectiveRate = tpEffectiveRate;
	}

	public String getCardName() {
		return cardName;
	}

	public void setCardName(String cardName) {
		this.cardName = cardName;
	}

	public Long getEquipId() {
		return equipId;
	}

	public void setEquipId(long equipId) {
		this.equipId = equipId;
	}

	public String getPhysicalCardName() {
		return physicalCardName;
	}

	public void setPhysicalCardName(String physicalCardName) {
		this.physicalCardName = physicalCardName;
	}
}
