package com.belvevan.oms1350.wdm.common.model.enums;

public enum Wdm_SncProtectionType implements WdmEnum {
	// value 0 is no protection and 1 is SNC/Nc, as SncProtectionConfigurationImpl switches on them
	Wdm_SncProtectionType_none(0),
	WdmSncProtectionType_SNC_Nc(1);

	private final int value;

	Wdm_SncProtectionType(int value) {
		this.value = value;
	}

	/**
	 * Returns the code given in the constructor, not ordinal(). Here both are 0 and 1, and
	 * reordering the constants would not change what is sent.
	 */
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
