/*
 * Maps the originator type by ordinal, from OT_NA 0 to OT_TP 3; from_int throws
 * ArrayIndexOutOfBoundsException for any other int.
 */
package com.lucent.oms.idl.cmdDefs;

public enum OriginatorType_T {
	OT_NA, OT_CUSTOMER, OT_SNC, OT_TP;

	public int value() {
		return ordinal();
	}

	public static OriginatorType_T from_int(int value) {
		return values()[value];
	}
}
