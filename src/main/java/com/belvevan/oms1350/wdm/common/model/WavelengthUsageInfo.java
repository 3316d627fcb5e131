/*
 * Holds three strings about a connection: its category, plus the id and name of the connection in
 * use. All three are stored and returned unchanged.
 */
package com.belvevan.oms1350.wdm.common.model;

public class WavelengthUsageInfo {
	private String connectionCategory;
	/**
	 * The id is kept as a String rather than a number, so callers compare it as text.
	 */
	private String inUseConnectionId;
	private String inUseConnectionName;

	public String getConnectionCategory() {
		return connectionCategory;
	}

	public void setConnectionCategory(String connectionCategory) {
		this.connectionCategory = connectionCategory;
	}

	public String getInUseConnectionId() {
		return inUseConnectionId;
	}

	public void setInUseConnectionId(String inUseConnectionId) {
		this.inUseConnectionId = inUseConnectionId;
	}

	public String getInUseConnectionName() {
		return inUseConnectionName;
	}

	public void setInUseConnectionName(String inUseConnectionName) {
		this.inUseConnectionName = inUseConnectionName;
	}
}
