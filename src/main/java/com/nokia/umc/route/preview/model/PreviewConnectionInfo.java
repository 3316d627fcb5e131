/*
 * Bean pairing a connection id and an NC group id with a list of server connection ids. The two
 * long ids read 0 until set, while the list stays null until set and is stored as given.
 */
package com.nokia.umc.route.preview.model;

import java.util.List;

public class PreviewConnectionInfo {

	private long connectionId;
	private long ncGroupId;
	private List<Long> serverConnectionIds;

	public long getConnectionId() {
		return connectionId;
	}

	public void setConnectionId(long connectionId) {
		this.connectionId = connectionId;
	}

	public long getNcGroupId() {
		return ncGroupId;
	}

	public void setNcGroupId(long ncGroupId) {
		this.ncGroupId = ncGroupId;
	}

	public List<Long> getServerConnectionIds() {
		return serverConnectionIds;
	}

	public void setServerConnectionIds(List<Long> serverConnectionIds) {
		this.serverConnectionIds = serverConnectionIds;
	}
}
