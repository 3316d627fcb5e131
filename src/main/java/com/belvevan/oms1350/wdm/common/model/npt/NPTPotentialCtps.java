package com.belvevan.oms1350.wdm.common.model.npt;

public class NPTPotentialCtps {
	private String cardName;
	private String tpId;
	private String tpNativeName;
	private String userLabel;
	private String layerRates;
	private String nprComponentNeId;
	private String tpType;

	public void setCardName(String cardName) {
		this.cardName = cardName;
	}

	public void setTpId(String tpId) {
		this.tpId = tpId;
	}

	public void setTpNativeName(String tpNativeName) {
		this.tpNativeName = tpNativeName;
	}

	public void setUserLabel(String userLabel) {
		this.userLabel = userLabel;
	}

	public void setLayerRates(String layerRates) {
		this.layerRates = layerRates;
	}

	public void setNprComponentNeId(String nprComponentNeId) {
		this.nprComponentNeId = nprComponentNeId;
	}

	public void setTpType(String tpType) {
		this.tpType = tpType;
	}
}
