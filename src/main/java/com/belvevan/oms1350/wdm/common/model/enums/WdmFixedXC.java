/*
 * Two values, WdmExclude 0 and WdmInclude 1; from_int returns null for anything else rather than
 * falling back to a default.
 */
package com.belvevan.oms1350.wdm.common.model.enums;

public enum WdmFixedXC implements WdmEnum {
	WdmExclude(0),
	WdmInclude(1);

	private final int value;

	WdmFixedXC(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}

	public static WdmFixedXC from_int(int value) {
		return WdmEnum.from_int(WdmFixedXC.class, value);
	}
}
