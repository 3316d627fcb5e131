package com.belvevan.oms1350.wdm.common.model.enums;

public enum ASONConnectionType implements WdmEnum {
;

	private final int value;

	ASONConnectionType(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}

	public static ASONConnectionType from_int(int value) {
		return WdmEnum.from_int(ASONConnectionType.class, value);
	}

	public static ASONConnectionType from_str(String str) {
		return WdmEnum.from_str(ASONConnectionType.class, str);
	}
}
