package com.belvevan.oms1350.wdm.common.model.enums;

public enum Wdm_SwitchReasonFm implements WdmEnum {
;

	private final int value;

	Wdm_SwitchReasonFm(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}

	public static Wdm_SwitchReasonFm from_int(int value) {
		return WdmEnum.from_int(Wdm_SwitchReasonFm.class, value);
	}
}
