package com.belvevan.oms1350.wdm.common.model.enums;

public enum Wdm_SncWaveKey implements WdmEnum {
;

	private final int value;

	Wdm_SncWaveKey(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}

	public static Wdm_SncWaveKey from_string(String str) {
		return WdmEnum.from_str(Wdm_SncWaveKey.class, str);
	}
}
