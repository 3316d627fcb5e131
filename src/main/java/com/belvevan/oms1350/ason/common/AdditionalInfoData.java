package com.belvevan.oms1350.ason.common;

import com.nokia.oms1350.otn.ason.nml.entities.ThreeR;

public class AdditionalInfoData {

	private ThreeR actedUponObj;
	private String action;

	public void setActedUponObj(ThreeR actedUponObj) {
		this.actedUponObj = actedUponObj;
	}

	public void setAction(String action) {
		this.action = action;
	}
}
