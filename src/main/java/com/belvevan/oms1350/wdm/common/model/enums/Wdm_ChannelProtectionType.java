/*
 * Three types, CPT_NA 0, CPT_P 1 and CPT_S 2; from_int returns null, not CPT_NA, for any other
 * value.
 */
package com.belvevan.oms1350.wdm.common.model.enums;

public enum Wdm_ChannelProtectionType implements WdmEnum {
	CPT_NA(0),
	CPT_P(1),
	CPT_S(2);

	private final int value;

	Wdm_ChannelProtectionType(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}

	public static Wdm_ChannelProtectionType from_int(int value) {
		return WdmEnum.from_int(Wdm_ChannelProtectionType.class, value);
	}
}
