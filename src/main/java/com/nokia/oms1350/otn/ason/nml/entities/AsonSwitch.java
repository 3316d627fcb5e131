package com.nokia.oms1350.otn.ason.nml.entities;

public class AsonSwitch {

	private Integer belongTrailId;

	public Integer getBelongTrailId() {
		return belongTrailId;
	}
}
