/*
 * Operational state as an int code, LOS_Disabled 0 and LOS_Enabled 1; from_int maps a stored code
 * back to its constant through WdmEnum.
 */
package com.belvevan.oms1350.wdm.common.model.enums;

public enum Wdm_LcOperationalState implements WdmEnum {
	LOS_Disabled(0),
	LOS_Enabled(1);

	private final int value;

	Wdm_LcOperationalState(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}

	public static Wdm_LcOperationalState from_int(int value) {
		return WdmEnum.from_int(Wdm_LcOperationalState.class, value);
	}
}
