/*
 * Request to delete one connection, identified by a primitive connection id and order id that are
 * both 0 until set, with a command mode and the requesting user name; userName can be set but not
 * read here.
 */
package com.nokia.nfmt.model;

public class ConnectionDeletionRequest {
	private CommandMode commandMode;
	private long connectionId;
	private long orderId;
	private String userName;

	public CommandMode getCommandMode() {
		return commandMode;
	}

	public long getConnectionId() {
		return connectionId;
	}

	public long getOrderId() {
		return orderId;
	}

	public void setCommandMode(CommandMode commandMode) {
		this.commandMode = commandMode;
	}

	public void setConnectionId(long connectionId) {
		this.connectionId = connectionId;
	}

	public void setOrderId(long orderId) {
		this.orderId = orderId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
