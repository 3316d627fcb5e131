/*
 * Maps the direction by ordinal: CD_NA 0, CD_UNI 1, CD_BID 2, CD_BROADCAST 3. The value field and
 * value() always agree.
 */
package com.lucent.oms.idl.connectionDefs;

public enum ConnectionDirection_T {
	CD_NA, CD_UNI, CD_BID, CD_BROADCAST;

	public final int value = ordinal();

	public int value() {
		return ordinal();
	}

	public static ConnectionDirection_T from_int(int value) {
		return values()[value];
	}
}
