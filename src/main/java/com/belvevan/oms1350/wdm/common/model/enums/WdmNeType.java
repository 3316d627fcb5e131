/*
 * Three NE types valued 0 to 2, looked up by from_str. For example, "32_R2" matches
 * Wdm1830PSS_32_R2 by the text after its first underscore.
 */
package com.belvevan.oms1350.wdm.common.model.enums;

public enum WdmNeType implements WdmEnum {
	Wdm1830PSS_32(0),
	Wdm1830PSS_32_R2(1),
	WdmBBOX_NE(2);

	private final int value;

	WdmNeType(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}

	public static WdmNeType from_str(String str) {
		return WdmEnum.from_str(WdmNeType.class, str);
	}
}
