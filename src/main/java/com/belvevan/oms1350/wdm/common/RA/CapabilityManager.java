package com.belvevan.oms1350.wdm.common.RA;

/** Entry to the capability tables of the routing adaptor. */
public interface CapabilityManager {

	/**
	 * In CapabilityManagerImpl this returns the same object.
	 */
	LRCapabilityManager getLrManager();
}
