package com.belvevan.oms1350.wdm.common.model;

public class AsonSwitchPosition {
	private int asonTrailId;
	private String reliableTP;
	private String activePosition;
	private String endRole;

	public void setAsonTrailId(int asonTrailId) {
		this.asonTrailId = asonTrailId;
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

	public void setEndRole(String endRole) {
		this.endRole = endRole;
	}
}
