package com.belvevan.oms1350.wdm.common.model.enums;

public enum Wdm_ConnectionShape implements WdmEnum {
	CS_ADD_DROP_A(0),
	CS_ADD_DROP_Z(1),
	CS_DOUBLE_ADD_DROP(2),
	CS_DOUBLE_ADD_DROP_D(3),
	CS_DOUBLE_INTERCONNECT(4),
	CS_DOUBLE_SIMPLE(5),
	CS_FOUR_ENDED_OPEN_ADD_DROP(6),
	CS_SIMPLE(7);

	private final int value;

	Wdm_ConnectionShape(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}

	public static Wdm_ConnectionShape from_int(int value) {
		return WdmEnum.from_int(Wdm_ConnectionShape.class, value);
	}

	public static Wdm_ConnectionShape from_str(String str) {
		return WdmEnum.from_str(Wdm_ConnectionShape.class, str);
	}
}
