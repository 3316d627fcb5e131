/*
 * INT_NA is the single constant; getType therefore always returns 0.
 */
package com.lucent.oms.xml.routingData.types;

public enum IncludeNodeType_T {
	INT_NA;

	public int getType() {
		return ordinal();
	}
}
