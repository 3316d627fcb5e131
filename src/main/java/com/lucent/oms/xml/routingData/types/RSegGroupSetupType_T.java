/*
 * Declares only RSGST_NA, so getType, returning the ordinal, is always 0.
 */
package com.lucent.oms.xml.routingData.types;

public enum RSegGroupSetupType_T {
	RSGST_NA;

	public int getType() {
		return ordinal();
	}
}
