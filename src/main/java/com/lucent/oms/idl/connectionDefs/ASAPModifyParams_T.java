/*
 * Asks to set one connection's ASAP value, given as text, for the connection with the given long
 * id.
 */
package com.lucent.oms.idl.connectionDefs;

public final class ASAPModifyParams_T {

	public long connectionId;
	public String asapValue;

	public ASAPModifyParams_T() {
	}

	public ASAPModifyParams_T(long connectionId, String asapValue) {
		this.connectionId = connectionId;
		this.asapValue = asapValue;
	}
}
