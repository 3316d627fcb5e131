/*
 * Holds one constant, TCM_STATUS_ENABLED, valued 0, so from_int yields null for every value other
 * than 0.
 */
package com.belvevan.oms1350.wdm.common.model.enums;

public enum TCMStatus implements WdmEnum {
	TCM_STATUS_ENABLED(0);

	private final int value;

	TCMStatus(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}

	public static TCMStatus from_int(int value) {
		return WdmEnum.from_int(TCMStatus.class, value);
	}
}
