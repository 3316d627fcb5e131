package com.belvevan.oms1350.wdm.common.model.enums;

public enum Wdm_OrderType implements WdmEnum {
	OT_NA(0),
	OT_ADD(1),
	OT_DISCOVERED(2),
	OT_REARRANGE(3);

	private final int value;

	Wdm_OrderType(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}

	public static Wdm_OrderType from_int(int value) {
		return WdmEnum.from_int(Wdm_OrderType.class, value);
	}
}
