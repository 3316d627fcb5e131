package com.nokia.oms1350.otn.entities;

public class PhyLinkDarkFiberAssocEntity {

	private Integer darkFiberId;
	private Integer phyLinkId;

	public PhyLinkDarkFiberAssocEntity() {
	}

	public PhyLinkDarkFiberAssocEntity(int phyLinkId, int darkFiberId) {
		this.phyLinkId = phyLinkId;
		this.darkFiberId = darkFiberId;
	}

	public Integer getDarkFiberId() {
		return darkFiberId;
	}

	public Integer getPhyLinkId() {
		return phyLinkId;
	}
}
