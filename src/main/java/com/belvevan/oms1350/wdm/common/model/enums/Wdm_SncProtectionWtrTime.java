/*
 * Maps the wait-to-restore times 1 to 15 to their ints and turns an int or a string back into a
 * constant through the shared WdmEnum helpers. Each constant's value equals the number in its
 * name.
 */
package com.belvevan.oms1350.wdm.common.model.enums;

public enum Wdm_SncProtectionWtrTime implements WdmEnum {
	// wait-to-restore time, 1 to 15, sent to the server as its value
	Wdm_SncProtectionWtrTime_1(1),
	Wdm_SncProtectionWtrTime_2(2),
	Wdm_SncProtectionWtrTime_3(3),
	Wdm_SncProtectionWtrTime_4(4),
	Wdm_SncProtectionWtrTime_5(5),
	Wdm_SncProtectionWtrTime_6(6),
	Wdm_SncProtectionWtrTime_7(7),
	Wdm_SncProtectionWtrTime_8(8),
	Wdm_SncProtectionWtrTime_9(9),
	Wdm_SncProtectionWtrTime_10(10),
	Wdm_SncProtectionWtrTime_11(11),
	Wdm_SncProtectionWtrTime_12(12),
	Wdm_SncProtectionWtrTime_13(13),
	Wdm_SncProtectionWtrTime_14(14),
	Wdm_SncProtectionWtrTime_15(15);

	/**
	 * Set once per constant when it is constructed and returned by value(); for example,
	 * Wdm_SncProtectionWtrTime_7.value() is 7.
	 */
	private final int value;

	Wdm_SncProtectionWtrTime(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}

	/**
	 * Resolution is left to WdmEnum.from_int, which is given this class so it searches these
	 * fifteen constants.
	 */
	public static Wdm_SncProtectionWtrTime from_int(int value) {
		return WdmEnum.from_int(Wdm_SncProtectionWtrTime.class, value);
	}

	public static Wdm_SncProtectionWtrTime from_str(String str) {
		return WdmEnum.from_str(Wdm_SncProtectionWtrTime.class, str);
	}
}
