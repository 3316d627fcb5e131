/*
 * States LCS_NA through LCS_RSVD_FOR_NETWORK are coded 0 to 4 in declaration order; from_int maps
 * a stored code back to its constant through WdmEnum.
 */
package com.belvevan.oms1350.wdm.common.model.enums;

public enum Wdm_LinkConnectionState implements WdmEnum {
	LCS_NA(0),
	LCS_INVALID_CENTER_FREQ(1),
	LCS_IN_EFFECT(2),
	LCS_RSVD_FOR_ASON(3),
	LCS_RSVD_FOR_NETWORK(4);

	private final int value;

	Wdm_LinkConnectionState(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}

	public static Wdm_LinkConnectionState from_int(int value) {
		return WdmEnum.from_int(Wdm_LinkConnectionState.class, value);
	}
}
