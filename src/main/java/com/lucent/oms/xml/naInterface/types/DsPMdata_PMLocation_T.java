/*
 * getType returns the ordinal, so the single constant PML_NEAR_END yields 0; reordering or
 * inserting constants changes it.
 */
package com.lucent.oms.xml.naInterface.types;

public enum DsPMdata_PMLocation_T {
	PML_NEAR_END;

	public int getType() {
		return ordinal();
	}
}
