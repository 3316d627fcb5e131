/*
 * Only ENT_NA is declared, so getType always returns ordinal 0.
 */
package com.lucent.oms.xml.routingData.types;

public enum ExcludeNodeType_T {
	ENT_NA;

	public int getType() {
		return ordinal();
	}
}
