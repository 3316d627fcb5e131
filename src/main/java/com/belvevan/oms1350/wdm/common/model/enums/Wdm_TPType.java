/*
 * TP kinds PTP, CTP, FTP and TPPOOL are coded 0 to 3. An int maps back to a kind through
 * WdmEnum.from_int, and each constant has a WdmEnum external string.
 */
package com.belvevan.oms1350.wdm.common.model.enums;

public enum Wdm_TPType implements WdmEnum {
	Wdm_TPType_PTP(0),
	Wdm_TPType_CTP(1),
	Wdm_TPType_FTP(2),
	Wdm_TPType_TPPOOL(3);

	private final int value;

	Wdm_TPType(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}

	public static Wdm_TPType from_int(int value) {
		return WdmEnum.from_int(Wdm_TPType.class, value);
	}

	public String toExternalString() {
		return WdmEnum.toExternalString(this);
	}
}
