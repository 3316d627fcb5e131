package com.nokia.oms1350.otn.ason.nml.entities;

public class AsonSwitch {

	private Object belongTrailId;

	public Object getBelongTrailId() {
		return belongTrailId;
	}
}
