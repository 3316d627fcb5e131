/*
 * Eight severities valued 0 to 7 in declaration order. Comparing values therefore does not rank
 * severity (AS_MAJOR is 4 and AS_MINOR is 5), and from_int returns null outside 0..7.
 */
package com.belvevan.oms1350.wdm.common.model.enums;

public enum Wdm_AlarmSeverity implements WdmEnum {
	AS_NA(0),
	AS_CLEARED(1),
	AS_DEFERRED(2),
	AS_INFO(3),
	AS_MAJOR(4),
	AS_MINOR(5),
	AS_NOALARM(6),
	AS_PROMPT(7);

	private final int value;

	Wdm_AlarmSeverity(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}

	public static Wdm_AlarmSeverity from_int(int value) {
		return WdmEnum.from_int(Wdm_AlarmSeverity.class, value);
	}
}
