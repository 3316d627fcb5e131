package com.belvevan.oms1350.wdm.common.model.enums;

public enum Wdm_GroupOrderType implements WdmEnum {
;

	private final int value;

	Wdm_GroupOrderType(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}

	public static Wdm_GroupOrderType from_int(int value) {
		return WdmEnum.from_int(Wdm_GroupOrderType.class, value);
	}
}
