package com.belvevan.oms1350.wdm.common.model.enums;

public enum WdmXCState implements WdmEnum {
;

	private final int value;

	WdmXCState(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}

	public static WdmXCState from_int(int value) {
		return WdmEnum.from_int(WdmXCState.class, value);
	}
}
