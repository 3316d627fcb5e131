package com.nokia.oms1350.otn.ason.nml.entities;

public class AsonPrt {

	private String cardType;
	private String displayLabel;
	private String guiLabel;
	private Object id;
	private String pluggableModuleType;
	private String pluggableSubType;
	private Object portRole;

	public String getCardType() {
		return cardType;
	}

	public String getDisplayLabel() {
		return displayLabel;
	}

	public String getGuiLabel() {
		return guiLabel;
	}

	public Object getId() {
		return id;
	}

	public String getPluggableModuleType() {
		return pluggableModuleType;
	}

	public String getPluggableSubType() {
		return pluggableSubType;
	}

	public Object getPortRole() {
		return portRole;
	}
}
