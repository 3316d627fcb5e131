/*
 * Five WLT display kinds, OCH, OCH current route, OMS, OTS and threshold, coded 0 to 4.
 */
package com.belvevan.oms1350.wdm.common.model.enums;

public enum Wdm_WltDisplayType implements WdmEnum {
	OPDT_OCH(0),
	OPDT_OCH_CURRENT_ROUTE(1),
	OPDT_OMS(2),
	OPDT_OTS(3),
	OPDT_THRESHOLD(4);

	private final int value;

	Wdm_WltDisplayType(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}
}
