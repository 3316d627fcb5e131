/*
 * getType gives the ordinal, CT_NA 0, CT_INCLUDE 1, CT_EXCLUDE 2, CT_DIVERSE 3.
 */
package com.lucent.oms.xml.routingData.types;

public enum RoutingConstraintType_T {
	CT_NA, CT_INCLUDE, CT_EXCLUDE, CT_DIVERSE;

	public int getType() {
		return ordinal();
	}
}
