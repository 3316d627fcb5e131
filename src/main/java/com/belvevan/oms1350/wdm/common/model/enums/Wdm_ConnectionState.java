package com.belvevan.oms1350.wdm.common.model.enums;

public enum Wdm_ConnectionState implements WdmEnum {
	CST_NA(0),
	CST_IMPLEMENTATION(1),
	CST_IN_EFFECT(2),
	CST_LOCAL_DESIGN_IN_PROGRESS(3),
	CST_LOW_LEVEL_DESIGN(4);

	private final int value;

	Wdm_ConnectionState(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}

	public static Wdm_ConnectionState from_int(int value) {
		return WdmEnum.from_int(Wdm_ConnectionState.class, value);
	}

	public static Wdm_ConnectionState from_str(String str) {
		return WdmEnum.from_str(Wdm_ConnectionState.class, str);
	}

	/** True if the state is one of design, before implementation. */
	public boolean isAllocatedorDefined(int connState) {
		return from_int(connState) == CST_LOW_LEVEL_DESIGN;
	}
}
