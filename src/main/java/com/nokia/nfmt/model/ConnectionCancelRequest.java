/*
 * Read-only request to cancel a connection within an order; the boxed connectionId may be null,
 * while orderId defaults to 0.
 */
package com.nokia.nfmt.model;

public class ConnectionCancelRequest {
	private CommandMode commandMode;
	private Long connectionId;
	private long orderId;

	public CommandMode getCommandMode() {
		return commandMode;
	}

	public Long getConnectionId() {
		return connectionId;
	}

	public long getOrderId() {
		return orderId;
	}
}
