/*
 * Ten switch reasons coded 0 to 9 in declaration order, from SR_NA to SR_NO_REQUEST, found from an
 * int through WdmEnum.from_int.
 */
package com.belvevan.oms1350.wdm.common.model.enums;

public enum Wdm_SwitchReasonFm implements WdmEnum {
	SR_NA(0),
	SR_RESTORED(1),
	SR_SIGNAL_FAIL(2),
	SR_SIGNAL_MISMATCH(3),
	SR_SIGNAL_DEGRADE(4),
	SR_AUTOMATIC_SWITCH(5),
	SR_MANUAL_SWITCH(6),
	SR_FORCED_SWITCH(7),
	SR_LOCKOUT(8),
	SR_NO_REQUEST(9);

	private final int value;

	Wdm_SwitchReasonFm(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}

	public static Wdm_SwitchReasonFm from_int(int value) {
		return WdmEnum.from_int(Wdm_SwitchReasonFm.class, value);
	}
}
