package com.belvevan.oms1350.wdm.common.RA;

/** Gives the layer-rate capabilities. */
public interface LRCapabilityManager {

	/**
	 * CapabilityManagerImpl answers with itself, so no separate object is created.
	 */
	LRCapability getLRManager();
}
