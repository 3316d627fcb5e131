/*
 * Four states valued 0 to 3. CS_UNKNOWN (2) is a real constant, distinct from the null that
 * from_int returns for unmatched ints.
 */
package com.belvevan.oms1350.wdm.common.model.enums;

public enum Wdm_CommsState implements WdmEnum {
	CS_NA(0),
	CS_DOWN(1),
	CS_UNKNOWN(2),
	CS_UP(3);

	private final int value;

	Wdm_CommsState(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}

	public static Wdm_CommsState from_int(int value) {
		return WdmEnum.from_int(Wdm_CommsState.class, value);
	}
}
