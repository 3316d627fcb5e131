/*
 * Holds one row of route and server ids, protection and sequence codes, and three text fields,
 * each read through a getter, with no logic tying one field to another. Every id here is an int,
 * so a value taken from the long ids of RouteComponentData or the Long ids of RouteComponent needs
 * a narrowing cast.
 */
package com.belvevan.oms1350.wdm.common.model;

public class ServersForLatencyComputation {
	/**
	 * These ids are ints: (int) 3000000000L gives -1294967296, so an id above 2147483647 wraps to
	 * a negative number without any error. An unset id reads 0.
	 */
	private int asonServerId;
	private int ncComponentId;
	private int otnClientId;
	private int otnServerId;
	private int routeId;
	private int routeProtectionType;
	/**
	 * routeSequence is stored as given; nothing here sorts rows by it or checks it against routeId
	 * or segmentId.
	 */
	private int routeSequence;
	private int segmentId;
	private int serverCategory;
	/**
	 * serverNcGroupId, serverConnRate and serverIdFromRc are stored as given. serverIdFromRc is a
	 * separate field from asonServerId and otnServerId and is not checked against them.
	 */
	private int serverNcGroupId;
	private int serverConnRate;
	private int serverIdFromRc;
	/**
	 * legIndicator and protConn are int codes that read 0 until set; nothing here limits their
	 * range.
	 */
	private int legIndicator;
	/**
	 * activeunitOfOtnClient, position and activeConditionOfOtnClient are the only Strings and stay
	 * null until set, so callers must handle null before comparing them.
	 */
	private String activeunitOfOtnClient;
	private int protConn;
	private String position;
	private String activeConditionOfOtnClient;
	/**
	 * The three asonTrail fields and asonProtectionType are separate codes; setting one leaves the
	 * others unchanged.
	 */
	private int asonTrailTransportNtw;
	private int asonTrailTunnelType;
	private int asonTrailProtectionType;
	private int asonProtectionType;

	public int getAsonServerId() {
		return asonServerId;
	}

	public void setAsonServerId(int asonServerId) {
		this.asonServerId = asonServerId;
	}

	public int getNcComponentId() {
		return ncComponentId;
	}

	public void setNcComponentId(int ncComponentId) {
		this.ncComponentId = ncComponentId;
	}

	public int getOtnClientId() {
		return otnClientId;
	}

	public void setOtnClientId(int otnClientId) {
		this.otnClientId = otnClientId;
	}

	public int getOtnServerId() {
		return otnServerId;
	}

	public void setOtnServerId(int otnServerId) {
		this.otnServerId = otnServerId;
	}

	public int getRouteId() {
		return routeId;
	}

	public void setRouteId(int routeId) {
		this.routeId = routeId;
	}

	public int getRouteProtectionType() {
		return routeProtectionType;
	}

	public void setRouteProtectionType(int routeProtectionType) {
		this.routeProtectionType = routeProtectionType;
	}

	public int getRouteSequence() {
		return routeSequence;
	}

	public void setRouteSequence(int routeSequence) {
		this.routeSequence = routeSequence;
	}

	public int getSegmentId() {
		return segmentId;
	}

	public void setSegmentId(int segmentId) {
		this.segmentId = segmentId;
	}

	public int getServerCategory() {
		return serverCategory;
	}

	public void setServerCategory(int serverCategory) {
		this.serverCategory = serverCategory;
	}

	public int getServerNcGroupId() {
		return serverNcGroupId;
	}

	public void setServerNcGroupId(int serverNcGroupId) {
		this.serverNcGroupId = serverNcGroupId;
	}

	public int getServerConnRate() {
		return serverConnRate;
	}

	public void setServerConnRate(int serverConnRate) {
		this.serverConnRate = serverConnRate;
	}

	public int getServerIdFromRc() {
		return serverIdFromRc;
	}

	public void setServerIdFromRc(int serverIdFromRc) {
		this.serverIdFromRc = serverIdFromRc;
	}

	public int getLegIndicator() {
		return legIndicator;
	}

	public void setLegIndicator(int legIndicator) {
		this.legIndicator = legIndicator;
	}

	public String getActiveunitOfOtnClient() {
		return activeunitOfOtnClient;
	}

	public void setActiveunitOfOtnClient(String activeunitOfOtnClient) {
		this.activeunitOfOtnClient = activeunitOfOtnClient;
	}

	public int getProtConn() {
		return protConn;
	}

	public void setProtConn(int protConn) {
		this.protConn = protConn;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getActiveConditionOfOtnClient() {
		return activeConditionOfOtnClient;
	}

	public void setActiveConditionOfOtnClient(String activeConditionOfOtnClient) {
		this.activeConditionOfOtnClient = activeConditionOfOtnClient;
	}

	public int getAsonTrailTransportNtw() {
		return asonTrailTransportNtw;
	}

	public void setAsonTrailTransportNtw(int asonTrailTransportNtw) {
		this.asonTrailTransportNtw = asonTrailTransportNtw;
	}

	public int getAsonTrailTunnelType() {
		return asonTrailTunnelType;
	}

	public void setAsonTrailTunnelType(int asonTrailTunnelType) {
		this.asonTrailTunnelType = asonTrailTunnelType;
	}

	public int getAsonTrailProtectionType() {
		return asonTrailProtectionType;
	}

	public void setAsonTrailProtectionType(int asonTrailProtectionType) {
		this.asonTrailProtectionType = asonTrailProtectionType;
	}

	public int getAsonProtectionType() {
		return asonProtectionType;
	}
}
