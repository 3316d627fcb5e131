package com.belvevan.oms1350.wdm.common.model;

public class PackTypesDetailedData {
	private String cardName;
	private long neId;
	private String neName;
	private String inputConneRate;
	private String model;

	public String getCardName() {
		return cardName;
	}

	public long getNeId() {
		return neId;
	}

	public String getNeName() {
		return neName;
	}

	public String getInputConneRate() {
		return inputConneRate;
	}

	public String getModel() {
		return model;
	}
}
