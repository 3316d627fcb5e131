/*
 * The sole constant is UNKNOWN, so getType, being the ordinal, always returns 0.
 */
package com.lucent.oms.xml.LayoutData.types;

public enum OmsPortSignalStatus_T {
	UNKNOWN;

	public int getType() {
		return ordinal();
	}
}
