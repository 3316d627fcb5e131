/*
 * Three TCM statuses, not applicable as 0, enabled as 1 and none as 2, found from an int or a
 * string through the WdmEnum helpers given this class.
 */
package com.belvevan.oms1350.wdm.common.model.enums;

public enum Wdm_TCMStatus implements WdmEnum {
	TCM_STATUS_NA(0),
	TCM_STATUS_ENABLED(1),
	TCM_STATUS_NONE(2);

	private final int value;

	Wdm_TCMStatus(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}

	public static Wdm_TCMStatus from_int(int value) {
		return WdmEnum.from_int(Wdm_TCMStatus.class, value);
	}

	public static Wdm_TCMStatus from_str(String str) {
		return WdmEnum.from_str(Wdm_TCMStatus.class, str);
	}
}
