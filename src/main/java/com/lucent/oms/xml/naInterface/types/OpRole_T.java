/*
 * Hdr_T uses this; getType returns the ordinal, so REQ yields 0 and inserting constants before it
 * changes that value.
 */
package com.lucent.oms.xml.naInterface.types;

public enum OpRole_T {
	REQ;

	public int getType() {
		return ordinal();
	}
}
