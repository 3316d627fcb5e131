package com.belvevan.oms1350.ason.common;

import com.nokia.oms1350.otn.ason.nml.entities.ThreeR;

/** What an ASON operation did, for the reply: the action and the object acted upon. */
public class AdditionalInfoData {

	/**
	 * Both fields stay null until set; no constructor fills them.
	 */
	private ThreeR actedUponObj;
	private String action;

	public void setActedUponObj(ThreeR actedUponObj) {
		this.actedUponObj = actedUponObj;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public ThreeR getActedUponObj() {
		return actedUponObj;
	}

	public String getAction() {
		return action;
	}
}
