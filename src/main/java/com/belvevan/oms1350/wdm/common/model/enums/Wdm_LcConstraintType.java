/*
 * Holds a single constraint type, lcInclude, whose int code is 0; there is no lookup by code.
 */
package com.belvevan.oms1350.wdm.common.model.enums;

public enum Wdm_LcConstraintType implements WdmEnum {
	lcInclude(0);

	private final int value;

	Wdm_LcConstraintType(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}
}
