package com.belvevan.oms1350.wdm.common.model.enums;

/**
 * Client signal types, each with the rate code that the transmission-parameter builders compare
 * getServicerate().value() with and that setServicerate(int) maps back: 1GbE 1, 10GbE 2, 100GbE 4,
 * FC800 31, ODUFLEX 59, 1GbEConv 94, 400GbE 121, 800GbE 129 and FlexClientRate 9999. The other
 * codes are not known here; those constants have numbers that no caller tests for another rate.
 */
public enum Wdm_SignalType implements WdmEnum {
	Wdm_SignalType_100GbE(4),
	Wdm_SignalType_10GbE(2),
	Wdm_SignalType_1GbE(1),
	Wdm_SignalType_1GbEConv(94),
	Wdm_SignalType_25GbE(34),
	Wdm_SignalType_400GbE(121),
	Wdm_SignalType_40GbE(6),
	Wdm_SignalType_800GbE(129),
	Wdm_SignalType_DDR(8),
	Wdm_SignalType_FC1200(9),
	Wdm_SignalType_FC800(31),
	Wdm_SignalType_FlexClientRate(9999),
	Wdm_SignalType_OC12(12),
	Wdm_SignalType_OC192(13),
	Wdm_SignalType_OC3(35),
	Wdm_SignalType_OC48(15),
	Wdm_SignalType_OC768(16),
	Wdm_SignalType_ODU0(17),
	Wdm_SignalType_ODU1(18),
	Wdm_SignalType_ODU2(19),
	Wdm_SignalType_ODU2E(20),
	Wdm_SignalType_ODU3(21),
	Wdm_SignalType_ODU4(22),
	Wdm_SignalType_ODUFLEX(59),
	Wdm_SignalType_OTU4(24),
	Wdm_SignalType_OTU4Half(25),
	Wdm_SignalType_OTU4Halfx5(26),
	Wdm_SignalType_OTU4x2(27),
	Wdm_SignalType_STM1(36),
	Wdm_SignalType_STM16(42),
	Wdm_SignalType_STM256(43),
	Wdm_SignalType_STM4(44),
	Wdm_SignalType_STM64(45);

	private final int value;

	Wdm_SignalType(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}

	public static Wdm_SignalType from_str(String str) {
		return WdmEnum.from_str(Wdm_SignalType.class, str);
	}

	public String toExternalString() {
		return WdmEnum.toExternalString(this);
	}

	/** The signal type as a transmission parameter value, e.g. 100GbE. */
	public String toTransmissionParameterValue() {
		return WdmEnum.toExternalString(this);
	}
}
