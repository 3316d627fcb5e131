/*
 * Groups three sets of Long ids, fromPgs, toPgs and serverids. The sets are filled only by the
 * constructor and read through getters. The no-argument constructor leaves all three null.
 */
package com.belvevan.oms1350.wdm.common.model;

import java.util.Set;

public class AddDropPgs {
	private Set<Long> fromPgs;
	private Set<Long> toPgs;
	private Set<Long> serverids;

	public AddDropPgs() {
	}

	public AddDropPgs(Set<Long> fromPgs, Set<Long> toPgs, Set<Long> serverids) {
		// The sets are stored as given, not copied, so later changes to them show through the
		// getters.
		this.fromPgs = fromPgs;
		this.toPgs = toPgs;
		this.serverids = serverids;
	}

	public Set<Long> getFromPgs() {
		return fromPgs;
	}

	public Set<Long> getToPgs() {
		return toPgs;
	}

	public Set<Long> getServerids() {
		return serverids;
	}
}
