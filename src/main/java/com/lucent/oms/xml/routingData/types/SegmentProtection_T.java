/*
 * getType returns the ordinal: SP_NA is 0 and SP_MULTI is 1.
 */
package com.lucent.oms.xml.routingData.types;

public enum SegmentProtection_T {
	SP_NA, SP_MULTI;

	public int getType() {
		return ordinal();
	}
}
