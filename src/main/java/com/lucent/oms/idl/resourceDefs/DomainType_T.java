/*
 * Two domain types. from_int maps an ordinal back to its constant.
 */
package com.lucent.oms.idl.resourceDefs;

public enum DomainType_T {
	DT_NA, DT_WDM;

	/**
	 * Indexes values() directly, so 1 gives DT_WDM, and any value outside 0 to 1 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static DomainType_T from_int(int value) {
		return values()[value];
	}
}
