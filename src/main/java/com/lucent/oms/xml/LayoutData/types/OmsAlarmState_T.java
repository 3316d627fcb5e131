/*
 * Alarm states numbered by ordinal through getType, from NA at 0 to FAILED at 4.
 */
package com.lucent.oms.xml.LayoutData.types;

public enum OmsAlarmState_T {
	NA, NONE, DEGRADED, ALARMED, FAILED;

	public int getType() {
		return ordinal();
	}
}
