/*
 * A mutable record of one fiber cut event, with a getter and setter for each field: the connection
 * id and name, the direction and port, the profile, a class name, and the cut time as a long.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.bean;

public class OtdrFiberCutHistory {
	private String className;


	private String connName;
	private String direction;
	/**
	 * fibercutTime and connId are primitives, so a value that was never set reads as 0 rather than
	 * null.
	 */
	private long fibercutTime;
	private String portName;
	private String profile;
	private long connId;

	public String getConnName() {
		return connName;
	}

	public String getDirection() {
		return direction;
	}

	public long getFibercutTime() {
		return fibercutTime;
	}

	public String getPortName() {
		return portName;
	}

	public String getProfile() {
		return profile;
	}

	public long getConnId() {
		return connId;
	}

	public void setConnId(long connId) {
		this.connId = connId;
	}

	public void setConnName(String connName) {
		this.connName = connName;
	}

	public void setDirection(String direction) {
		this.direction = direction;
	}

	public void setFibercutTime(long fibercutTime) {
		this.fibercutTime = fibercutTime;
	}

	public void setPortName(String portName) {
		this.portName = portName;
	}

	public void setProfile(String profile) {
		this.profile = profile;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}
}
