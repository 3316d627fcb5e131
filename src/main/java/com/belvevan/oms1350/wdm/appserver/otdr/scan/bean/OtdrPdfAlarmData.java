/*
 * Immutable alarm name and type, with a primitive long time.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.bean;

public record OtdrPdfAlarmData(String alarmName, String alarmType, long time) {
}
