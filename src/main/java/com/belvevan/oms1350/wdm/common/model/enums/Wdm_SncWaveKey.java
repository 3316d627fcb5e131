/*
 * Pairs each of the six wave key modes with a code from 0 to 5 and turns a string back into a
 * constant.
 */
package com.belvevan.oms1350.wdm.common.model.enums;

public enum Wdm_SncWaveKey implements WdmEnum {
	// the wave key configuration codes 0 to 5
	Wdm_SncWaveKey_NA(0),
	Wdm_SncWaveKey_auto(1),
	Wdm_SncWaveKey_manual(2),
	Wdm_SncWaveKey_unkeyed(3),
	Wdm_SncWaveKey_unkeyAuto(4),
	Wdm_SncWaveKey_unkeyManual(5);

	private final int value;

	Wdm_SncWaveKey(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}

	/**
	 * This lookup is named from_string here, but it delegates to WdmEnum.from_str for this class.
	 */
	public static Wdm_SncWaveKey from_string(String str) {
		return WdmEnum.from_str(Wdm_SncWaveKey.class, str);
	}
}
