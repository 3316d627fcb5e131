/*
 * Holds the single reason SR_NA with code 0, and lookup by int or by string goes through WdmEnum
 * against that one constant.
 */
package com.belvevan.oms1350.wdm.common.model.enums;

public enum Wdm_SwitchReason implements WdmEnum {
	SR_NA(0);

	private final int value;

	Wdm_SwitchReason(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}

	public static Wdm_SwitchReason from_int(int value) {
		return WdmEnum.from_int(Wdm_SwitchReason.class, value);
	}

	public static Wdm_SwitchReason from_str(String str) {
		return WdmEnum.from_str(Wdm_SwitchReason.class, str);
	}
}
