/*
 * Only SET_NA is declared, so getType always yields ordinal 0.
 */
package com.lucent.oms.xml.routingData.types;

public enum ServerExclusionType_T {
	SET_NA;

	public int getType() {
		return ordinal();
	}
}
