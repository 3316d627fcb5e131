package com.belvevan.oms1350.wdm.common.model.enums;

public enum Wdm_ProtectionType implements WdmEnum {
	PT_NA(0),
	PT_1_BY_1_MSP_APS(1),
	PT_1_PLUS_1_MSP_APS(2),
	PT_OLP(3),
	PT_OMSP(4),
	PT_PLATINUM(5),
	PT_SILVER(6),
	PT_UN_PROTECTED(7);

	private final int value;

	Wdm_ProtectionType(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}

	public static Wdm_ProtectionType from_int(int value) {
		return WdmEnum.from_int(Wdm_ProtectionType.class, value);
	}
}
