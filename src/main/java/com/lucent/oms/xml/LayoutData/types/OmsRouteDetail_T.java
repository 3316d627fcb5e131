/*
 * Route detail values coded by ordinal through getType: RD_KNOWN is 0 and RD_NA is 1.
 */
package com.lucent.oms.xml.LayoutData.types;

public enum OmsRouteDetail_T {
	RD_KNOWN, RD_NA, RD_STALE, RD_UNKNOWN;

	public int getType() {
		return ordinal();
	}
}
