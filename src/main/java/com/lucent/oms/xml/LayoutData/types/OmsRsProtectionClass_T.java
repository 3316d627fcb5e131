/*
 * Two classes coded by ordinal through getType: RSPC_WRK is 0 and RSPC_PRT is 1.
 */
package com.lucent.oms.xml.LayoutData.types;

public enum OmsRsProtectionClass_T {
	RSPC_WRK, RSPC_PRT;

	public int getType() {
		return ordinal();
	}
}
