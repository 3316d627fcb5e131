package com.belvevan.oms1350.wdm.common.model;

public class WavelengthUsageInfo {
	private String connectionCategory;
	private String inUseConnectionId;
	private String inUseConnectionName;

	public void setConnectionCategory(String connectionCategory) {
		this.connectionCategory = connectionCategory;
	}

	public void setInUseConnectionId(String inUseConnectionId) {
		this.inUseConnectionId = inUseConnectionId;
	}

	public void setInUseConnectionName(String inUseConnectionName) {
		this.inUseConnectionName = inUseConnectionName;
	}
}
