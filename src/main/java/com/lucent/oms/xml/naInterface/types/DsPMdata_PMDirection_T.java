/*
 * getType returns the ordinal, so the single constant PMD_RVC yields 0; adding or reordering
 * constants changes that number.
 */
package com.lucent.oms.xml.naInterface.types;

public enum DsPMdata_PMDirection_T {
	PMD_RVC;

	public int getType() {
		return ordinal();
	}
}
