/*
 * Public-field record of one connection's delay-measurement timestamps, status and scheme; only
 * connId also has a getter.
 */
package com.belvevan.oms1350.wdm.common.model;

public class LatencyAttrsForSync {
	public long connId;
	public long dmNeededTimeStamp;
	public long dmFailedTimeStamp;
	public long dmTimeStamp;
	public String dmStatus;
	public String dmScheme;

	public long getConnId() {
		return connId;
	}
}
