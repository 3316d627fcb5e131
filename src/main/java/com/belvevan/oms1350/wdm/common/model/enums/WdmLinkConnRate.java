/*
 * One rate, Wdm_LayerRate_default valued 0; from_int returns it only for 0 and null otherwise.
 */
package com.belvevan.oms1350.wdm.common.model.enums;

public enum WdmLinkConnRate implements WdmEnum {
	Wdm_LayerRate_default(0);

	private final int value;

	WdmLinkConnRate(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}

	public static WdmLinkConnRate from_int(int value) {
		return WdmEnum.from_int(WdmLinkConnRate.class, value);
	}
}
