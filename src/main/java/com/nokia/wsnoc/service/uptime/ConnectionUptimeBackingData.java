/*
 * Choice of data that backs a connection uptime value: OpState, UAS or both.
 */
package com.nokia.wsnoc.service.uptime;

public enum ConnectionUptimeBackingData {
	SVCUPTIME_OpState, SVCUPTIME_UAS, SVCUPTIME_both;
}
