/*
 * Pairs a connection id with a latency value; both are boxed Longs, so either may be null.
 */
package com.nokia.wsnoc.wdm.common.model.latency;

public class ConnLatencyInfo {

	private Long connectionId;
	private Long latency;

	public Long getConnectionId() {
		return connectionId;
	}

	public void setConnectionId(Long connectionId) {
		this.connectionId = connectionId;
	}

	public Long getLatency() {
		return latency;
	}

	public void setLatency(Long latency) {
		this.latency = latency;
	}
}
