/*
 * Port types FTP coded 0 and PTP coded 1; from_int and from_str find the constant for a stored
 * code or string through WdmEnum.
 */
package com.belvevan.oms1350.wdm.common.model.enums;

public enum Wdm_PortType implements WdmEnum {
	FTP(0),
	PTP(1);

	private final int value;

	Wdm_PortType(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}

	public static Wdm_PortType from_int(int value) {
		return WdmEnum.from_int(Wdm_PortType.class, value);
	}

	public static Wdm_PortType from_str(String str) {
		return WdmEnum.from_str(Wdm_PortType.class, str);
	}
}
