/*
 * Six step states coded 0 to 5: not applicable, completed, failed, in progress, scheduled and
 * scheduled for delete. A constant can be looked up by int or by string through WdmEnum.
 */
package com.belvevan.oms1350.wdm.common.model.enums;

public enum Wdm_StepState implements WdmEnum {
	SSTATE_NA(0),
	SSTATE_COMPLETED(1),
	SSTATE_FAILED(2),
	SSTATE_IN_PROGRESS(3),
	SSTATE_SCHEDULED(4),
	SSTATE_SCHEDULEDDELETE(5);

	private final int value;

	Wdm_StepState(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}

	public static Wdm_StepState from_int(int value) {
		return WdmEnum.from_int(Wdm_StepState.class, value);
	}

	public static Wdm_StepState from_str(String str) {
		return WdmEnum.from_str(Wdm_StepState.class, str);
	}
}
