/*
 * Holds one tip: its id, the application name, a default flag and two text values; setters fill
 * every field, and getTipId reads the id back.
 */
package com.nokia.nfmt.model;

public class TipObject {
	private int tipId;
	private String appName;
	private boolean isDefault;
	private String tip;
	private String tipString;

	public int getTipId() {
		return tipId;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	/**
	 * Named setIsDefault, keeping the is prefix of the isDefault field.
	 */
	public void setIsDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}

	public void setTip(String tip) {
		this.tip = tip;
	}

	public void setTipId(int tipId) {
		this.tipId = tipId;
	}

	public void setTipString(String tipString) {
		this.tipString = tipString;
	}
}
