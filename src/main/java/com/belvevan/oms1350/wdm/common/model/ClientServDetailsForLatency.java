/*
 * Mutable record that pairs a client connection with its server connection for latency work. It
 * holds the client and server ids, a group id, the server's category, protection type, display
 * protection type and protection role, and the client's protection type. Each member is a plain
 * getter/setter pair with no checks, so an unset field reads as 0 and can't be told apart from a
 * real 0.
 */
package com.belvevan.oms1350.wdm.common.model;

public class ClientServDetailsForLatency {
	private int clientId;
	private int ncGroupId;
	private int serverConnCategory;
	private int serverDisplayProtectionType;
	private int serverId;
	private int serverProtectionRole;
	private int serverProtectionType;
	/**
	 * Client-side counterpart of serverProtectionType; both are stored independently and nothing
	 * here compares or converts them.
	 */
	private int clientProtectionType;

	public int getClientId() {
		return clientId;
	}

	public void setClientId(int clientId) {
		this.clientId = clientId;
	}

	public int getNcGroupId() {
		return ncGroupId;
	}

	public void setNcGroupId(int ncGroupId) {
		this.ncGroupId = ncGroupId;
	}

	public int getServerConnCategory() {
		return serverConnCategory;
	}

	public void setServerConnCategory(int serverConnCategory) {
		this.serverConnCategory = serverConnCategory;
	}

	public int getServerDisplayProtectionType() {
		return serverDisplayProtectionType;
	}

	public void setServerDisplayProtectionType(int serverDisplayProtectionType) {
		this.serverDisplayProtectionType = serverDisplayProtectionType;
	}

	public int getServerId() {
		return serverId;
	}

	public void setServerId(int serverId) {
		this.serverId = serverId;
	}

	public int getServerProtectionRole() {
		return serverProtectionRole;
	}

	public void setServerProtectionRole(int serverProtectionRole) {
		this.serverProtectionRole = serverProtectionRole;
	}

	public int getServerProtectionType() {
		return serverProtectionType;
	}

	public void setServerProtectionType(int serverProtectionType) {
		this.serverProtectionType = serverProtectionType;
	}

	public int getClientProtectionType() {
		return clientProtectionType;
	}

	public void setClientProtectionType(int clientProtectionType) {
		this.clientProtectionType = clientProtectionType;
	}
}
