/*
 * Five string constants, one per alarm type, sharing the prefix "2.9.3.2.10" and differing only in
 * the last segment.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.helpers;

public class AlarmTypes {
	public static final String TRM = "2.9.3.2.10.2";
	public static final String ENV = "2.9.3.2.10.3";
	public static final String EQU = "2.9.3.2.10.4";
	public static final String PRC = "2.9.3.2.10.10";
	public static final String QOS = "2.9.3.2.10.11";
}
