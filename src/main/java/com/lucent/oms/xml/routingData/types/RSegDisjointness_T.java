/*
 * RSDISJ_NA is the single constant, so getType always gives 0.
 */
package com.lucent.oms.xml.routingData.types;

public enum RSegDisjointness_T {
	RSDISJ_NA;

	public int getType() {
		return ordinal();
	}
}
