/*
 * Holds a connection's administrative settings: stop state, an implement-immediately flag,
 * customer name and priority, quality, VPN id, command mode and creator. The no-argument
 * constructor leaves every reference null and the flag false.
 */
package com.lucent.oms.idl.connectionDefs;

public final class ConnectionAdminData_T {

	public ConnectionState_T stopState;
	public boolean implementImmediately;
	public String customerName;
	public String customerPriority;
	public String quality;
	public String vpnId;
	public CommandMode_T commandMode;
	public CreatedBy_T createdBy;

	public ConnectionAdminData_T() {
	}

	/**
	 * Assigns all eight fields in declaration order. Four String arguments sit side by side, so
	 * swapping them still compiles.
	 */
	public ConnectionAdminData_T(ConnectionState_T stopState, boolean implementImmediately, String customerName,
			String customerPriority, String quality, String vpnId, CommandMode_T commandMode, CreatedBy_T createdBy) {
		this.stopState = stopState;
		this.implementImmediately = implementImmediately;
		this.customerName = customerName;
		this.customerPriority = customerPriority;
		this.quality = quality;
		this.vpnId = vpnId;
		this.commandMode = commandMode;
		this.createdBy = createdBy;
	}
}
