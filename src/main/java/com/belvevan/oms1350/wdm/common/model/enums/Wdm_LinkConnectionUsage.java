/*
 * Only LCU_NA exists, coded 0, so from_int can give LCU_NA and no other constant, whatever code it
 * is passed.
 */
package com.belvevan.oms1350.wdm.common.model.enums;

public enum Wdm_LinkConnectionUsage implements WdmEnum {
	LCU_NA(0);

	private final int value;

	Wdm_LinkConnectionUsage(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}

	public static Wdm_LinkConnectionUsage from_int(int value) {
		return WdmEnum.from_int(Wdm_LinkConnectionUsage.class, value);
	}
}
