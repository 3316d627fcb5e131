package com.belvevan.oms1350.wdm.common.model.enums;

public enum Wdm_GroupOrderType implements WdmEnum {
	// 0 for a connection in no group; the ncgrouptype values the SQL gives integrated (23) and
	// interleaving (25) NC groups
	GTYPE_NA(0),
	GTYPE_INTEG_NCGROUP(23),
	GTYPE_INTERLEAVING_NCGROUP(25);

	private final int value;

	Wdm_GroupOrderType(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}

	/**
	 * Only 0, 23 and 25 have constants; other ncgrouptype values match none of them.
	 */
	public static Wdm_GroupOrderType from_int(int value) {
		return WdmEnum.from_int(Wdm_GroupOrderType.class, value);
	}
}
