/*
 * Mutable box whose value field carries a NameAndValueString_T array, for example sncParameters or
 * getConnectionData's lists.
 */
package com.lucent.oms.idl.globalDefs;

public final class NVSList_THolder {
	public NameAndValueString_T[] value;

	public NVSList_THolder() {
	}

	public NVSList_THolder(NameAndValueString_T[] initialValue) {
		value = initialValue;
	}
}
