/*
 * Carries one parameter of a termination point as public mutable fields. The parameter is keyed by
 * tp id, layer rate, connection id and entity type, is held both as an int code and as a name, and
 * has separate user and network value strings. The accessors touch the same public fields, so
 * writing a field directly and calling its setter have the same effect.
 */
package com.belvevan.oms1350.wdm.appserver.dao.tp.DO;

public class TPParameterDO  {
	public long tpId;
	public int layerRate =0;  
	public long connectionId;
	/**
	 * This is a short, so a caller passing an int must cast it, and a cast of 70000 stores 4464.
	 */
	public short entityType;
	public int parameterNameInt;
	public String parameterName;
	public String userValue;
	public String networkValue; 
	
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
	/**
	 * Widens the int field to long, so a stored 42 comes back as 42L.
	 */
	public long getParameterNameInt() {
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
	@Override
	public String toString() {
		return "TPParameterDO [tpId=" + tpId + ", layerRate=" + layerRate
				+ ", connectionId=" + connectionId + ", entityType="
				+ entityType + ", parameterNameInt=" + parameterNameInt
				+ ", parameterName=" + parameterName + ", userValue="
				+ userValue + ", networkValue=" + networkValue + "]";
	}
	    
}
