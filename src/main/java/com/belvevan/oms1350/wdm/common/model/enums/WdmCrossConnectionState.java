/*
 * Two states, WdmLocal 0 and WdmUnknown 1; from_int scans them through WdmEnum and returns null
 * for any other int, such as 2.
 */
package com.belvevan.oms1350.wdm.common.model.enums;

public enum WdmCrossConnectionState implements WdmEnum {
	WdmLocal(0),
	WdmUnknown(1);

	private final int value;

	WdmCrossConnectionState(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}

	public static WdmCrossConnectionState from_int(int value) {
		return WdmEnum.from_int(WdmCrossConnectionState.class, value);
	}
}
