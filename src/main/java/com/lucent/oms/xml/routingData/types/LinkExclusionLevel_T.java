/*
 * Holds only LEL_NA, so the ordinal from getType is always 0.
 */
package com.lucent.oms.xml.routingData.types;

public enum LinkExclusionLevel_T {
	LEL_NA;

	public int getType() {
		return ordinal();
	}
}
