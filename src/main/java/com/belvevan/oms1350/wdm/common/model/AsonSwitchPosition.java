/*
 * Records an ASON trail's switch position: reliable TP, active position and end role. All three
 * are free strings stored as given.
 */
package com.belvevan.oms1350.wdm.common.model;

public class AsonSwitchPosition {
	private int asonTrailId;
	private String reliableTP;
	private String activePosition;
	private String endRole;

	public int getAsonTrailId() {
		return asonTrailId;
	}

	public void setAsonTrailId(int asonTrailId) {
		this.asonTrailId = asonTrailId;
	}

	public String getReliableTP() {
		return reliableTP;
	}

	public void setReliableTP(String reliableTP) {
		this.reliableTP = reliableTP;
	}

	public String getActivePosition() {
		return activePosition;
	}

	public void setActivePosition(String activePosition) {
		this.activePosition = activePosition;
	}

	public String getEndRole() {
		return endRole;
	}

	public void setEndRole(String endRole) {
		this.endRole = endRole;
	}
}
