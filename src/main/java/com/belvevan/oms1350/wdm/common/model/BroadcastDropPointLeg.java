/*
 * Describes one broadcast leg as a source and a sink drop point. It also carries the connection
 * and container ids, action, state, leg indicator, name, display protection type, container rate
 * and connection type. Every field is a plain get/set pair with no checks.
 */
package com.belvevan.oms1350.wdm.common.model;

public class BroadcastDropPointLeg {
	/**
	 * Each end is a whole BroadcastDropPoint, so one leg carries up to six BroadcastTP ports.
	 */
	private BroadcastDropPoint sourceEndPort;
	private BroadcastDropPoint sinkEndPort;
	/**
	 * ncId and nccId are separate longs, and setting one leaves the other unchanged.
	 */
	private long ncId;
	private long nccId;
	/**
	 * action, state and legIndicator are free strings, not validated here.
	 */
	private String action;
	private String state;
	private String legIndicator;
	private String connectionName;
	private int displayProtectionType;
	/**
	 * The container rate is a String, while the TP rate in BroadcastTP is an int.
	 */
	private String containerRate;
	private int connectionType;

	public BroadcastDropPoint getSourceEndPort() {
		return sourceEndPort;
	}

	public void setSourceEndPort(BroadcastDropPoint sourceEndPort) {
		this.sourceEndPort = sourceEndPort;
	}

	public BroadcastDropPoint getSinkEndPort() {
		return sinkEndPort;
	}

	public void setSinkEndPort(BroadcastDropPoint sinkEndPort) {
		this.sinkEndPort = sinkEndPort;
	}

	public long getNcId() {
		return ncId;
	}

	public void setNcId(long ncId) {
		this.ncId = ncId;
	}

	public long getNccId() {
		return nccId;
	}

	public void setNccId(long nccId) {
		this.nccId = nccId;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getLegIndicator() {
		return legIndicator;
	}

	public void setLegIndicator(String legIndicator) {
		this.legIndicator = legIndicator;
	}

	public String getConnectionName() {
		return connectionName;
	}

	public void setConnectionName(String connectionName) {
		this.connectionName = connectionName;
	}

	public int getDisplayProtectionType() {
		return displayProtectionType;
	}

	public void setDisplayProtectionType(int displayProtectionType) {
		this.displayProtectionType = displayProtectionType;
	}

	public String getContainerRate() {
		return containerRate;
	}

	public void setContainerRate(String containerRate) {
		this.containerRate = containerRate;
	}

	public int getConnectionType() {
		return connectionType;
	}

	public void setConnectionType(int connectionType) {
		this.connectionType = connectionType;
	}
}
