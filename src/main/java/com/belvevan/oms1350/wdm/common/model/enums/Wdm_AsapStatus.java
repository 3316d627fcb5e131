/*
 * Two statuses, ASAPST_NA 0 and ASAPST_NONE 1; from_int returns null for any other int.
 */
package com.belvevan.oms1350.wdm.common.model.enums;

public enum Wdm_AsapStatus implements WdmEnum {
	ASAPST_NA(0),
	ASAPST_NONE(1);

	private final int value;

	Wdm_AsapStatus(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}

	public static Wdm_AsapStatus from_int(int value) {
		return WdmEnum.from_int(Wdm_AsapStatus.class, value);
	}
}
