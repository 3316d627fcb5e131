/*
 * Only PP_NONE is declared; getType, the ordinal, is therefore always 0.
 */
package com.lucent.oms.xml.routingData.types;

public enum PreferredPlane_T {
	PP_NONE;

	public int getType() {
		return ordinal();
	}
}
