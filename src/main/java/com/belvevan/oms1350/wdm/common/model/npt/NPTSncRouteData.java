package com.belvevan.oms1350.wdm.common.model.npt;

public class NPTSncRouteData {
	private String serverId;
	private String ncgroupId;
	private String serverLinkName;
	private String containerType;
	private String connectionType;
	private String connectionRate;
	private String protectionType;
	private String immediateServer;
	private String frequency;
	private String routeProtectionType;

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public void setNcgroupId(String ncgroupId) {
		this.ncgroupId = ncgroupId;
	}

	public void setServerLinkName(String serverLinkName) {
		this.serverLinkName = serverLinkName;
	}

	public void setContainerType(String containerType) {
		this.containerType = containerType;
	}

	public void setConnectionType(String connectionType) {
		this.connectionType = connectionType;
	}

	public void setConnectionRate(String connectionRate) {
		this.connectionRate = connectionRate;
	}

	public void setProtectionType(String protectionType) {
		this.protectionType = protectionType;
	}

	public void setImmediateServer(String immediateServer) {
		this.immediateServer = immediateServer;
	}

	public void setFrequency(String frequency) {
		this.frequency = frequency;
	}

	public void setRouteProtectionType(String routeProtectionType) {
		this.routeProtectionType = routeProtectionType;
	}
}
