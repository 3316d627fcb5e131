/*
 * Holds a single section constant, lcService, whose int code is 0.
 */
package com.belvevan.oms1350.wdm.common.model.enums;

public enum Wdm_LcSection implements WdmEnum {
	lcService(0);

	private final int value;

	Wdm_LcSection(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}
}
