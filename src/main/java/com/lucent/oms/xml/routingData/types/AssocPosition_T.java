/*
 * ASSOCPOSITION_NA is the only constant, so getType always returns ordinal 0.
 */
package com.lucent.oms.xml.routingData.types;

public enum AssocPosition_T {
	ASSOCPOSITION_NA;

	public int getType() {
		return ordinal();
	}
}
