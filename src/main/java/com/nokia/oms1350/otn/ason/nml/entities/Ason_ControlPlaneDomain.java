package com.nokia.oms1350.otn.ason.nml.entities;

import com.nokia.oms1350.otn.ason.nml.entities.enums.AsonCtrPlaneType;

public class Ason_ControlPlaneDomain {

	private AsonCtrPlaneType asonCtrPlaneType;

	public AsonCtrPlaneType getAsonCtrPlaneType() {
		return asonCtrPlaneType;
	}
}
