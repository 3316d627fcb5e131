package com.nokia.oms1350.otn.ason.nml.entities;

import com.nokia.oms1350.otn.ason.nml.entities.enums.ReversionGroupState;

public class ReversionGroup {

	private ReversionGroupState groupState;

	public void setGroupState(ReversionGroupState groupState) {
		this.groupState = groupState;
	}
}
