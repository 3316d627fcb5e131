/*
 * Status values with ordinal codes from getType, from CS_NA at 0 to CS_UNKNOWN at 3.
 */
package com.lucent.oms.xml.LayoutData.types;

public enum OmsCommStatus_T {
	CS_NA, CS_UP, CS_DOWN, CS_UNKNOWN;

	public int getType() {
		return ordinal();
	}
}
