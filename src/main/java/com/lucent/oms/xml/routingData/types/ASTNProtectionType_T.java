/*
 * Has a single constant, so getType, which returns the ordinal, always yields 0.
 */
package com.lucent.oms.xml.routingData.types;

public enum ASTNProtectionType_T {
	PT_NA;

	public int getType() {
		return ordinal();
	}
}
