/*
 * Only LCPT_NA exists, coded 0, so from_int can give LCPT_NA and no other constant, whatever code
 * it is passed.
 */
package com.belvevan.oms1350.wdm.common.model.enums;

public enum Wdm_LinkConnectionProtType implements WdmEnum {
	LCPT_NA(0);

	private final int value;

	Wdm_LinkConnectionProtType(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}

	public static Wdm_LinkConnectionProtType from_int(int value) {
		return WdmEnum.from_int(Wdm_LinkConnectionProtType.class, value);
	}
}
