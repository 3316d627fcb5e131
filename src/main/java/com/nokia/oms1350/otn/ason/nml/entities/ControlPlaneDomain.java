package com.nokia.oms1350.otn.ason.nml.entities;

public class ControlPlaneDomain {

	private String guiLabel;
	private Object id;
	private String installedVersion;
	private String version;

	public String getGuiLabel() {
		return guiLabel;
	}

	public Object getId() {
		return id;
	}

	public String getInstalledVersion() {
		return installedVersion;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
