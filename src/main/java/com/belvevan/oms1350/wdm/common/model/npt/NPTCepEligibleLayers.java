package com.belvevan.oms1350.wdm.common.model.npt;

public class NPTCepEligibleLayers {
	private String cardType;
	private String neName;
	private String tpName;
	private String nprNeId;
	private String tpId;
	private String layerRates;
	private String tpType;

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public void setNeName(String neName) {
		this.neName = neName;
	}

	public void setTpName(String tpName) {
		this.tpName = tpName;
	}

	public void setNprNeId(String nprNeId) {
		this.nprNeId = nprNeId;
	}

	public void setTpId(String tpId) {
		this.tpId = tpId;
	}

	public void setLayerRates(String layerRates) {
		this.layerRates = layerRates;
	}

	public void setTpType(String tpType) {
		this.tpType = tpType;
	}
}
