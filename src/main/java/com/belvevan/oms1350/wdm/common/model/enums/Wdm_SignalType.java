package com.belvevan.oms1350.wdm.common.model.enums;

/**
 * Codes 0 to 32 follow name order (100GbE before 10GbE); each code is fixed, so a new name takes a
 * new number.
 */
public enum Wdm_SignalType implements WdmEnum {
	Wdm_SignalType_100GbE(0),
	Wdm_SignalType_10GbE(1),
	Wdm_SignalType_1GbE(2),
	Wdm_SignalType_1GbEConv(3),
	Wdm_SignalType_25GbE(4),
	Wdm_SignalType_400GbE(5),
	Wdm_SignalType_40GbE(6),
	Wdm_SignalType_800GbE(7),
	Wdm_SignalType_DDR(8),
	Wdm_SignalType_FC1200(9),
	Wdm_SignalType_FC800(10),
	Wdm_SignalType_FlexClientRate(11),
	Wdm_SignalType_OC12(12),
	Wdm_SignalType_OC192(13),
	Wdm_SignalType_OC3(14),
	Wdm_SignalType_OC48(15),
	Wdm_SignalType_OC768(16),
	Wdm_SignalType_ODU0(17),
	Wdm_SignalType_ODU1(18),
	Wdm_SignalType_ODU2(19),
	Wdm_SignalType_ODU2E(20),
	Wdm_SignalType_ODU3(21),
	Wdm_SignalType_ODU4(22),
	Wdm_SignalType_ODUFLEX(23),
	Wdm_SignalType_OTU4(24),
	Wdm_SignalType_OTU4Half(25),
	Wdm_SignalType_OTU4Halfx5(26),
	Wdm_SignalType_OTU4x2(27),
	Wdm_SignalType_STM1(28),
	Wdm_SignalType_STM16(29),
	Wdm_SignalType_STM256(30),
	Wdm_SignalType_STM4(31),
	Wdm_SignalType_STM64(32);

	private final int value;

	Wdm_SignalType(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}

	/**
	 * No from_int is offered; signal types are looked up by name.
	 */
	public static Wdm_SignalType from_str(String str) {
		return WdmEnum.from_str(Wdm_SignalType.class, str);
	}

	public String toExternalString() {
		return WdmEnum.toExternalString(this);
	}

	/** The signal type as a transmission parameter value, e.g. 100GbE. */
	public String toTransmissionParameterValue() {
		// Returns the same string as toExternalString().
		return WdmEnum.toExternalString(this);
	}
}
