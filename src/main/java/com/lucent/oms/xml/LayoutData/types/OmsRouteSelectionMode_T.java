/*
 * RSM_FS_XC is the only constant, so getType, being the ordinal, always returns 0.
 */
package com.lucent.oms.xml.LayoutData.types;

public enum OmsRouteSelectionMode_T {
	RSM_FS_XC;

	public int getType() {
		return ordinal();
	}
}
