/*
 * Holds one potential CTP entry as seven text attributes, each with a plain getter and setter; no
 * value is checked or derived, and unset fields read as null.
 */
package com.belvevan.oms1350.wdm.common.model.npt;

public class NPTPotentialCtps {
	private String cardName;
	private String tpId;
	private String tpNativeName;
	private String userLabel;
	/**
	 * layerRates is a single string even though its name is plural, so any split into separate
	 * rates happens in the caller.
	 */
	private String layerRates;
	private String nprComponentNeId;
	private String tpType;

	public String getCardName() {
		return cardName;
	}

	public void setCardName(String cardName) {
		this.cardName = cardName;
	}

	public String getTpId() {
		return tpId;
	}

	public void setTpId(String tpId) {
		this.tpId = tpId;
	}

	public String getTpNativeName() {
		return tpNativeName;
	}

	public void setTpNativeName(String tpNativeName) {
		this.tpNativeName = tpNativeName;
	}

	public String getUserLabel() {
		return userLabel;
	}

	public void setUserLabel(String userLabel) {
		this.userLabel = userLabel;
	}

	public String getLayerRates() {
		return layerRates;
	}

	public void setLayerRates(String layerRates) {
		this.layerRates = layerRates;
	}

	public String getNprComponentNeId() {
		return nprComponentNeId;
	}

	public void setNprComponentNeId(String nprComponentNeId) {
		this.nprComponentNeId = nprComponentNeId;
	}

	public String getTpType() {
		return tpType;
	}

	public void setTpType(String tpType) {
		this.tpType = tpType;
	}
}
