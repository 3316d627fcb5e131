/*
 * Read-only holder of a connection's name, ConnectionStyle and integer type; the class has no
 * setters and no constructor that takes values.
 */
package com.nokia.nfmt.model;

import com.nokia.nfmt.capability.enums.ConnectionStyle;

public class ConnectionInfo {
	private String connectionName;
	private ConnectionStyle connectionStyle;
	private int connectionType;

	public String getConnectionName() {
		return connectionName;
	}

	public ConnectionStyle getConnectionStyle() {
		return connectionStyle;
	}

	public int getConnectionType() {
		return connectionType;
	}
}
