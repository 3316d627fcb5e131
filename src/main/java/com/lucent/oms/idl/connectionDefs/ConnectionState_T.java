/*
 * Maps the connection state by ordinal, from CST_NA 0 to CST_LOCAL_DESIGN_FAILED 13. from_int
 * throws ArrayIndexOutOfBoundsException outside 0 to 13. Adding a constant anywhere but at the end
 * renumbers the later ones.
 */
package com.lucent.oms.idl.connectionDefs;

public enum ConnectionState_T {
	CST_NA, CST_PLANNED, CST_LOCAL_DESIGN, CST_LOW_LEVEL_DESIGN_IN_PROGRESS, CST_LOW_LEVEL_DESIGN_FAILED,
	CST_LOW_LEVEL_DESIGN, CST_IMPLEMENTATION_IN_PROGRESS, CST_IMPLEMENTATION_FAILED, CST_IMPLEMENTATION,
	CST_IN_EFFECT, CST_HISTORY, CST_PREPLAN_COMPLETED, CST_LOCAL_DESIGN_IN_PROGRESS, CST_LOCAL_DESIGN_FAILED;

	public int value() {
		return ordinal();
	}

	public static ConnectionState_T from_int(int value) {
		return values()[value];
	}
}
