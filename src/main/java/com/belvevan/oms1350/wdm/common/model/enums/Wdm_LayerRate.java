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
	Wdm_LayerRate_ODU3E2(21),
	Wdm_LayerRate_ODU4(22),
	Wdm_LayerRate_ODUCni(23),
	Wdm_LayerRate_ODUflex(24),
	Wdm_LayerRate_OMS(40),
	Wdm_LayerRate_OS(20),
	Wdm_LayerRate_OTS(30),
	Wdm_LayerRate_OTSI(25),
	Wdm_LayerRate_OTSIG(26),
	Wdm_LayerRate_OTSIGTunnel(27),
	Wdm_LayerRate_OTU(28),
	Wdm_LayerRate_OTU1(29),
	Wdm_LayerRate_OTU2(31),
	Wdm_LayerRate_OTU2E(32),
	Wdm_LayerRate_OTU3(33),
	Wdm_LayerRate_OTU3E2(34),
	Wdm_LayerRate_OTU4(35),
	Wdm_LayerRate_OTU4Half(36),
	Wdm_LayerRate_OTU4Halfx5(37),
	Wdm_LayerRate_OTU4x2(38),
	Wdm_LayerRate_Unknown(39);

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

	/** True for the rates of physical connections: OS (20) and OTS (30). */
	public static boolean isPhysicalConnectionRate(int rate) {
		Wdm_LayerRate r = from_int(rate);
		return r == Wdm_LayerRate_OS || r == Wdm_LayerRate_OTS;
	}
}
