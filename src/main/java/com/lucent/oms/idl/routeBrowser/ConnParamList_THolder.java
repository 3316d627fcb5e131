/*
 * Mutable box that carries the ConnParam_T array back from getConnectionData.
 */
package com.lucent.oms.idl.routeBrowser;

public final class ConnParamList_THolder {
	public ConnParam_T[] value;

	public ConnParamList_THolder() {
	}

	public ConnParamList_THolder(ConnParam_T[] initialValue) {
		value = initialValue;
	}
}
