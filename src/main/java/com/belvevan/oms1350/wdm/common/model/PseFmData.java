/*
 * Holds one record of nineteen String fields and one int connection id, each reached only through
 * its own getter and setter. There is no validation or parsing, and no field is linked to another.
 * A caller fills the record with setters and reads it back with getters, so keeping related values
 * such as connectionName and connectionId consistent is the caller's job.
 */
package com.belvevan.oms1350.wdm.common.model;

public class PseFmData {
	private String pseId;
	private String pseType;
	private String switchReason;
	/**
	 * raiseTime and acknowledgeTime are kept as text and never parsed here. Comparing two records
	 * by them therefore compares strings, not instants, and any format the producer used passes
	 * through unchanged.
	 */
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
	/**
	 * ackStatus, acknowledgeUser and acknowledgeTime are independent: setting one does not clear
	 * or fill the others.
	 */
	private String ackStatus;
	private String connectionName;
	/**
	 * The only primitive field: it reads 0 until set and can never be null, unlike every String
	 * field here.
	 */
	private int connectionId;
	private String className;
	/**
	 * id, key and pseId are three separate Strings; no method copies one into another or checks
	 * one against another.
	 */
	private String id;
	private String key;
	private String guiLabel;

	public String getPseId() {
		return pseId;
	}

	public void setPseId(String pseId) {
		this.pseId = pseId;
	}

	public String getPseType() {
		return pseType;
	}

	public void setPseType(String pseType) {
		this.pseType = pseType;
	}

	public String getSwitchReason() {
		return switchReason;
	}

	public void setSwitchReason(String switchReason) {
		this.switchReason = switchReason;
	}

	public String getRaiseTime() {
		return raiseTime;
	}

	public void setRaiseTime(String raiseTime) {
		this.raiseTime = raiseTime;
	}

	public String getNeName() {
		return neName;
	}

	public void setNeName(String neName) {
		this.neName = neName;
	}

	public String getGroupName() {
		return groupName;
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

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getProtectedResource() {
		return protectedResource;
	}

	public void setProtectedResource(String protectedResource) {
		this.protectedResource = protectedResource;
	}

	public String getFromResource() {
		return fromResource;
	}

	public void setFromResource(String fromResource) {
		this.fromResource = fromResource;
	}

	public String getToResource() {
		return toResource;
	}

	public void setToResource(String toResource) {
		this.toResource = toResource;
	}

	public String getAcknowledgeTime() {
		return acknowledgeTime;
	}

	public void setAcknowledgeTime(String acknowledgeTime) {
		this.acknowledgeTime = acknowledgeTime;
	}

	public String getAcknowledgeUser() {
		return acknowledgeUser;
	}

	public void setAcknowledgeUser(String acknowledgeUser) {
		this.acknowledgeUser = acknowledgeUser;
	}

	public String getAckStatus() {
		return ackStatus;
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

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getGuiLabel() {
		return guiLabel;
	}

	public void setGuiLabel(String guiLabel) {
		this.guiLabel = guiLabel;
	}
}
