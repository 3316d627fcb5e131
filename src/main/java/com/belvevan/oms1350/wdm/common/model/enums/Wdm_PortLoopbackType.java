/*
 * Loopback types NA coded 0 and RELEASE coded 1; from_str resolves a string to its constant
 * through WdmEnum.
 */
package com.belvevan.oms1350.wdm.common.model.enums;

public enum Wdm_PortLoopbackType implements WdmEnum {
	NA(0),
	RELEASE(1);

	private final int value;

	Wdm_PortLoopbackType(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}

	public static Wdm_PortLoopbackType from_str(String str) {
		return WdmEnum.from_str(Wdm_PortLoopbackType.class, str);
	}
}
