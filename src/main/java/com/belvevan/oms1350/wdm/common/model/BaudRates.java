/*
 * Pairs a baud-rate id string with its GUI label.
 */
package com.belvevan.oms1350.wdm.common.model;

public class BaudRates {
	private String guiLabel;
	private String id;

	public String getGuiLabel() {
		return guiLabel;
	}

	public void setGuiLabel(String guiLabel) {
		this.guiLabel = guiLabel;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
