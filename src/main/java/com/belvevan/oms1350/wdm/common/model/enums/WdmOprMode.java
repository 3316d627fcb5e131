/*
 * Only NA, valued 0; from_str matches "NA", "na" or "0" and returns null for any other input.
 */
package com.belvevan.oms1350.wdm.common.model.enums;

public enum WdmOprMode implements WdmEnum {
	NA(0);

	private final int value;

	WdmOprMode(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}

	public static WdmOprMode from_str(String str) {
		return WdmEnum.from_str(WdmOprMode.class, str);
	}
}
