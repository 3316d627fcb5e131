/*
 * One dark fiber id with an int array of physical link ids.
 */
package com.nokia.nfmt.darkfiber.model;

public class PhysicalLinkDarkFiberAssocInputWrapper {
	private int darkFiberId;
	private int[] phyLinkIds;

	public int getDarkFiberId() {
		return darkFiberId;
	}

	public int[] getPhyLinkIds() {
		return phyLinkIds;
	}
}
