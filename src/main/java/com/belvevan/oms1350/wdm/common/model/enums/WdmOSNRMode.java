/*
 * Declares no constants, so every loop in the WdmEnum lookups is empty and both from_int and
 * from_str always return null.
 */
package com.belvevan.oms1350.wdm.common.model.enums;

public enum WdmOSNRMode implements WdmEnum {
;

	private final int value;

	WdmOSNRMode(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}

	public static WdmOSNRMode from_int(int value) {
		return WdmEnum.from_int(WdmOSNRMode.class, value);
	}

	public static WdmOSNRMode from_str(String str) {
		return WdmEnum.from_str(WdmOSNRMode.class, str);
	}
}
