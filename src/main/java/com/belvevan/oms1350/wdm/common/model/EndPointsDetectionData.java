/*
 * Public-field record that pairs a server termination point on a network element with the client
 * connection that uses it. Fields are read and written directly, and only clientName also has a
 * getter.
 */
package com.belvevan.oms1350.wdm.common.model;

public class EndPointsDetectionData {
	public long neId;
	public long subNodeId;
	public String layer;
	public long serverTpId;
	public int tpPrimaryRate;
	public String tpNativeName;
	public String connectionName;
	public String clientName;
	public long clientConnectionId;
	public String clientEffectiveRate;
	public int clientConnectionRate;
	public int clientServiceConnection;

	public String getClientName() {
		return clientName;
	}
}
