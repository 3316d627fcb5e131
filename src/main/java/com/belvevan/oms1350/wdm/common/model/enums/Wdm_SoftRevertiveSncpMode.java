/*
 * Off and on are coded 0 and 1, with a lookup from a string and a short external form, both done
 * by WdmEnum.
 */
package com.belvevan.oms1350.wdm.common.model.enums;

public enum Wdm_SoftRevertiveSncpMode implements WdmEnum {
	Wdm_SoftRevertiveSncpMode_off(0),
	Wdm_SoftRevertiveSncpMode_on(1);

	private final int value;

	Wdm_SoftRevertiveSncpMode(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}

	public static Wdm_SoftRevertiveSncpMode from_str(String str) {
		return WdmEnum.from_str(Wdm_SoftRevertiveSncpMode.class, str);
	}

	/**
	 * Gives the same WdmEnum external string that other enums here return from toServerString or
	 * toExternalString.
	 */
	public String toShortString() {
		return WdmEnum.toExternalString(this);
	}
}
