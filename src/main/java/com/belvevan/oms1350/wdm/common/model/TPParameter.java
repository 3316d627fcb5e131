package com.belvevan.oms1350.wdm.common.model;

public class TPParameter {
	private long tpId;
	private int layerRate;
	private long connectionId;
	private short entityType;
	private int parameterNameInt;
	private String parameterName;
	private String userValue;
	private String networkValue;

	public void setTpId(long tpId) {
		this.tpId = tpId;
	}

	public void setLayerRate(int layerRate) {
		this.layerRate = layerRate;
	}

	public void setConnectionId(long connectionId) {
		this.connectionId = connectionId;
	}

	public void setEntityType(short entityType) {
		this.entityType = entityType;
	}

	public void setParameterNameInt(int parameterNameInt) {
		this.parameterNameInt = parameterNameInt;
	}

	public void setParameterName(String parameterName) {
		this.parameterName = parameterName;
	}

	public void setUserValue(String userValue) {
		this.userValue = userValue;
	}

	public void setNetworkValue(String networkValue) {
		this.networkValue = networkValue;
	}
}
