package com.nokia.oms1350.otn.ason.nml.entities;

public class Ason_ConnectSLTEKey {

	private Object direction;
	private Boolean portConnId;

	public Object getDirection() {
		return direction;
	}

	public Boolean getPortConnId() {
		return portConnId;
	}

	public void setDirection(Object direction) {
		this.direction = direction;
	}

	public void setPortConnId(Boolean portConnId) {
		this.portConnId = portConnId;
	}
}
