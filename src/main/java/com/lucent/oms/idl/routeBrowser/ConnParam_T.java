/*
 * A name paired with its own name/value string array.
 */
package com.lucent.oms.idl.routeBrowser;

import com.lucent.oms.idl.globalDefs.NameAndValueString_T;

public final class ConnParam_T {

	public String name;
	public NameAndValueString_T[] value;
}
