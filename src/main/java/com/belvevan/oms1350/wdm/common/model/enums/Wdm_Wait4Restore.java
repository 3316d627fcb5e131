/*
 * A two-valued flag with false as 0 and true as 1, looked up from an int or a string through
 * WdmEnum and this class.
 */
package com.belvevan.oms1350.wdm.common.model.enums;

public enum Wdm_Wait4Restore implements WdmEnum {
	Wdm_Wait4Restore_false(0),
	Wdm_Wait4Restore_true(1);

	private final int value;

	Wdm_Wait4Restore(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}

	public static Wdm_Wait4Restore from_int(int value) {
		return WdmEnum.from_int(Wdm_Wait4Restore.class, value);
	}

	public static Wdm_Wait4Restore from_str(String str) {
		return WdmEnum.from_str(Wdm_Wait4Restore.class, str);
	}
}
