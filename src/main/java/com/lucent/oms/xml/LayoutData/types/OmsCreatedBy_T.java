/*
 * Creator kinds coded by ordinal through getType: CB_USER is 1 and CB_NORTH_BOUND is 3.
 */
package com.lucent.oms.xml.LayoutData.types;

public enum OmsCreatedBy_T {
	CB_NA, CB_USER, CB_SYSTEM, CB_NORTH_BOUND;

	public int getType() {
		return ordinal();
	}
}
