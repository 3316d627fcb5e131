package com.belvevan.oms1350.wdm.common.model.enums;

public enum WdmCrossConnectionRate implements WdmEnum {
	Wdm_LayerRate_OCH(0),
	Wdm_LayerRate_ODU0(1);

	private final int value;

	WdmCrossConnectionRate(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}

	/** The rate whose value is given; a value it does not hold is refused, as its callers expect. */
	public static WdmCrossConnectionRate from_int(int value) {
		WdmCrossConnectionRate rate = WdmEnum.from_int(WdmCrossConnectionRate.class, value);
		// With only 0 and 1 declared, a value such as 2 or -1 throws here instead of returning
		// null.
		if (rate == null) {
			throw new IllegalArgumentException("No cross-connection rate " + value);
		}
		return rate;
	}
}
