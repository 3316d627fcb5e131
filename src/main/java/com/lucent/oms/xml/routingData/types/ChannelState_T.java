/*
 * With CS_NA as the sole constant, getType always yields 0.
 */
package com.lucent.oms.xml.routingData.types;

public enum ChannelState_T {
	CS_NA;

	public int getType() {
		return ordinal();
	}
}
