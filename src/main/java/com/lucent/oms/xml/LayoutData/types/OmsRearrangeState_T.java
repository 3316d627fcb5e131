/*
 * RS_NA is the only constant, so getType, being the ordinal, always returns 0.
 */
package com.lucent.oms.xml.LayoutData.types;

public enum OmsRearrangeState_T {
	RS_NA;

	public int getType() {
		return ordinal();
	}
}
