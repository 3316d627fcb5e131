/*
 * Holder for an MspApsSwitch_T, so value is either null or MAS_NA.
 */
package com.lucent.oms.idl.connectionDefs;

public final class MspApsSwitch_THolder {
	public MspApsSwitch_T value;

	public MspApsSwitch_THolder() {
	}

	public MspApsSwitch_THolder(MspApsSwitch_T initialValue) {
		value = initialValue;
	}
}
