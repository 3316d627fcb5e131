package com.belvevan.oms1350.wdm.common.model.enums;

/** The step an order has reached: the connection state it has brought its connection to, by the connectionstate column's value. */
public enum Wdm_OrderStep implements WdmEnum {
	/**
	 * Code order is not step order: PREPLAN_COMPLETED (11) and the local-design states (12, 13)
	 * come above HISTORY (10).
	 */
	CST_NA(0),
	CST_PLANNED(1),
	CST_LOCAL_DESIGN(2),
	CST_LOW_LEVEL_DESIGN_IN_PROGRESS(3),
	CST_LOW_LEVEL_DESIGN_FAILED(4),
	CST_LOW_LEVEL_DESIGN(5),
	CST_IMPLEMENTATION_IN_PROGRESS(6),
	CST_IMPLEMENTATION_FAILED(7),
	CST_IMPLEMENTATION(8),
	CST_IN_EFFECT(9),
	CST_HISTORY(10),
	CST_PREPLAN_COMPLETED(11),
	CST_LOCAL_DESIGN_IN_PROGRESS(12),
	CST_LOCAL_DESIGN_FAILED(13);

	private final int value;

	Wdm_OrderStep(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}

	public static Wdm_OrderStep from_int(int value) {
		return WdmEnum.from_int(Wdm_OrderStep.class, value);
	}
}
