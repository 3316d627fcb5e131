/*
 * Only NA, valued 0; from_int gives NA for 0 and null for every other value.
 */
package com.belvevan.oms1350.wdm.common.model.enums;

public enum WdmRevertiveMode implements WdmEnum {
	NA(0);

	private final int value;

	WdmRevertiveMode(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}

	public static WdmRevertiveMode from_int(int value) {
		return WdmEnum.from_int(WdmRevertiveMode.class, value);
	}
}
