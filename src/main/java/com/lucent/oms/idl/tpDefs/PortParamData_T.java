/*
 * Wraps one array of name/value port parameters; the array starts null.
 */
package com.lucent.oms.idl.tpDefs;

import com.lucent.oms.idl.globalDefs.NameAndValueString_T;

public final class PortParamData_T {

	public NameAndValueString_T[] portParams;
}
