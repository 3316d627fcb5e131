/*
 * Only RT_NA exists, so the ordinal from getType is always 0.
 */
package com.lucent.oms.xml.routingData.types;

public enum RingType_T {
	RT_NA;

	public int getType() {
		return ordinal();
	}
}
