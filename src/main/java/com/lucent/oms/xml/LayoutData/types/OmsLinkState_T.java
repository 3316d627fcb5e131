/*
 * Link states coded by ordinal through getType: DLS_UNKNOWN is 0 and DLS_UNPROTECTED is 3.
 */
package com.lucent.oms.xml.LayoutData.types;

public enum OmsLinkState_T {
	DLS_UNKNOWN, DLS_WORKING, DLS_PROTECTED, DLS_UNPROTECTED;

	public int getType() {
		return ordinal();
	}
}
