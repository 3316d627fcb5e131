/*
 * Declares no constants, so from_int has no constant to return for any code.
 */
package com.belvevan.oms1350.wdm.common.model.enums;

public enum Wdm_PseType implements WdmEnum {
;

	private final int value;

	Wdm_PseType(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}

	public static Wdm_PseType from_int(int value) {
		return WdmEnum.from_int(Wdm_PseType.class, value);
	}
}
