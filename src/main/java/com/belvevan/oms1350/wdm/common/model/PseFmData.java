package com.belvevan.oms1350.wdm.common.model;

public class PseFmData {
	private String pseId;
	private String pseType;
	private String switchReason;
	private String raiseTime;
	private String neName;
	private String groupName;
	private String layerRate;
	private String category;
	private String protectedResource;
	private String fromResource;
	private String toResource;
	private String acknowledgeTime;
	private String acknowledgeUser;
	private String ackStatus;
	private String connectionName;
	private int connectionId;
	private String className;
	private String id;
	private String key;
	private String guiLabel;

	public void setPseId(String pseId) {
		this.pseId = pseId;
	}

	public String getPseType() {
		return pseType;
	}

	public void setPseType(String pseType) {
		this.pseType = pseType;
	}

	public void setSwitchReason(String switchReason) {
		this.switchReason = switchReason;
	}

	public void setRaiseTime(String raiseTime) {
		this.raiseTime = raiseTime;
	}

	public void setNeName(String neName) {
		this.neName = neName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getLayerRate() {
		return layerRate;
	}

	public void setLayerRate(String layerRate) {
		this.layerRate = layerRate;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setProtectedResource(String protectedResource) {
		this.protectedResource = protectedResource;
	}

	public void setFromResource(String fromResource) {
		this.fromResource = fromResource;
	}

	public void setToResource(String toResource) {
		this.toResource = toResource;
	}

	public void setAcknowledgeTime(String acknowledgeTime) {
		this.acknowledgeTime = acknowledgeTime;
	}

	public void setAcknowledgeUser(String acknowledgeUser) {
		this.acknowledgeUser = acknowledgeUser;
	}

	public void setAckStatus(String ackStatus) {
		this.ackStatus = ackStatus;
	}

	public String getConnectionName() {
		return connectionName;
	}

	public void setConnectionName(String connectionName) {
		this.connectionName = connectionName;
	}

	public int getConnectionId() {
		return connectionId;
	}

	public void setConnectionId(int connectionId) {
		this.connectionId = connectionId;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setGuiLabel(String guiLabel) {
		this.guiLabel = guiLabel;
	}
}
