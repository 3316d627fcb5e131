/*
 * Pairs a connection id with a port id; Jackson binds the private fields directly because
 * @JsonAutoDetect sets field visibility to ANY.
 */
package com.nokia.nfmt.npt.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class ConnectionPortInfo {
	/**
	 * Both ids are primitive longs, so unset values read as 0.
	 */
	private long connId;
	private long portId;

	public long getConnId() {
		return connId;
	}

	public long getPortId() {
		return portId;
	}

	public void setConnId(long connId) {
		this.connId = connId;
	}

	public void setPortId(long portId) {
		this.portId = portId;
	}
}
