/*
 * Indicator values coded by ordinal through getType, from OMMPI_UNLOCKED at 0 to OMMPI_ENNI_ONNS
 * at 5.
 */
package com.lucent.oms.xml.LayoutData.types;

public enum OmsMixedPlaneIndicator_T {
	OMMPI_UNLOCKED, OMMPI_LOCKED, OMMPI_ENNI_LOCKED, OMMPI_ENNI_UNLOCKED, OMMPI_ENNI_INDIVIDUAL, OMMPI_ENNI_ONNS;

	public int getType() {
		return ordinal();
	}
}
