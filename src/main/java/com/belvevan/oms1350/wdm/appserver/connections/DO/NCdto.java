/*
 * Carries a connection's id, name and eight short-valued attributes such as rate, protection type
 * and state, with plain get/set pairs and no validation. Unlike the other records here, it does
 * not implement IMappable and has no toString. Printing it gives only the default class name and
 * hash.
 */
package com.belvevan.oms1350.wdm.appserver.connections.DO;

public class NCdto {
	
	/**
	 * Primitive, so it reads 0 rather than null until set.
	 */
	private long connectionId;
	private String connectionName;
	/**
	 * Each attribute is a short, so a caller holding an int must cast. A value outside -32768 to
	 * 32767 wraps: for example, (short) 40000 becomes -25536.
	 */
	private short connectionRate;
	private short serviceRate;
	private short protectionType;
	private short connectionDirection;
	private short connectionCategory;
	private short connectionState;
	private short serviceConnection;
	private short connectionType;
	
	public long getConnectionId() {
		return connectionId;
	}
	public void setConnectionId(long connectionId) {
		this.connectionId = connectionId;
	}
	public String getConnectionName() {
		return connectionName;
	}
	public void setConnectionName(String connectionName) {
		this.connectionName = connectionName;
	}
	public short getConnectionRate() {
		return connectionRate;
	}
	public void setConnectionRate(short connectionRate) {
		this.connectionRate = connectionRate;
	}
	public short getServiceRate() {
		return serviceRate;
	}
	public void setServiceRate(short serviceRate) {
		this.serviceRate = serviceRate;
	}
	public short getProtectionType() {
		return protectionType;
	}
	public void setProtectionType(short protectionType) {
		this.protectionType = protectionType;
	}
	public short getConnectionDirection() {
		return connectionDirection;
	}
	public void setConnectionDirection(short connectionDirection) {
		this.connectionDirection = connectionDirection;
	}
	public short getConnectionCategory() {
		return connectionCategory;
	}
	public void setConnectionCategory(short connectionCategory) {
		this.connectionCategory = connectionCategory;
	}
	public short getConnectionState() {
		return connectionState;
	}
	public void setConnectionState(short connectionState) {
		this.connectionState = connectionState;
	}
	public short getServiceConnection() {
		return serviceConnection;
	}
	public void setServiceConnection(short serviceConnection) {
		this.serviceConnection = serviceConnection;
	}
	public short getConnectionType() {
		return connectionType;
	}
	public void setConnectionType(short connectionType) {
		this.connectionType = connectionType;
	}
	
}
