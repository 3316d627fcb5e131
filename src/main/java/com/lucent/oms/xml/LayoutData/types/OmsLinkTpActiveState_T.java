/*
 * Active-state values coded by ordinal, so LTAS_ACTIVE is 0, not 1.
 */
package com.lucent.oms.xml.LayoutData.types;

public enum OmsLinkTpActiveState_T {
	LTAS_ACTIVE, LTAS_INACTIVE, LTAS_UNKNOWN;

	public int getType() {
		return ordinal();
	}
}
