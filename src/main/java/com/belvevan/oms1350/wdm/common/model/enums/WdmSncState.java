/*
 * Single state WdmGMRE valued 0, recovered from an int by from_int, which otherwise returns null.
 */
package com.belvevan.oms1350.wdm.common.model.enums;

public enum WdmSncState implements WdmEnum {
	WdmGMRE(0);

	private final int value;

	WdmSncState(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}

	public static WdmSncState from_int(int value) {
		return WdmEnum.from_int(WdmSncState.class, value);
	}
}
