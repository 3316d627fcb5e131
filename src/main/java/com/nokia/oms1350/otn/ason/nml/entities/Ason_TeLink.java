package com.nokia.oms1350.otn.ason.nml.entities;

import com.nokia.oms1350.otn.ason.nml.entities.enums.GmplsOspfAdjacency;

public class Ason_TeLink {

	private Object bundlingRule;
	private GmplsOspfAdjacency gmplsOspfAdjacency;

	public Object getBundlingRule() {
		return bundlingRule;
	}

	public GmplsOspfAdjacency getGmplsOspfAdjacency() {
		return gmplsOspfAdjacency;
	}
}
