package com.belvevan.oms1350.wdm.common.model.enums;

public enum Wdm_ProtRevertiveMode implements WdmEnum {
;

	private final int value;

	Wdm_ProtRevertiveMode(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}

	public static Wdm_ProtRevertiveMode from_str(String str) {
		return WdmEnum.from_str(Wdm_ProtRevertiveMode.class, str);
	}
}
