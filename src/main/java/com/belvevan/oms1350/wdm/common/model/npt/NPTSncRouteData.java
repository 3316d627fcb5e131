/*
 * Holds one route data entry of an SNC as ten text values covering its server, connection,
 * protection and frequency details, each with its own getter and setter.
 */
package com.belvevan.oms1350.wdm.common.model.npt;

public class NPTSncRouteData {
	/**
	 * serverId and ncgroupId are identifiers held as text, so no numeric format is checked.
	 */
	private String serverId;
	private String ncgroupId;
	private String serverLinkName;
	private String containerType;
	/**
	 * containerType, connectionType and connectionRate are independent strings; nothing here
	 * checks that a rate fits a type.
	 */
	private String connectionType;
	private String connectionRate;
	/**
	 * protectionType and routeProtectionType are two separate fields, and setting one never
	 * changes the other.
	 */
	private String protectionType;
	/**
	 * immediateServer is kept apart from serverId and serverLinkName, and no link between them is
	 * enforced.
	 */
	private String immediateServer;
	/**
	 * frequency is text, so any conversion to a number happens in the caller.
	 */
	private String frequency;
	private String routeProtectionType;

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getNcgroupId() {
		return ncgroupId;
	}

	public void setNcgroupId(String ncgroupId) {
		this.ncgroupId = ncgroupId;
	}

	public String getServerLinkName() {
		return serverLinkName;
	}

	public void setServerLinkName(String serverLinkName) {
		this.serverLinkName = serverLinkName;
	}

	public String getContainerType() {
		return containerType;
	}

	public void setContainerType(String containerType) {
		this.containerType = containerType;
	}

	public String getConnectionType() {
		return connectionType;
	}

	public void setConnectionType(String connectionType) {
		this.connectionType = connectionType;
	}

	public String getConnectionRate() {
		return connectionRate;
	}

	public void setConnectionRate(String connectionRate) {
		this.connectionRate = connectionRate;
	}

	public String getProtectionType() {
		return protectionType;
	}

	public void setProtectionType(String protectionType) {
		this.protectionType = protectionType;
	}

	public String getImmediateServer() {
		return immediateServer;
	}

	public void setImmediateServer(String immediateServer) {
		this.immediateServer = immediateServer;
	}

	public String getFrequency() {
		return frequency;
	}

	public void setFrequency(String frequency) {
		this.frequency = frequency;
	}

	public String getRouteProtectionType() {
		return routeProtectionType;
	}

	public void setRouteProtectionType(String routeProtectionType) {
		this.routeProtectionType = routeProtectionType;
	}
}
