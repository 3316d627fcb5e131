/*
 * Only PM_UNIDIRECTIONAL exists, coded 0; from_int and from_str resolve a stored code or string
 * through WdmEnum's shared lookups.
 */
package com.belvevan.oms1350.wdm.common.model.enums;

public enum Wdm_PMDirection implements WdmEnum {
	PM_UNIDIRECTIONAL(0);

	private final int value;

	Wdm_PMDirection(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}

	public static Wdm_PMDirection from_int(int value) {
		return WdmEnum.from_int(Wdm_PMDirection.class, value);
	}

	public static Wdm_PMDirection from_str(String str) {
		return WdmEnum.from_str(Wdm_PMDirection.class, str);
	}
}
