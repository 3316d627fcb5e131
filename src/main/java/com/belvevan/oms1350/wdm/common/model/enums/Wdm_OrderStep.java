package com.belvevan.oms1350.wdm.common.model.enums;

public enum Wdm_OrderStep implements WdmEnum {
	CST_NA(0);

	private final int value;

	Wdm_OrderStep(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}

	public static Wdm_OrderStep from_int(int value) {
		return WdmEnum.from_int(Wdm_OrderStep.class, value);
	}
}
