package com.belvevan.oms1350.wdm.common.model.enums;

public enum WdmXCState implements WdmEnum {
	// the SNC states, as the routing display numbers them
	NA(0),
	LOCAL(1),
	PENDING(2),
	PARTIAL(3),
	ACTIVE(4),
	IMPROPER_DISCONNECT(5);

	private final int value;

	WdmXCState(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}

	/**
	 * Values 0..5 follow the list above; any other value gives null.
	 */
	public static WdmXCState from_int(int value) {
		return WdmEnum.from_int(WdmXCState.class, value);
	}
}
