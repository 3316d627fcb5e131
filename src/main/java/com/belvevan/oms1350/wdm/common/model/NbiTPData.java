/*
 * Plain bean filled through setters and read through getters, with no logic between them;
 * NbiPortData extends it and adds nothing. Every numeric field is a wrapper, Long or Integer, so
 * each starts null and stays null until set, which keeps an absent value apart from 0. Unboxing a
 * getter result into a primitive, as in long id = getTpId(), throws NullPointerException while the
 * field is unset.
 */
package com.belvevan.oms1350.wdm.common.model;

/**
 * A TP as the NBI reads it: its id, names, type, rates, PTP, NE, card and state.
 */
public class NbiTPData {

	/**
	 * tpId, ptpId and neId are separate Long fields; setting one never fills the others.
	 */
	private Long tpId;
	private String tpName;
	private String tpDisplayLabel;
	private String nbInterfaceName;
	/**
	 * Integer codes: compare them with equals after a null check, since == between two Integer
	 * objects compares references outside the small cached range.
	 */
	private Integer tpType;
	private Integer layerRate;
	private String effectiveRate;
	private Long ptpId;
	private Long neId;
	private String neName;
	private String cardName;
	private Integer tpState;

	public Long getTpId() {
		return tpId;
	}

	public void setTpId(Long tpId) {
		this.tpId = tpId;
	}

	public String getTpName() {
		return tpName;
	}

	public void setTpName(String tpName) {
		this.tpName = tpName;
	}

	public String getTpDisplayLabel() {
		return tpDisplayLabel;
	}

	public void setTpDisplayLabel(String tpDisplayLabel) {
		this.tpDisplayLabel = tpDisplayLabel;
	}

	public String getNbInterfaceName() {
		return nbInterfaceName;
	}

	public void setNbInterfaceName(String nbInterfaceName) {
		this.nbInterfaceName = nbInterfaceName;
	}

	public Integer getTpType() {
		return tpType;
	}

	public void setTpType(Integer tpType) {
		this.tpType = tpType;
	}

	public Integer getLayerRate() {
		return layerRate;
	}

	public void setLayerRate(Integer layerRate) {
		this.layerRate = layerRate;
	}

	public String getEffectiveRate() {
		return effectiveRate;
	}

	public void setEffectiveRate(String effectiveRate) {
		this.effectiveRate = effectiveRate;
	}

	public Long getPtpId() {
		return ptpId;
	}

	public void setPtpId(Long ptpId) {
		this.ptpId = ptpId;
	}

	public Long getNeId() {
		return neId;
	}

	public void setNeId(Long neId) {
		this.neId = neId;
	}

	public String getNeName() {
		return neName;
	}

	public void setNeName(String neName) {
		this.neName = neName;
	}

	public String getCardName() {
		return cardName;
	}

	public void setCardName(String cardName) {
		this.cardName = cardName;
	}

	public Integer getTpState() {
		return tpState;
	}

	public void setTpState(Integer tpState) {
		this.tpState = tpState;
	}
}
