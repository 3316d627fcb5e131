package com.belvevan.oms1350.wdm.common.model.enums;

public enum Wdm_LayerRate implements WdmEnum {
	Wdm_LayerRate_Not_Applicable(0),
	Wdm_LayerRate_default(1),
	Wdm_LayerRate_DSR(2),
	Wdm_LayerRate_DSR_100Gbe(3),
	Wdm_LayerRate_DSR_10Gbe(4),
	Wdm_LayerRate_DSR_1Gbe(5),
	Wdm_LayerRate_DSR_40Gbe(6),
	Wdm_LayerRate_Ethernet(7),
	Wdm_LayerRate_FlexClientRate(8),
	Wdm_LayerRate_OC12_STS12_MS_STM4(9),
	Wdm_LayerRate_OC192_STS192_MS_STM64(10),
	Wdm_LayerRate_OC3_STS3_MS_STM1(11),
	Wdm_LayerRate_OC48_STS48_MS_STM16(12),
	Wdm_LayerRate_OC768_STS768_MS_STM256(13),
	Wdm_LayerRate_OCH(14),
	Wdm_LayerRate_ODU0(15),
	Wdm_LayerRate_ODU1(16),
	Wdm_LayerRate_ODU2(17),
	Wdm_LayerRate_ODU2E(18),
	Wdm_LayerRate_ODU3(19),
	Wdm_LayerRate_ODU3E2(20),
	Wdm_LayerRate_ODU4(21),
	Wdm_LayerRate_ODUCni(22),
	Wdm_LayerRate_ODUflex(23),
	Wdm_LayerRate_OMS(24),
	Wdm_LayerRate_OS(25),
	Wdm_LayerRate_OTS(30),
	Wdm_LayerRate_OTSI(26),
	Wdm_LayerRate_OTSIG(27),
	Wdm_LayerRate_OTSIGTunnel(28),
	Wdm_LayerRate_OTU(29),
	Wdm_LayerRate_OTU1(31),
	Wdm_LayerRate_OTU2(32),
	Wdm_LayerRate_OTU2E(33),
	Wdm_LayerRate_OTU3(34),
	Wdm_LayerRate_OTU3E2(35),
	Wdm_LayerRate_OTU4(36),
	Wdm_LayerRate_OTU4Half(37),
	Wdm_LayerRate_OTU4Halfx5(38),
	Wdm_LayerRate_OTU4x2(39),
	Wdm_LayerRate_Unknown(40);

	private final int value;

	Wdm_LayerRate(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}

	public static Wdm_LayerRate from_int(int value) {
		return WdmEnum.from_int(Wdm_LayerRate.class, value);
	}

	public static Wdm_LayerRate from_str(String str) {
		return WdmEnum.from_str(Wdm_LayerRate.class, str);
	}

	public String toExternalString() {
		return WdmEnum.toExternalString(this);
	}

	/** The rate as named inside the program: the external string in lower case, e.g. odu2. */
	public String toInternalLayerRate() {
		return toExternalString().toLowerCase();
	}

	/** True for the rates of physical connections: OS and OMS. */
	public static boolean isPhysicalConnectionRate(int rate) {
		Wdm_LayerRate r = from_int(rate);
		return r == Wdm_LayerRate_OS || r == Wdm_LayerRate_OMS;
	}
}
