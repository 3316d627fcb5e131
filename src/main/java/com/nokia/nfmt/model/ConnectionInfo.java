package com.nokia.nfmt.model;

public class ConnectionInfo {
	private String connectionName;
	private Object connectionStyle;
	private int connectionType;

	public String getConnectionName() {
		return connectionName;
	}

	public Object getConnectionStyle() {
		return connectionStyle;
	}

	public int getConnectionType() {
		return connectionType;
	}
}
