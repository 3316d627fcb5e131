/*
 * Wraps a list of boxed physical link ids, returned by reference.
 */
package com.nokia.nfmt.darkfiber.model;

import java.util.List;

public class PhysicalLinkIdsInputWrapper {
	private List<Integer> phyLinkIds;

	public List<Integer> getPhyLinkIds() {
		return phyLinkIds;
	}
}
