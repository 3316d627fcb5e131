/*
 * Lock flag with UNLOCK coded 0 and LOCK coded 1; from_int reads a stored code and from_str a
 * string, both through WdmEnum's shared lookups.
 */
package com.belvevan.oms1350.wdm.common.model.enums;

public enum Wdm_LockState implements WdmEnum {
	UNLOCK(0),
	LOCK(1);

	private final int value;

	Wdm_LockState(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}

	public static Wdm_LockState from_int(int value) {
		return WdmEnum.from_int(Wdm_LockState.class, value);
	}

	public static Wdm_LockState from_str(String str) {
		return WdmEnum.from_str(Wdm_LockState.class, str);
	}
}
