package com.belvevan.oms1350.wdm.common.model.enums;

public enum WdmDiscrepancyMark implements WdmEnum {
	DmAuditNormal(0),
	DmChecking(1),
	DmDiscrepancyAndAuditChecking(2),
	DmDiscrepancyAndAuditDiscrepancy(3),
	DmAuditDiscrepancy(4),
	DmRegular(5),
	DmDiscrepancy(6),
	DmUncorrelatedSnc(7),
	LastEnumNotApplicable(8);

	private final int value;

	WdmDiscrepancyMark(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}

	public static WdmDiscrepancyMark from_int(int value) {
		return WdmEnum.from_int(WdmDiscrepancyMark.class, value);
	}
}
