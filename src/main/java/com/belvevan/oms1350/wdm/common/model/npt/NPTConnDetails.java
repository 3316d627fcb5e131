/*
 * Wraps a single connection name with a get/set pair; it reads null until set.
 */
package com.belvevan.oms1350.wdm.common.model.npt;

public class NPTConnDetails {
	private String connectionName;

	public String getConnectionName() {
		return connectionName;
	}

	public void setConnectionName(String connectionName) {
		this.connectionName = connectionName;
	}
}
