package com.belvevan.oms1350.wdm.common.model.enums;

/**
 * The int code is fixed in the constructor; lookups by code or by string are handed to WdmEnum,
 * keyed by this class.
 */
public enum Wdm_SncProtectionSignalDegrade implements WdmEnum {
;

	private final int value;

	Wdm_SncProtectionSignalDegrade(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}

	public static Wdm_SncProtectionSignalDegrade from_int(int value) {
		return WdmEnum.from_int(Wdm_SncProtectionSignalDegrade.class, value);
	}

	public static Wdm_SncProtectionSignalDegrade from_str(String str) {
		return WdmEnum.from_str(Wdm_SncProtectionSignalDegrade.class, str);
	}

	/** The value as the server takes it: the name without the enum prefix. */
	public String toServerString() {
		return WdmEnum.toExternalString(this);
	}
}
