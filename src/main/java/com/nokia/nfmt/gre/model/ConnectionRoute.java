/*
 * One route of a connection. It holds the connection's id and name, the end NEs with their sub-NE
 * ids, the hop count, an OTN latency and a server connection id. It also keeps separate protection
 * types for the route and for the connection, plus rate and connection type codes.
 */
package com.nokia.nfmt.gre.model;

public class ConnectionRoute {
	private long a1NeId;
	private String a1NeName;
	private long connId;
	private String connName;
	/**
	 * numOfHops is the only boxed field, so it reads null until set, and unboxing it into an int
	 * before then throws NullPointerException. The other numeric fields read 0.
	 */
	private Integer numOfHops;
	private long otnLatency;
	/**
	 * routeProtectionType and connProtectionType are held apart, so a route's protection can
	 * differ from its connection's; both are raw short codes.
	 */
	private short routeProtectionType;
	private long serverConnId;
	private long z1NeId;
	private String z1NeName;
	private long a1SubNeId;
	private short connProtectionType;
	private short connectionRate;
	private short connnectionType;
	private long z1SubNeId;

	public long getA1NeId() {
		return a1NeId;
	}

	public String getA1NeName() {
		return a1NeName;
	}

	public long getConnId() {
		return connId;
	}

	public String getConnName() {
		return connName;
	}

	public Integer getNumOfHops() {
		return numOfHops;
	}

	public long getOtnLatency() {
		return otnLatency;
	}

	public short getRouteProtectionType() {
		return routeProtectionType;
	}

	public long getServerConnId() {
		return serverConnId;
	}

	public long getZ1NeId() {
		return z1NeId;
	}

	public String getZ1NeName() {
		return z1NeName;
	}

	public void setA1NeId(long a1NeId) {
		this.a1NeId = a1NeId;
	}

	public void setA1NeName(String a1NeName) {
		this.a1NeName = a1NeName;
	}

	public void setA1SubNeId(long a1SubNeId) {
		this.a1SubNeId = a1SubNeId;
	}

	public void setConnId(long connId) {
		this.connId = connId;
	}

	public void setConnName(String connName) {
		this.connName = connName;
	}

	public void setConnProtectionType(short connProtectionType) {
		this.connProtectionType = connProtectionType;
	}

	public void setConnectionRate(short connectionRate) {
		this.connectionRate = connectionRate;
	}

	public void setConnnectionType(short connnectionType) {
		this.connnectionType = connnectionType;
	}

	public void setOtnLatency(long otnLatency) {
		this.otnLatency = otnLatency;
	}

	public void setRouteProtectionType(short routeProtectionType) {
		this.routeProtectionType = routeProtectionType;
	}

	public void setServerConnId(long serverConnId) {
		this.serverConnId = serverConnId;
	}

	public void setZ1NeId(long z1NeId) {
		this.z1NeId = z1NeId;
	}

	public void setZ1NeName(String z1NeName) {
		this.z1NeName = z1NeName;
	}

	public void setZ1SubNeId(long z1SubNeId) {
		this.z1SubNeId = z1SubNeId;
	}
}
