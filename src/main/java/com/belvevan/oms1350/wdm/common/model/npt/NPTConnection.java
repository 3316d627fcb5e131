/*
 * Holds one connection: four NPTPort ends in a1/z1 and a2/z2 pairs plus name, comment, demand,
 * ODU, server, rate, state and route id, all with get/set pairs. There is no logic: each field
 * reads null until set, and setters store references as given.
 */
package com.belvevan.oms1350.wdm.common.model.npt;

public class NPTConnection {
	/**
	 * First pair of ends, stored by reference and not copied.
	 */
	private NPTPort a1End;
	private NPTPort z1End;
	/**
	 * Second pair of ends. Nothing requires them to be set together with, or apart from, the first
	 * pair.
	 */
	private NPTPort a2End;
	private NPTPort z2End;
	private String connectionName;
	private String comment;
	private String demandName;
	private String oduName;
	/**
	 * Rates are Strings, not numbers, so comparing or ordering them means parsing in the caller.
	 */
	private String oduRate;
	private String serverName;
	private String demandRate;
	/**
	 * State is free text; no set of allowed values is enforced here.
	 */
	private String connectionState;
	/**
	 * The route id is a String, so ids compare with equals rather than ==.
	 */
	private String routeId;

	public NPTPort getA1End() {
		return a1End;
	}

	public void setA1End(NPTPort a1End) {
		this.a1End = a1End;
	}

	public NPTPort getZ1End() {
		return z1End;
	}

	public void setZ1End(NPTPort z1End) {
		this.z1End = z1End;
	}

	public NPTPort getA2End() {
		return a2End;
	}

	public void setA2End(NPTPort a2End) {
		this.a2End = a2End;
	}

	public NPTPort getZ2End() {
		return z2End;
	}

	public void setZ2End(NPTPort z2End) {
		this.z2End = z2End;
	}

	public String getConnectionName() {
		return connectionName;
	}

	public void setConnectionName(String connectionName) {
		this.connectionName = connectionName;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getDemandName() {
		return demandName;
	}

	public void setDemandName(String demandName) {
		this.demandName = demandName;
	}

	public String getOduName() {
		return oduName;
	}

	public void setOduName(String oduName) {
		this.oduName = oduName;
	}

	public String getOduRate() {
		return oduRate;
	}

	public void setOduRate(String oduRate) {
		this.oduRate = oduRate;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getDemandRate() {
		return demandRate;
	}

	public void setDemandRate(String demandRate) {
		this.demandRate = demandRate;
	}

	public String getConnectionState() {
		return connectionState;
	}

	public void setConnectionState(String connectionState) {
		this.connectionState = connectionState;
	}

	public String getRouteId() {
		return routeId;
	}

	public void setRouteId(String routeId) {
		this.routeId = routeId;
	}
}
