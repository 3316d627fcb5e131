package com.nokia.nfmt.darkfiber.model;

public class PhysicalLinkIdsInputWrapper {
	private int[] phyLinkIds;

	public int[] getPhyLinkIds() {
		return phyLinkIds;
	}
}
