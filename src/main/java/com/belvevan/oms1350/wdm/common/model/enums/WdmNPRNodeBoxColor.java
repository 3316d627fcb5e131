/*
 * One constant, NODEBOX_ONE, valued 0. from_str accepts "NODEBOX_ONE" in any case, "one" in any
 * case as the text after the underscore, or "0"; any other input yields null.
 */
package com.belvevan.oms1350.wdm.common.model.enums;

public enum WdmNPRNodeBoxColor implements WdmEnum {
	NODEBOX_ONE(0);

	private final int value;

	WdmNPRNodeBoxColor(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}

	public static WdmNPRNodeBoxColor from_int(int value) {
		return WdmEnum.from_int(WdmNPRNodeBoxColor.class, value);
	}

	public static WdmNPRNodeBoxColor from_str(String str) {
		return WdmEnum.from_str(WdmNPRNodeBoxColor.class, str);
	}
}
