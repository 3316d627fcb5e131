/*
 * PT_NA is the sole constant, so getType always returns ordinal 0.
 */
package com.lucent.oms.xml.routingData.types;

public enum SegmentProtectionType_T {
	PT_NA;

	public int getType() {
		return ordinal();
	}
}
