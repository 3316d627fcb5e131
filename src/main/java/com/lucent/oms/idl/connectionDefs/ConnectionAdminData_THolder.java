/*
 * Holder that carries one ConnectionAdminData_T through a call; value stays null until it is set.
 */
package com.lucent.oms.idl.connectionDefs;

public final class ConnectionAdminData_THolder {
	public ConnectionAdminData_T value;

	public ConnectionAdminData_THolder() {
	}

	public ConnectionAdminData_THolder(ConnectionAdminData_T initialValue) {
		value = initialValue;
	}
}
