/*
 * Holds seven Strings with get/set pairs and no checks: a card type, an NE name and id, a TP name,
 * id and type, and layer rates.
 */
package com.belvevan.oms1350.wdm.common.model.npt;

public class NPTCepEligibleLayers {
	private String cardType;
	private String neName;
	private String tpName;
	private String nprNeId;
	/**
	 * Ids are held as Strings, so there is no numeric range check and ids compare with equals, not
	 * ==.
	 */
	private String tpId;
	/**
	 * All rates sit in one String; nothing here splits or parses it.
	 */
	private String layerRates;
	private String tpType;

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public String getNeName() {
		return neName;
	}

	public void setNeName(String neName) {
		this.neName = neName;
	}

	public String getTpName() {
		return tpName;
	}

	public void setTpName(String tpName) {
		this.tpName = tpName;
	}

	public String getNprNeId() {
		return nprNeId;
	}

	public void setNprNeId(String nprNeId) {
		this.nprNeId = nprNeId;
	}

	public String getTpId() {
		return tpId;
	}

	public void setTpId(String tpId) {
		this.tpId = tpId;
	}

	public String getLayerRates() {
		return layerRates;
	}

	public void setLayerRates(String layerRates) {
		this.layerRates = layerRates;
	}

	public String getTpType() {
		return tpType;
	}

	public void setTpType(String tpType) {
		this.tpType = tpType;
	}
}
