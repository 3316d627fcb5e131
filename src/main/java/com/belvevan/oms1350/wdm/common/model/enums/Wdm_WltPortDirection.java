/*
 * Port directions NA, AZ, egress and ZA are coded 0 to 3, and a string lookup is delegated to
 * WdmEnum.from_str.
 */
package com.belvevan.oms1350.wdm.common.model.enums;

public enum Wdm_WltPortDirection implements WdmEnum {
	OPD_NA(0),
	OPD_AZ(1),
	OPD_EGRESS(2),
	OPD_ZA(3);

	private final int value;

	Wdm_WltPortDirection(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}

	public static Wdm_WltPortDirection from_str(String str) {
		return WdmEnum.from_str(Wdm_WltPortDirection.class, str);
	}
}
