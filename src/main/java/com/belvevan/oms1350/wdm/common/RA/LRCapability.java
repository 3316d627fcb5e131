package com.belvevan.oms1350.wdm.common.RA;

import java.util.Collection;

/** Which layer rates can carry a connection of a given rate. */
public interface LRCapability {

	/** The rates of the trails that can serve a connection of the given rate. */
	Collection<Integer> getSupportingTrailRates(int ncRate);

	/** The rates of the link connections that a connection of the given rate uses on its servers. */
	Collection<Integer> getUsedLinkConnectionRates(int ncRate);
}
