package com.nokia.oms1350.otn.ason.nml.entities;

public class ControlPlaneDomain {

	private String guiLabel;
	private Object id;
	private Object installedVersion;

	public String getGuiLabel() {
		return guiLabel;
	}

	public Object getId() {
		return id;
	}

	public Object getInstalledVersion() {
		return installedVersion;
	}
}
