package com.belvevan.oms1350.wdm.common.model;

public class BaudRates {
	private String guiLabel;
	private String id;

	public void setGuiLabel(String guiLabel) {
		this.guiLabel = guiLabel;
	}

	public void setId(String id) {
		this.id = id;
	}
}
