/*
 * Link display states coded DLS_PROTECTED 0, DLS_UNKNOWN 1, DLS_UNPROTECTED 2 and DLS_WORKING 3;
 * from_int maps a stored code back to its constant through WdmEnum.
 */
package com.belvevan.oms1350.wdm.common.model.enums;

public enum Wdm_DisplayLinkState implements WdmEnum {
	DLS_PROTECTED(0),
	DLS_UNKNOWN(1),
	DLS_UNPROTECTED(2),
	DLS_WORKING(3);

	private final int value;

	Wdm_DisplayLinkState(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}

	public static Wdm_DisplayLinkState from_int(int value) {
		return WdmEnum.from_int(Wdm_DisplayLinkState.class, value);
	}
}
