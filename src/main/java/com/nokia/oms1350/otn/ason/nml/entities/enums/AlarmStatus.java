/*
 * Alarm states from cleared through critical, then pending, rising in severity; Trail's
 * ALARMSTATUS column depends on this order.
 */
package com.nokia.oms1350.otn.ason.nml.entities.enums;

public enum AlarmStatus {

	AlarmStatus_cleared, AlarmStatus_activeReportableIndeterminate, AlarmStatus_activeReportableWarning, AlarmStatus_activeReportableMinor, AlarmStatus_activeReportableMajor, AlarmStatus_activeReportableCritical, AlarmStatus_activePending;
}
