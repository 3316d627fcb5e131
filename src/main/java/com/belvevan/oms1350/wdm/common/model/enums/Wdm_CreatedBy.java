package com.belvevan.oms1350.wdm.common.model.enums;

public enum Wdm_CreatedBy implements WdmEnum {
;

	private final int value;

	Wdm_CreatedBy(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}

	public static Wdm_CreatedBy from_int(int value) {
		return WdmEnum.from_int(Wdm_CreatedBy.class, value);
	}
}
