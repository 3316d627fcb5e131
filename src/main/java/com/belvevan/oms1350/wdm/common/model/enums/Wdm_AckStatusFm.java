/*
 * Declares no constants, so from_int returns null for every input.
 */
package com.belvevan.oms1350.wdm.common.model.enums;

public enum Wdm_AckStatusFm implements WdmEnum {
;

	private final int value;

	Wdm_AckStatusFm(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}

	public static Wdm_AckStatusFm from_int(int value) {
		return WdmEnum.from_int(Wdm_AckStatusFm.class, value);
	}
}
