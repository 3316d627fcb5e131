/*
 * The only constant is CLT_OPEN_Y, so getType, being the ordinal, always returns 0.
 */
package com.lucent.oms.xml.LayoutData.types;

public enum OmsCommonLinkType_T {
	CLT_OPEN_Y;

	public int getType() {
		return ordinal();
	}
}
