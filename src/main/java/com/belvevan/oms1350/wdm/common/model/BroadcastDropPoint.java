/*
 * Groups a drop port with its working and protection OT ports. Each one is a BroadcastTP and may
 * be null.
 */
package com.belvevan.oms1350.wdm.common.model;

public class BroadcastDropPoint {
	private BroadcastTP dropPort;
	private BroadcastTP otWorkingPort;
	private BroadcastTP otProtectionPort;

	public BroadcastTP getDropPort() {
		return dropPort;
	}

	public void setDropPort(BroadcastTP dropPort) {
		this.dropPort = dropPort;
	}

	public BroadcastTP getOtWorkingPort() {
		return otWorkingPort;
	}

	public void setOtWorkingPort(BroadcastTP otWorkingPort) {
		this.otWorkingPort = otWorkingPort;
	}

	public BroadcastTP getOtProtectionPort() {
		return otProtectionPort;
	}

	public void setOtProtectionPort(BroadcastTP otProtectionPort) {
		this.otProtectionPort = otProtectionPort;
	}
}
