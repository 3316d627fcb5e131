package com.belvevan.oms1350.wdm.common.model.enums;

public enum Wdm_SncProtectionWtrTime implements WdmEnum {
;

	private final int value;

	Wdm_SncProtectionWtrTime(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}

	public static Wdm_SncProtectionWtrTime from_int(int value) {
		return WdmEnum.from_int(Wdm_SncProtectionWtrTime.class, value);
	}

	public static Wdm_SncProtectionWtrTime from_str(String str) {
		return WdmEnum.from_str(Wdm_SncProtectionWtrTime.class, str);
	}
}
