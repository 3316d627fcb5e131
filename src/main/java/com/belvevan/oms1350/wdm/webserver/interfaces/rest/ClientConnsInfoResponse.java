/*
 * Extends the connection inventory reply with counts of total, protected and unprotected
 * connections. It also carries a flag, a physical link id and a connection name.
 */
package com.belvevan.oms1350.wdm.webserver.interfaces.rest;

public class ClientConnsInfoResponse extends ConnectionInventoryResponse {
	/**
	 * The three counts start at 0 and are set independently. Nothing here computes them or checks
	 * that total equals protected plus unprotected.
	 */
	int totalConns=0;
	int unprotectedConns=0;
	int protectedConns=0;
	boolean isGmreConn=false;
	/**
	 * Holds -1 until setPhysicalLinkId is called.
	 */
	long physicalLinkId=-1;
	String connName=null;
	
	public int getTotalConns() {
		return totalConns;
	}
	public void setTotalConns(int totalConns) {
		this.totalConns = totalConns;
	}
	public int getUnprotectedConns() {
		return unprotectedConns;
	}
	public void setUnprotectedConns(int unprotectedConns) {
		this.unprotectedConns = unprotectedConns;
	}
	public int getProtectedConns() {
		return protectedConns;
	}
	public void setProtectedConns(int protectedConns) {
		this.protectedConns = protectedConns;
	}	
	
	/**
	 * With the is/set boolean naming pair, JavaBeans introspection derives the property name
	 * gmreConn.
	 */
	public boolean isGmreConn() {
		return isGmreConn;
	}
	public void setGmreConn(boolean isGmreConn) {
		this.isGmreConn = isGmreConn;
	}
	public long getPhysicalLinkId() {
		return physicalLinkId;
	}
	public void setPhysicalLinkId(long physicalLinkId) {
		this.physicalLinkId = physicalLinkId;
	}	
	public String getConnName() {
		return connName;
	}
	public void setConnName(String connName) {
		this.connName = connName;
	}	
}
