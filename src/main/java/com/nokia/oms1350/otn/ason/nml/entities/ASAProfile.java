package com.nokia.oms1350.otn.ason.nml.entities;

public class ASAProfile {

	private String guiLabel;
	private Integer id;

	public String getGuiLabel() {
		return guiLabel;
	}

	public Integer getId() {
		return id;
	}

	public void setGuiLabel(String guiLabel) {
		this.guiLabel = guiLabel;
	}
}
