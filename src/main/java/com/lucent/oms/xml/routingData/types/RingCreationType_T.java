/*
 * RCT_NA is the only constant, so getType always returns 0.
 */
package com.lucent.oms.xml.routingData.types;

public enum RingCreationType_T {
	RCT_NA;

	public int getType() {
		return ordinal();
	}
}
