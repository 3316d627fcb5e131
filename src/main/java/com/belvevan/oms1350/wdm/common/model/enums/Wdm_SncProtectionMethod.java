package com.belvevan.oms1350.wdm.common.model.enums;

public enum Wdm_SncProtectionMethod implements WdmEnum {
/**
 * There are no constants, so no instance exists to call toServerString on, and the lookups return
 * no constant.
 */
;

	private final int value;

	Wdm_SncProtectionMethod(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}

	public static Wdm_SncProtectionMethod from_int(int value) {
		return WdmEnum.from_int(Wdm_SncProtectionMethod.class, value);
	}

	public static Wdm_SncProtectionMethod from_str(String str) {
		return WdmEnum.from_str(Wdm_SncProtectionMethod.class, str);
	}

	/** The value as the server takes it: the name without the enum prefix. */
	public String toServerString() {
		return WdmEnum.toExternalString(this);
	}
}
