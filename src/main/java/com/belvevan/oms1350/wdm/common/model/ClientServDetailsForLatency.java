package com.belvevan.oms1350.wdm.common.model;

public class ClientServDetailsForLatency {
	private int clientId;
	private int ncGroupId;
	private int serverConnCategory;
	private int serverDisplayProtectionType;
	private int serverId;
	private int serverProtectionRole;
	private int serverProtectionType;
	private int clientProtectionType;

	public void setClientId(int clientId) {
		this.clientId = clientId;
	}

	public void setNcGroupId(int ncGroupId) {
		this.ncGroupId = ncGroupId;
	}

	public void setServerConnCategory(int serverConnCategory) {
		this.serverConnCategory = serverConnCategory;
	}

	public void setServerDisplayProtectionType(int serverDisplayProtectionType) {
		this.serverDisplayProtectionType = serverDisplayProtectionType;
	}

	public void setServerId(int serverId) {
		this.serverId = serverId;
	}

	public void setServerProtectionRole(int serverProtectionRole) {
		this.serverProtectionRole = serverProtectionRole;
	}

	public void setServerProtectionType(int serverProtectionType) {
		this.serverProtectionType = serverProtectionType;
	}

	public void setClientProtectionType(int clientProtectionType) {
		this.clientProtectionType = clientProtectionType;
	}
}
