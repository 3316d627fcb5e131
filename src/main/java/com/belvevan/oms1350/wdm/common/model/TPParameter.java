/*
 * Mutable record of one named parameter on a TP for a layer rate and connection, with both a user
 * value and a network value as strings. All fields are plain getter and setter pairs with no
 * checks or conversion.
 */
package com.belvevan.oms1350.wdm.common.model;

public class TPParameter {
	private long tpId;
	private int layerRate;
	private long connectionId;
	private short entityType;
	/**
	 * The parameter name is held twice, as an int code and as text, and nothing here keeps the two
	 * in step.
	 */
	private int parameterNameInt;
	private String parameterName;
	private String userValue;
	private String networkValue;

	public long getTpId() {
		return tpId;
	}

	public void setTpId(long tpId) {
		this.tpId = tpId;
	}

	public int getLayerRate() {
		return layerRate;
	}

	public void setLayerRate(int layerRate) {
		this.layerRate = layerRate;
	}

	public long getConnectionId() {
		return connectionId;
	}

	public void setConnectionId(long connectionId) {
		this.connectionId = connectionId;
	}

	public short getEntityType() {
		return entityType;
	}

	public void setEntityType(short entityType) {
		this.entityType = entityType;
	}

	public int getParameterNameInt() {
		return parameterNameInt;
	}

	public void setParameterNameInt(int parameterNameInt) {
		this.parameterNameInt = parameterNameInt;
	}

	public String getParameterName() {
		return parameterName;
	}

	public void setParameterName(String parameterName) {
		this.parameterName = parameterName;
	}

	public String getUserValue() {
		return userValue;
	}

	public void setUserValue(String userValue) {
		this.userValue = userValue;
	}

	public String getNetworkValue() {
		return networkValue;
	}

	public void setNetworkValue(String networkValue) {
		this.networkValue = networkValue;
	}
}
