/*
 * Mutable box whose public value field carries a RevertiveMode_T back from getConnectionData.
 */
package com.lucent.oms.idl.connectionDefs;

public final class RevertiveMode_THolder {
	public RevertiveMode_T value;

	public RevertiveMode_THolder() {
	}

	public RevertiveMode_THolder(RevertiveMode_T initialValue) {
		value = initialValue;
	}
}
