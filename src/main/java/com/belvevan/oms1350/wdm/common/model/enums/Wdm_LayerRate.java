package com.belvevan.oms1350.wdm.common.model.enums;

/**
 * Layer rate of a connection or TP, by the value of the connectionrate/layerrate/tpprimaryrate
 * columns: OS 20, OTS 30, OMS 40, OTSIG 100, DSR 200, OCH 230 and the OTUk/ODUk rates 231..252, as
 * the given SQL and the transmission-parameter tables use them.
 */
public enum Wdm_LayerRate implements WdmEnum {
	/**
	 * 0 is not applicable and 1 the default rate, both distinct from Unknown (39).
	 */
	Wdm_LayerRate_Not_Applicable(0),
	Wdm_LayerRate_default(1),
	/**
	 * Codes are not in declaration order (DSR is third but has 200), so ordinal() is never the
	 * rate; compare by value() or by constant.
	 */
	Wdm_LayerRate_DSR(200),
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
	Wdm_LayerRate_OCH(230),
	Wdm_LayerRate_ODU0(252),
	Wdm_LayerRate_ODU1(250),
	Wdm_LayerRate_ODU2(245),
	Wdm_LayerRate_ODU2E(243),
	Wdm_LayerRate_ODU3(240),
	Wdm_LayerRate_ODU3E2(238),
	Wdm_LayerRate_ODU4(236),
	Wdm_LayerRate_ODUCni(111),
	Wdm_LayerRate_ODUflex(248),
	Wdm_LayerRate_OMS(40),
	Wdm_LayerRate_OS(20),
	Wdm_LayerRate_OTS(30),
	Wdm_LayerRate_OTSI(25),
	Wdm_LayerRate_OTSIG(100),
	Wdm_LayerRate_OTSIGTunnel(101),
	Wdm_LayerRate_OTU(237),
	Wdm_LayerRate_OTU1(249),
	Wdm_LayerRate_OTU2(244),
	Wdm_LayerRate_OTU2E(242),
	Wdm_LayerRate_OTU3(239),
	Wdm_LayerRate_OTU3E2(233),
	Wdm_LayerRate_OTU4(234),
	Wdm_LayerRate_OTU4Half(251),
	Wdm_LayerRate_OTU4Halfx5(231),
	Wdm_LayerRate_OTU4x2(232),
	/**
	 * Unknown sits at 39, inside the range of real rates, not at 0 or at the end.
	 */
	Wdm_LayerRate_Unknown(39),
	// further rates the transmission parameters and the signal path name by value
	Wdm_LayerRate_OTUC2(127),
	Wdm_LayerRate_ODUC2(128),
	Wdm_LayerRate_ODUTC8(136),
	Wdm_LayerRate_ODUTC4(138),
	Wdm_LayerRate_ODUTC1(140),
	Wdm_LayerRate_OCHT(235),
	Wdm_LayerRate_OTL4_4(241),
	Wdm_LayerRate_OTU1F(246),
	Wdm_LayerRate_ODU1F(247),
	Wdm_LayerRate_OTU4_OCH(299),
	// further connection rates of the given SQL and the latency rate lists: the OTU rates 110, 137, 139
	// (named as the OTU rate one below its ODU rate: 111, 138, 140) and the ODU rates 2236, 2248
	Wdm_LayerRate_OTUCn(110),
	Wdm_LayerRate_OTUTC4(137),
	Wdm_LayerRate_OTUTC1(139),
	/**
	 * These two codes exceed 255, unlike every other rate here.
	 */
	Wdm_LayerRate_ODU4i(2236),
	Wdm_LayerRate_ODUFlexi(2248);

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
		// The rate must resolve to the OS or OTS constant; any rate that resolves to another
		// constant, e.g. OMS, gives false.
		Wdm_LayerRate r = from_int(rate);
		return r == Wdm_LayerRate_OS || r == Wdm_LayerRate_OTS;
	}
}
