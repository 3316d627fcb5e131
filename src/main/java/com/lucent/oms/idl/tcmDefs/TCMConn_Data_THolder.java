/*
 * Mutable box whose value a call can set as an out parameter; value starts null unless passed to
 * the constructor.
 */
package com.lucent.oms.idl.tcmDefs;

public final class TCMConn_Data_THolder {
	public TCMConn_Data_T value;

	public TCMConn_Data_THolder() {
	}

	public TCMConn_Data_THolder(TCMConn_Data_T initialValue) {
		value = initialValue;
	}
}
