/*
 * Public-field record of an order's status and the network connection it concerns: order number,
 * state and activity, stop state, connection ids and name, level, group and rate. Fields are read
 * and written directly; five of them also have getters.
 */
package com.belvevan.oms1350.wdm.common.model;

public class JobStatusDetailedData {
	public String orderNumber;
	public long serviceConnectionId;
	public String clientRequestId;
	public int orderState;
	public int connectionStopState;
	public int orderActivity;
	public long networkConnectionId;
	public String networkConnectionName;
	public String effectiveRate;
	public long groupId;
	public int connectionLevel;
	public long requestingConnectionId;
	public int connectionState;

	public int getConnectionStopState() {
		return connectionStopState;
	}

	public int getOrderActivity() {
		return orderActivity;
	}

	public long getNetworkConnectionId() {
		return networkConnectionId;
	}

	public int getConnectionLevel() {
		return connectionLevel;
	}

	public int getConnectionState() {
		return connectionState;
	}
}
