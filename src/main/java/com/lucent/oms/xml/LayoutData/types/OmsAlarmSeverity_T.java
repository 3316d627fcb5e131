/*
 * Alarm severities; getType returns the ordinal, so AS_ALARM_SEVERITY_CLEARED gives 2.
 */
package com.lucent.oms.xml.LayoutData.types;

public enum OmsAlarmSeverity_T {
	AS_NA, AS_NONE, AS_ALARM_SEVERITY_CLEARED;

	public int getType() {
		return ordinal();
	}
}
