/*
 * Wraps a single ConnectionGroupData reference, which stays null until the setter is called.
 */
package com.lucent.oms.xml.LayoutData;

public class GroupOrderData {

	private ConnectionGroupData _connectionGroupData;

	public ConnectionGroupData getConnectionGroupData() {
		return _connectionGroupData;
	}

	public void setConnectionGroupData(ConnectionGroupData connectionGroupData) {
		_connectionGroupData = connectionGroupData;
	}
}
