/*
 * getType is the ordinal: EFFORT_NA 0, EFFORT_ALL_OR_NOTHING 1, EFFORT_BEST 2.
 */
package com.lucent.oms.xml.routingData.types;

public enum Effort_T {
	EFFORT_NA, EFFORT_ALL_OR_NOTHING, EFFORT_BEST;

	public int getType() {
		return ordinal();
	}
}
