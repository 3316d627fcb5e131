/*
 * Three settings valued 0 to 2 with CD_NA first; from_int yields null, not CD_NA, for unknown
 * ints.
 */
package com.belvevan.oms1350.wdm.common.model.enums;

public enum Wdm_CfgDownload implements WdmEnum {
	CD_NA(0),
	CD_DISABLED(1),
	CD_ENABLED(2);

	private final int value;

	Wdm_CfgDownload(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}

	public static Wdm_CfgDownload from_int(int value) {
		return WdmEnum.from_int(Wdm_CfgDownload.class, value);
	}
}
