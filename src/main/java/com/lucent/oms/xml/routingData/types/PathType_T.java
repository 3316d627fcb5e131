/*
 * getType is the ordinal: PT_NA 0, PT_P 1, PT_S 2; reordering changes them.
 */
package com.lucent.oms.xml.routingData.types;

public enum PathType_T {
	PT_NA, PT_P, PT_S;

	public int getType() {
		return ordinal();
	}
}
