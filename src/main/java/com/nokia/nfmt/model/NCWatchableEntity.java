/*
 * Name, status, style and type are final and fixed by the constructor. connectionId and
 * statusMessage are set by neither the constructor nor any setter in the class, so as shown they
 * read 0 and null.
 */
package com.nokia.nfmt.model;

import com.nokia.nfmt.capability.enums.ConnectionStyle;
import com.nokia.oms1350.otn.entities.enums.JobUpdate.ResponseStatus;

/**
 * A connection of a provisioning request whose progress the client follows: its name, style and
 * type, and the state of its creation.
 */
public class NCWatchableEntity {
	private final String connectionName;
	private final ResponseStatus responseStatus;
	private final ConnectionStyle connectionStyle;
	private final int connectionType;
	private long connectionId;
	private String statusMessage;

	public NCWatchableEntity(String connectionName, ResponseStatus responseStatus, ConnectionStyle connectionStyle,
			int connectionType) {
		this.connectionName = connectionName;
		this.responseStatus = responseStatus;
		this.connectionStyle = connectionStyle;
		this.connectionType = connectionType;
	}

	public long getConnectionId() {
		return connectionId;
	}

	public String getConnectionName() {
		return connectionName;
	}

	public ConnectionStyle getConnectionStyle() {
		return connectionStyle;
	}

	/**
	 * Boxes the int connectionType, so the result is never null.
	 */
	public Integer getConnectionType() {
		return connectionType;
	}

	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}

	public String getStatusMessage() {
		return statusMessage;
	}
}
