/*
 * Loopback status NORMAL coded 0 or NOTPROVISIONED coded 1; from_str turns a string into its
 * constant through WdmEnum.
 */
package com.belvevan.oms1350.wdm.common.model.enums;

public enum Wdm_PortLoopbackStatus implements WdmEnum {
	NORMAL(0),
	NOTPROVISIONED(1);

	private final int value;

	Wdm_PortLoopbackStatus(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}

	public static Wdm_PortLoopbackStatus from_str(String str) {
		return WdmEnum.from_str(Wdm_PortLoopbackStatus.class, str);
	}
}
