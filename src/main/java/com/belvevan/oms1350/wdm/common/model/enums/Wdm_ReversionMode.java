/*
 * Reversion modes Manual coded 0, Automatic coded 1 and SoftAutomatic coded 2; from_int and
 * from_str resolve a stored code or string through WdmEnum.
 */
package com.belvevan.oms1350.wdm.common.model.enums;

public enum Wdm_ReversionMode implements WdmEnum {
	// the reversion modes the ASON connection parameters hold
	Wdm_ReversionMode_Manual(0),
	Wdm_ReversionMode_Automatic(1),
	Wdm_ReversionMode_SoftAutomatic(2);

	private final int value;

	Wdm_ReversionMode(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}

	public static Wdm_ReversionMode from_int(int value) {
		return WdmEnum.from_int(Wdm_ReversionMode.class, value);
	}

	public static Wdm_ReversionMode from_str(String str) {
		return WdmEnum.from_str(Wdm_ReversionMode.class, str);
	}

	/**
	 * The UI key is the external string that WdmEnum gives the constant, the same text other enums
	 * return from toExternalString.
	 */
	public String toUIKey() {
		return WdmEnum.toExternalString(this);
	}
}
