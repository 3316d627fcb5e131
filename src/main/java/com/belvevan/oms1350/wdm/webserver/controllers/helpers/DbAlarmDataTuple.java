/*
 * Holds one alarm record as public mutable fields with no behaviour; severity, layer rate and
 * service effect are shorts, and the occurrence time is a long.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.helpers;

public class DbAlarmDataTuple {
	public String tid;
	public String neName;
	public String aid;
	public short severity;
	public String location;
	public String direction;
	public long occurDateTime;
	public String alarmType;
	public String timePeriod;
	public String alarmAddInfo;
	public short layerRate;
	public short serviceeffect;
	public String source;
	public String nativeProbableCause;
	public String rootAlarm;	
	public String ealarmid;
}
