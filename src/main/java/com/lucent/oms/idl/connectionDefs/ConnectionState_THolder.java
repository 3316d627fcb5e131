/*
 * Holder that carries one ConnectionState_T through a call; value is null until it is set.
 */
package com.lucent.oms.idl.connectionDefs;

public final class ConnectionState_THolder {
	public ConnectionState_T value;

	public ConnectionState_THolder() {
	}

	public ConnectionState_THolder(ConnectionState_T initialValue) {
		value = initialValue;
	}
}
