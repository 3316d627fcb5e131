package com.nokia.umc.route.preview.model;

import java.util.List;

public class PreviewConnectionInfo {

	private Long connectionId;
	private long ncGroupId;
	private List<Long> serverConnectionIds;

	public Long getConnectionId() {
		return connectionId;
	}

	public void setConnectionId(Long connectionId) {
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
