/*
 * Three channel states valued 0 to 2, with LCS_IN_EFFECT as 0; from_int gives null for values
 * outside that range.
 */
package com.belvevan.oms1350.wdm.common.model.enums;

public enum Wdm_ChannelState implements WdmEnum {
	LCS_IN_EFFECT(0),
	LCS_RSVD_FOR_REINSTATE(1),
	LCS_UNUSED(2);

	private final int value;

	Wdm_ChannelState(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}

	public static Wdm_ChannelState from_int(int value) {
		return WdmEnum.from_int(Wdm_ChannelState.class, value);
	}
}
