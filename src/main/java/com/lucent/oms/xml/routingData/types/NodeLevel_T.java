/*
 * NL_NA is the only constant, so getType always yields 0.
 */
package com.lucent.oms.xml.routingData.types;

public enum NodeLevel_T {
	NL_NA;

	public int getType() {
		return ordinal();
	}
}
