/*
 * Mutable int record of one layer-0 tunnel that a latency check may use: the tunnel's id,
 * category, connection type, service rate, protection role and protection type, plus a separate
 * connection type. Each member is a plain getter/setter pair with no checks, so unset fields read
 * as 0.
 */
package com.belvevan.oms1350.wdm.common.model;

public class EligibleL0ForLatency {
	private int tunnelId;
	private int tunnelCategory;
	private int tunnelConnectionType;
	private int servicerate;
	private int l0ProtectionRole;
	private int l0ProtectionType;
	/**
	 * Separate from tunnelConnectionType; both are stored and returned unchanged, and nothing
	 * links the two.
	 */
	private int connectionType;

	public int getTunnelId() {
		return tunnelId;
	}

	public void setTunnelId(int tunnelId) {
		this.tunnelId = tunnelId;
	}

	public int getTunnelCategory() {
		return tunnelCategory;
	}

	public void setTunnelCategory(int tunnelCategory) {
		this.tunnelCategory = tunnelCategory;
	}

	public int getTunnelConnectionType() {
		return tunnelConnectionType;
	}

	public void setTunnelConnectionType(int tunnelConnectionType) {
		this.tunnelConnectionType = tunnelConnectionType;
	}

	public int getServicerate() {
		return servicerate;
	}

	public void setServicerate(int servicerate) {
		this.servicerate = servicerate;
	}

	public int getL0ProtectionRole() {
		return l0ProtectionRole;
	}

	public void setL0ProtectionRole(int l0ProtectionRole) {
		this.l0ProtectionRole = l0ProtectionRole;
	}

	public int getL0ProtectionType() {
		return l0ProtectionType;
	}

	public void setL0ProtectionType(int l0ProtectionType) {
		this.l0ProtectionType = l0ProtectionType;
	}

	public int getConnectionType() {
		return connectionType;
	}

	public void setConnectionType(int connectionType) {
		this.connectionType = connectionType;
	}
}
