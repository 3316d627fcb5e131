/*
 * A yes/no flag kept as an int code: BOOLEAN_FALSE is 0 and BOOLEAN_TRUE is 1.
 */
package com.belvevan.oms1350.wdm.common.model.enums;

public enum Wdm_HasClientXCs implements WdmEnum {
	BOOLEAN_FALSE(0),
	BOOLEAN_TRUE(1);

	private final int value;

	Wdm_HasClientXCs(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}
}
