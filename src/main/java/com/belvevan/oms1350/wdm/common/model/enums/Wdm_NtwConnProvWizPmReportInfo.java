/*
 * Report choices CSV24Hr coded 0 and CSV2Hr coded 1; from_str resolves a string to its constant
 * through WdmEnum, and there is no lookup by code.
 */
package com.belvevan.oms1350.wdm.common.model.enums;

public enum Wdm_NtwConnProvWizPmReportInfo implements WdmEnum {
	Wdm_NtwConnProvWizPmReportInfo_CSV24Hr(0),
	Wdm_NtwConnProvWizPmReportInfo_CSV2Hr(1);

	private final int value;

	Wdm_NtwConnProvWizPmReportInfo(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}

	public static Wdm_NtwConnProvWizPmReportInfo from_str(String str) {
		return WdmEnum.from_str(Wdm_NtwConnProvWizPmReportInfo.class, str);
	}
}
