package com.belvevan.oms1350.wdm.common.model.enums;

public enum Wdm_SncProtectionType implements WdmEnum {
	WdmSncProtectionType_SNC_Nc(0);

	private final int value;

	Wdm_SncProtectionType(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}

	public static Wdm_SncProtectionType from_int(int value) {
		return WdmEnum.from_int(Wdm_SncProtectionType.class, value);
	}

	public static Wdm_SncProtectionType from_str(String str) {
		return WdmEnum.from_str(Wdm_SncProtectionType.class, str);
	}

	/** The value as the server takes it: the name without the enum prefix. */
	public String toServerString() {
		return WdmEnum.toExternalString(this);
	}
}
