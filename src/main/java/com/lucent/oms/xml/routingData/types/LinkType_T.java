/*
 * getType returns the ordinal: LT_LCC is 0 and LT_TRAIL is 1.
 */
package com.lucent.oms.xml.routingData.types;

public enum LinkType_T {
	LT_LCC, LT_TRAIL;

	public int getType() {
		return ordinal();
	}
}
