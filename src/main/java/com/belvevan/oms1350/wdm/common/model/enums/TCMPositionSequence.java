/*
 * Single constant valued 0; from_int returns it for 0 and null for any other value, through the
 * WdmEnum scan.
 */
package com.belvevan.oms1350.wdm.common.model.enums;

public enum TCMPositionSequence implements WdmEnum {
	TCM_POSITION_SEQUENCE_NA(0);

	private final int value;

	TCMPositionSequence(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}

	public static TCMPositionSequence from_int(int value) {
		return WdmEnum.from_int(TCMPositionSequence.class, value);
	}
}
