/*
 * Four switchable protection kinds, No as 0, OTSig as 1, OTU as 2 and Yes as 3, turned back from
 * an int through WdmEnum.from_int.
 */
package com.belvevan.oms1350.wdm.common.model.enums;

public enum Wdm_SwitchableProtection implements WdmEnum {
	SwitchableProtection_No(0),
	SwitchableProtection_OTSig(1),
	SwitchableProtection_OTU(2),
	SwitchableProtection_Yes(3);

	private final int value;

	Wdm_SwitchableProtection(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}

	public static Wdm_SwitchableProtection from_int(int value) {
		return WdmEnum.from_int(Wdm_SwitchableProtection.class, value);
	}
}
