/*
 * Holder that carries one ConnectionData_T through a call; value is null until it is set.
 */
package com.lucent.oms.idl.connectionDefs;

public final class ConnectionData_THolder {
	public ConnectionData_T value;

	public ConnectionData_THolder() {
	}

	public ConnectionData_THolder(ConnectionData_T initialValue) {
		value = initialValue;
	}
}
