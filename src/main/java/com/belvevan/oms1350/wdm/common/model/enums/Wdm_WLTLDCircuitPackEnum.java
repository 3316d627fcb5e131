package com.belvevan.oms1350.wdm.common.model.enums;

public enum Wdm_WLTLDCircuitPackEnum implements WdmEnum {
;

	private final int value;

	Wdm_WLTLDCircuitPackEnum(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}
}
