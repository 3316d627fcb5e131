/*
 * Holds the one TCM level TCM_NONE with code 0; lookup by int or by string and the external string
 * form are all delegated to WdmEnum.
 */
package com.belvevan.oms1350.wdm.common.model.enums;

public enum Wdm_TCMLevel implements WdmEnum {
	TCM_NONE(0);

	private final int value;

	Wdm_TCMLevel(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}

	public static Wdm_TCMLevel from_int(int value) {
		return WdmEnum.from_int(Wdm_TCMLevel.class, value);
	}

	public static Wdm_TCMLevel from_str(String str) {
		return WdmEnum.from_str(Wdm_TCMLevel.class, str);
	}

	/**
	 * The SBN form is the shared WdmEnum external string of this constant.
	 */
	public String toSBNString() {
		return WdmEnum.toExternalString(this);
	}
}
