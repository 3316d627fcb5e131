/*
 * getType returns the ordinal: RM_NA is 0 and RM_REVERTIVE is 1.
 */
package com.lucent.oms.xml.routingData.types;

public enum RevertiveMode_T {
	RM_NA, RM_REVERTIVE;

	public int getType() {
		return ordinal();
	}
}
