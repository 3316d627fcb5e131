package com.belvevan.oms1350.wdm.common.model.enums;

public enum Wdm_Restoration implements WdmEnum {
;

	private final int value;

	Wdm_Restoration(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}

	public static Wdm_Restoration from_int(int value) {
		return WdmEnum.from_int(Wdm_Restoration.class, value);
	}

	public static Wdm_Restoration from_str(String str) {
		return WdmEnum.from_str(Wdm_Restoration.class, str);
	}
}
