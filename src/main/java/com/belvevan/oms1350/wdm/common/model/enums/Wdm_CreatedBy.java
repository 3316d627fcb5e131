package com.belvevan.oms1350.wdm.common.model.enums;

public enum Wdm_CreatedBy implements WdmEnum {
	// 8 is the SDH value the routing display's CreatedByMap gives; 9 marks an automatically
	// discovered client (OTUk) connection; 10 a discovered OS/OPS link shown as a connection.
	CB_NA(0),
	CB_USER(1),
	CB_SYSTEM(2),
	CB_NORTH_BOUND(3),
	/**
	 * No constant carries codes 4 to 7; the codes jump from 3 to 8.
	 */
	CB_SDH(8),
	CB_CLIENT_DISCOVERED(9),
	CB_DISCOVERED(10);

	private final int value;

	Wdm_CreatedBy(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}

	public static Wdm_CreatedBy from_int(int value) {
		return WdmEnum.from_int(Wdm_CreatedBy.class, value);
	}
}
