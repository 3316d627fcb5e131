/*
 * Holder whose value array receives the TCM TP list from the two TP list calls of the connection
 * browser.
 */
package com.lucent.oms.idl.connectionBrowser;

public final class TCMTPInfoList_THolder {
	public com.lucent.oms.idl.tcmDefs.TCMTPInfo_T[] value;

	public TCMTPInfoList_THolder() {
	}

	public TCMTPInfoList_THolder(com.lucent.oms.idl.tcmDefs.TCMTPInfo_T[] initialValue) {
		value = initialValue;
	}
}
