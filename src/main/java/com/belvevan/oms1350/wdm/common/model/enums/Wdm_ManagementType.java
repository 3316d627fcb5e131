/*
 * Only NMT_UNKNOWN exists, coded 0; from_int maps a stored code to it through WdmEnum's shared
 * lookup.
 */
package com.belvevan.oms1350.wdm.common.model.enums;

public enum Wdm_ManagementType implements WdmEnum {
	NMT_UNKNOWN(0);

	private final int value;

	Wdm_ManagementType(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}

	public static Wdm_ManagementType from_int(int value) {
		return WdmEnum.from_int(Wdm_ManagementType.class, value);
	}
}
