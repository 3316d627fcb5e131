/*
 * Holder for one ConnectionCategory_T; the no-argument constructor leaves value null.
 */
package com.lucent.oms.idl.connectionDefs;

public final class ConnectionCategory_THolder {
	public ConnectionCategory_T value;

	public ConnectionCategory_THolder() {
	}

	public ConnectionCategory_THolder(ConnectionCategory_T initialValue) {
		value = initialValue;
	}
}
