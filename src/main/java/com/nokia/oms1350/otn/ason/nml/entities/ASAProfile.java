package com.nokia.oms1350.otn.ason.nml.entities;

public class ASAProfile {

	private Object guiLabel;
	private Object id;

	public Object getGuiLabel() {
		return guiLabel;
	}

	public Object getId() {
		return id;
	}

	public void setGuiLabel(Object guiLabel) {
		this.guiLabel = guiLabel;
	}
}
