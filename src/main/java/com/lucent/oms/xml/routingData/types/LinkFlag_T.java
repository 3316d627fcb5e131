/*
 * getType returns the ordinal, LF_NA 0 and LF_ADD 1; order sets values.
 */
package com.lucent.oms.xml.routingData.types;

public enum LinkFlag_T {
	LF_NA, LF_ADD;

	public int getType() {
		return ordinal();
	}
}
