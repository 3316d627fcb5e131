package com.belvevan.oms1350.wdm.common.model;

/**
 * A TP as the NBI reads it: its id, names, type, rates, PTP, NE, card and state.
 */
public class NbiTPData {

	private long tpId;
	private String tpName;
	private String tpDisplayLabel;
	private String nbInterfaceName;
	private int tpType;
	private int layerRate;
	private String effectiveRate;
	private long ptpId;
	private long neId;
	private String neName;
	private String cardName;
	private int tpState;

	public long getTpId() {
		return tpId;
	}

	public void setTpId(long tpId) {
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

	public int getTpType() {
		return tpType;
	}

	public void setTpType(int tpType) {
		this.tpType = tpType;
	}

	public int getLayerRate() {
		return layerRate;
	}

	public void setLayerRate(int layerRate) {
		this.layerRate = layerRate;
	}

	public String getEffectiveRate() {
		return effectiveRate;
	}

	public void setEffectiveRate(String effectiveRate) {
		this.effectiveRate = effectiveRate;
	}

	public long getPtpId() {
		return ptpId;
	}

	public void setPtpId(long ptpId) {
		this.ptpId = ptpId;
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

	public String getCardName() {
		return cardName;
	}

	public void setCardName(String cardName) {
		this.cardName = cardName;
	}

	public int getTpState() {
		return tpState;
	}

	public void setTpState(int tpState) {
		this.tpState = tpState;
	}
}
