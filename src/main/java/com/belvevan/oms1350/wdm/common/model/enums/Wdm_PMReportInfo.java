/*
 * Only PM_CSV24Hr exists, coded 0; from_int and from_str give it back from a stored code or string
 * through WdmEnum's shared lookups.
 */
package com.belvevan.oms1350.wdm.common.model.enums;

public enum Wdm_PMReportInfo implements WdmEnum {
	PM_CSV24Hr(0);

	private final int value;

	Wdm_PMReportInfo(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}

	public static Wdm_PMReportInfo from_int(int value) {
		return WdmEnum.from_int(Wdm_PMReportInfo.class, value);
	}

	public static Wdm_PMReportInfo from_str(String str) {
		return WdmEnum.from_str(Wdm_PMReportInfo.class, str);
	}
}
