/*
 * getType returns the ordinal, so the single constant GRN_15M yields 0; reordering or inserting
 * constants changes it.
 */
package com.lucent.oms.xml.naInterface.types;

public enum GranularityDefs_Granularity_T {
	GRN_15M;

	public int getType() {
		return ordinal();
	}
}
