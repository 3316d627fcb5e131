/*
 * Connection types coded 0 (NOTAPPLICABLE) and 1 (LOPC); value() gives the code, and from_str
 * finds the constant for a string through WdmEnum.
 */
package com.belvevan.oms1350.wdm.common.model.enums;

public enum Wdm_ConnectionType implements WdmEnum {
	NOTAPPLICABLE(0),
	LOPC(1);

	private final int value;

	Wdm_ConnectionType(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}

	public static Wdm_ConnectionType from_str(String str) {
		return WdmEnum.from_str(Wdm_ConnectionType.class, str);
	}
}
