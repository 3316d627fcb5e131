/*
 * Holder type of the getPortParamDataFromNe out argument; value stays null until something assigns
 * it.
 */
package com.lucent.oms.idl.tpDefs;

public final class PortParamData_THolder {
	public PortParamData_T value;

	public PortParamData_THolder() {
	}

	public PortParamData_THolder(PortParamData_T initialValue) {
		value = initialValue;
	}
}
