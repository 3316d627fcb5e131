/*
 * P_ON is the sole constant, so getType always returns ordinal 0.
 */
package com.lucent.oms.xml.routingData.types;

public enum Pinned_T {
	P_ON;

	public int getType() {
		return ordinal();
	}
}
