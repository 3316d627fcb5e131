/*
 * Out-parameter box that holds a bare name/value array instead of a wrapper type. Value stays null
 * when the no-argument constructor is used.
 */
package com.lucent.oms.idl.tpDefs;

import com.lucent.oms.idl.globalDefs.NameAndValueString_T;

public final class ServerPropList_THolder {
	public NameAndValueString_T[] value;

	public ServerPropList_THolder() {
	}

	public ServerPropList_THolder(NameAndValueString_T[] initialValue) {
		value = initialValue;
	}
}
