/*
 * Two switch modes valued 0 and 1, with int and string lookups through WdmEnum and two string
 * forms.
 */
package com.belvevan.oms1350.wdm.common.model.enums;

public enum WdmSwitchMode implements WdmEnum {
	NA(0),
	SwitchMode_Bidirectional(1);

	private final int value;

	WdmSwitchMode(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}

	public static WdmSwitchMode from_int(int value) {
		return WdmEnum.from_int(WdmSwitchMode.class, value);
	}

	public static WdmSwitchMode from_str(String str) {
		return WdmEnum.from_str(WdmSwitchMode.class, str);
	}

	/**
	 * toExternalString strips only a "WdmSwitchMode_" prefix, which neither constant has, so this
	 * returns the same text as toNameString, for example "SwitchMode_Bidirectional".
	 */
	public String toShortString() {
		return WdmEnum.toExternalString(this);
	}

	public String toNameString() {
		return name();
	}
}
