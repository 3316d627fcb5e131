/*
 * Holds a single activity constant, lcAdd, whose int code is 0.
 */
package com.belvevan.oms1350.wdm.common.model.enums;

public enum Wdm_LcActivity implements WdmEnum {
	lcAdd(0);

	private final int value;

	Wdm_LcActivity(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}
}
