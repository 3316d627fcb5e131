/*
 * Nine marks valued 0 to 8 in declaration order, mapped back from ints by from_int through the
 * WdmEnum scan.
 */
package com.belvevan.oms1350.wdm.common.model.enums;

public enum WdmDiscrepancyMark implements WdmEnum {
	DmRegular(0),
	DmDiscrepancy(1),
	DmUncorrelatedSnc(2),
	DmChecking(3),
	DmDiscrepancyAndAuditChecking(4),
	DmDiscrepancyAndAuditDiscrepancy(5),
	DmAuditDiscrepancy(6),
	DmAuditNormal(7),
	/**
	 * LastEnumNotApplicable (8) ends the list, so from_int(9) or any higher value returns null.
	 */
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
