/*
 * Protection group types are coded 0 to 5 in declaration order, from PGT_NA to PGT_SNCP_TYPE;
 * from_int maps a stored code back through WdmEnum.
 */
package com.belvevan.oms1350.wdm.common.model.enums;

public enum Wdm_ProtectionGroupType implements WdmEnum {
	PGT_NA(0),
	PGT_BLSR_2F(1),
	PGT_BLSR_4F(2),
	PGT_MSP_1_BY_1(3),
	PGT_MSP_1_PLUS_1(4),
	PGT_SNCP_TYPE(5);

	private final int value;

	Wdm_ProtectionGroupType(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}

	public static Wdm_ProtectionGroupType from_int(int value) {
		return WdmEnum.from_int(Wdm_ProtectionGroupType.class, value);
	}
}
