/*
 * Four directions valued 0 to 3; from_int maps back and returns null, rather than CD_NA, for
 * unknown values.
 */
package com.belvevan.oms1350.wdm.common.model.enums;

public enum Wdm_ConnectionDirection implements WdmEnum {
	CD_NA(0),
	CD_UNI(1),
	CD_BID(2),
	CD_BROADCAST(3);

	private final int value;

	Wdm_ConnectionDirection(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}

	public static Wdm_ConnectionDirection from_int(int value) {
		return WdmEnum.from_int(Wdm_ConnectionDirection.class, value);
	}
}
