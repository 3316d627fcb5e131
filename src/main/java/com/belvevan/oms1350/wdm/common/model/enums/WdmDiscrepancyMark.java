package com.belvevan.oms1350.wdm.common.model.enums;

public enum WdmDiscrepancyMark implements WdmEnum {
;

	private final int value;

	WdmDiscrepancyMark(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}

	public static WdmDiscrepancyMark from_int(int value) {
		return WdmEnum.from_int(WdmDiscrepancyMark.class, value);
	}
}
