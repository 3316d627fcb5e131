package com.belvevan.oms1350.wdm.common.model.enums;

public enum Wdm_ConnectionCategory implements WdmEnum {
	CC_NA(0),
	CC_ASON_LOGICAL_LINK(1),
	CC_CONTROLLED_PLANE(2),
	CC_GMRE_CONNECTION(3),
	CC_MANAGED_PLANE(4);

	private final int value;

	Wdm_ConnectionCategory(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}

	public static Wdm_ConnectionCategory from_int(int value) {
		return WdmEnum.from_int(Wdm_ConnectionCategory.class, value);
	}

	public static Wdm_ConnectionCategory from_str(String str) {
		return WdmEnum.from_str(Wdm_ConnectionCategory.class, str);
	}
}
