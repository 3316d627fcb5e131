package com.nokia.oms1350.otn.ason.nml.entities;

public class Ason_ConnectSLTEKey {

	private Integer direction;
	private Integer portConnId;

	public Integer getDirection() {
		return direction;
	}

	public Integer getPortConnId() {
		return portConnId;
	}

	public void setDirection(Integer direction) {
		this.direction = direction;
	}

	public void setPortConnId(Integer portConnId) {
		this.portConnId = portConnId;
	}
}
