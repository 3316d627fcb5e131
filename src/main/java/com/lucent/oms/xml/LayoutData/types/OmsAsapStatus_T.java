/*
 * Two statuses numbered by ordinal through getType: ASAPST_NA is 0 and ASAPST_NONE is 1.
 */
package com.lucent.oms.xml.LayoutData.types;

public enum OmsAsapStatus_T {
	ASAPST_NA, ASAPST_NONE;

	public int getType() {
		return ordinal();
	}
}
