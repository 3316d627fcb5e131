/*
 * TD_BID is the only constant, so getType, being the ordinal, always returns 0.
 */
package com.lucent.oms.xml.LayoutData.types;

public enum OmsTpDirectionality_T {
	TD_BID;

	public int getType() {
		return ordinal();
	}
}
