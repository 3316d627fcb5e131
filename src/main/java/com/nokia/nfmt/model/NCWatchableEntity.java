package com.nokia.nfmt.model;

import com.nokia.nfmt.dbpropertydata.model.ResponseStatus;

public class NCWatchableEntity {
	private long connectionId;
	private String connectionName;
	private Object connectionStyle;
	private Integer connectionType;
	private Object responseStatus;
	private String statusMessage;

	public long getConnectionId() {
		return connectionId;
	}

	public String getConnectionName() {
		return connectionName;
	}

	public Object getConnectionStyle() {
		return connectionStyle;
	}

	public Integer getConnectionType() {
		return connectionType;
	}

	public Object getResponseStatus() {
		return responseStatus;
	}

	public String getStatusMessage() {
		return statusMessage;
	}

	public NCWatchableEntity(String arg0, ResponseStatus arg1, Object arg2, int arg3) {
	}
}
