/*
 * One constant, AS_ACTSTATENA, valued 0; from_int maps 0 to it and every other int to null.
 */
package com.belvevan.oms1350.wdm.common.model.enums;

public enum Wdm_ActivityState implements WdmEnum {
	AS_ACTSTATENA(0);

	private final int value;

	Wdm_ActivityState(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}

	public static Wdm_ActivityState from_int(int value) {
		return WdmEnum.from_int(Wdm_ActivityState.class, value);
	}
}
