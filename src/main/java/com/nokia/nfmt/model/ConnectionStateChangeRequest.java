/*
 * Request to move a connection, identified by connection id and order id, to a new ConnectionState
 * under a command mode. Only the target state can be read back; the other fields can only be set.
 */
package com.nokia.nfmt.model;

import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionState;

public class ConnectionStateChangeRequest {
	private ConnectionState connectionState;
	private CommandMode commandMode;
	private long connectionId;
	private long orderId;

	public ConnectionState getConnectionState() {
		return connectionState;
	}

	public void setCommandMode(CommandMode commandMode) {
		this.commandMode = commandMode;
	}

	public void setConnectionId(long connectionId) {
		this.connectionId = connectionId;
	}

	public void setConnectionState(ConnectionState connectionState) {
		this.connectionState = connectionState;
	}

	public void setOrderId(long orderId) {
		this.orderId = orderId;
	}
}
