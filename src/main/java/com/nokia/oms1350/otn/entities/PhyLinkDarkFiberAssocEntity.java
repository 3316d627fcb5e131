package com.nokia.oms1350.otn.entities;

public class PhyLinkDarkFiberAssocEntity {

	private Integer darkFiberId;
	private Number phyLinkId;

	public Integer getDarkFiberId() {
		return darkFiberId;
	}

	public Number getPhyLinkId() {
		return phyLinkId;
	}
}
