/*
 * CD_BID is the single constant, so getType always returns 0.
 */
package com.lucent.oms.xml.routingData.types;

public enum SncConnectionDirection_T {
	CD_BID;

	public int getType() {
		return ordinal();
	}
}
