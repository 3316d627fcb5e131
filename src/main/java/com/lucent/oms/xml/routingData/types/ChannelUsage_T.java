/*
 * CU_NA is the only constant, so getType, the ordinal, is always 0.
 */
package com.lucent.oms.xml.routingData.types;

public enum ChannelUsage_T {
	CU_NA;

	public int getType() {
		return ordinal();
	}
}
