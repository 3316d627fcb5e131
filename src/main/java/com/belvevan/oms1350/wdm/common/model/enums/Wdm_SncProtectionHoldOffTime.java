/*
 * Declares no constants, so neither from_int nor from_str has a constant to return, whatever code
 * or string is passed.
 */
package com.belvevan.oms1350.wdm.common.model.enums;

public enum Wdm_SncProtectionHoldOffTime implements WdmEnum {
;

	private final int value;

	Wdm_SncProtectionHoldOffTime(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}

	public static Wdm_SncProtectionHoldOffTime from_int(int value) {
		return WdmEnum.from_int(Wdm_SncProtectionHoldOffTime.class, value);
	}

	public static Wdm_SncProtectionHoldOffTime from_str(String str) {
		return WdmEnum.from_str(Wdm_SncProtectionHoldOffTime.class, str);
	}
}
