/*
 * Ten states coded by ordinal through getType, from LCS_NA at 0 to LCS_RSVD_FOR_PREPLAN at 9.
 */
package com.lucent.oms.xml.LayoutData.types;

public enum OmsLcState_T {
	LCS_NA, LCS_UNUSED, LCS_CONNECTED, LCS_ALTERNATE, LCS_PENDING, LCS_IN_EFFECT, LCS_USER, LCS_INVALID,
	LCS_RSVD_REINSTATE, LCS_RSVD_FOR_PREPLAN;

	public int getType() {
		return ordinal();
	}
}
