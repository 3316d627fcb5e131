/*
 * One constant valued 0; from_int maps 0 to TCM_TERM_MODE_NA and any other int to null through
 * WdmEnum.
 */
package com.belvevan.oms1350.wdm.common.model.enums;

public enum TCMTerminationMode implements WdmEnum {
	TCM_TERM_MODE_NA(0);

	private final int value;

	TCMTerminationMode(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}

	public static TCMTerminationMode from_int(int value) {
		return WdmEnum.from_int(TCMTerminationMode.class, value);
	}
}
