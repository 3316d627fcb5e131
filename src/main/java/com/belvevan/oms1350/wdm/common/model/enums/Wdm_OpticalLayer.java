/*
 * A yes/no flag as an int code: OL_NO is 0 and OL_YES is 1.
 */
package com.belvevan.oms1350.wdm.common.model.enums;

public enum Wdm_OpticalLayer implements WdmEnum {
	OL_NO(0),
	OL_YES(1);

	private final int value;

	Wdm_OpticalLayer(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}
}
