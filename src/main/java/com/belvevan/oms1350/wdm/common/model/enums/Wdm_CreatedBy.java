package com.belvevan.oms1350.wdm.common.model.enums;

public enum Wdm_CreatedBy implements WdmEnum {
	// 10 marks a discovered OS/OPS link shown as a connection.
	CB_NA(0),
	CB_USER(1),
	CB_SYSTEM(2),
	CB_NORTH_BOUND(3),
	CB_SDH(4),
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
