/*
 * Single constant WdmBBOX_NE valued 0; from_str also accepts "ne" or "0" through the WdmEnum
 * fallback passes.
 */
package com.belvevan.oms1350.wdm.common.model.enums;

public enum WdmNeTypeFilter implements WdmEnum {
	WdmBBOX_NE(0);

	private final int value;

	WdmNeTypeFilter(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}

	public static WdmNeTypeFilter from_str(String str) {
		return WdmEnum.from_str(WdmNeTypeFilter.class, str);
	}
}
