/*
 * Orientation codes LCOT_NA 0, LCOT_AZ 1, LCOT_BI 2 and LCOT_ZA 3; from_int maps a stored code
 * back to its constant through WdmEnum.
 */
package com.belvevan.oms1350.wdm.common.model.enums;

public enum Wdm_LinkConnectionOrientation implements WdmEnum {
	LCOT_NA(0),
	LCOT_AZ(1),
	LCOT_BI(2),
	LCOT_ZA(3);

	private final int value;

	Wdm_LinkConnectionOrientation(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}

	public static Wdm_LinkConnectionOrientation from_int(int value) {
		return WdmEnum.from_int(Wdm_LinkConnectionOrientation.class, value);
	}
}
