/*
 * Adds operational and alarm state, rate, type, service and invariant-id fields to Connection as
 * plain get/set pairs, with no checks or derived values.
 */
package com.belvevan.oms1350.wdm.common.model;

public class AlarmedNetworkConnectionLite extends Connection {
	private String operState;
	private String almState;
	private String serverAlmState;
	/**
	 * The boxed fields start null. connectionRate and serviceConnection have int setters, so after
	 * the first set their getters cannot return null. connectionType takes an Integer, so it can
	 * be set back to null.
	 */
	private Integer connectionRate;
	private Integer connectionType;
	private Integer serviceConnection;
	/**
	 * Primitive, so it reads 0 until set.
	 */
	private int serviceState;
	private long invariantconnid;
	private String objectType;

	public String getOperState() {
		return operState;
	}

	public void setOperState(String operState) {
		this.operState = operState;
	}

	public String getAlmState() {
		return almState;
	}

	public void setAlmState(String almState) {
		this.almState = almState;
	}

	public String getServerAlmState() {
		return serverAlmState;
	}

	public void setServerAlmState(String serverAlmState) {
		this.serverAlmState = serverAlmState;
	}

	public Integer getConnectionRate() {
		return connectionRate;
	}

	public void setConnectionRate(int connectionRate) {
		this.connectionRate = connectionRate;
	}

	public Integer getConnectionType() {
		return connectionType;
	}

	public void setConnectionType(Integer connectionType) {
		this.connectionType = connectionType;
	}

	public Integer getServiceConnection() {
		return serviceConnection;
	}

	public void setServiceConnection(int serviceConnection) {
		this.serviceConnection = serviceConnection;
	}

	public int getServiceState() {
		return serviceState;
	}

	public void setServiceState(int serviceState) {
		this.serviceState = serviceState;
	}

	public long getInvariantconnid() {
		return invariantconnid;
	}

	public void setInvariantconnid(long invariantconnid) {
		this.invariantconnid = invariantconnid;
	}

	public String getObjectType() {
		return objectType;
	}

	public void setObjectType(String objectType) {
		this.objectType = objectType;
	}
}
