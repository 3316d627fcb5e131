/*
 * Holds a single usage constant, LCU_Idle, with code 0; from_str looks up a string through
 * WdmEnum.
 */
package com.belvevan.oms1350.wdm.common.model.enums;

public enum Wdm_LcUsage implements WdmEnum {
	LCU_Idle(0);

	private final int value;

	Wdm_LcUsage(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}

	public static Wdm_LcUsage from_str(String str) {
		return WdmEnum.from_str(Wdm_LcUsage.class, str);
	}
}
