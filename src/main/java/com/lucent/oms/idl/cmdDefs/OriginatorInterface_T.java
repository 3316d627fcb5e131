/*
 * Maps the originator interface to and from ints by ordinal: OI_NA 0, OI_USER 1.
 */
package com.lucent.oms.idl.cmdDefs;

public enum OriginatorInterface_T {
	OI_NA, OI_USER;

	public int value() {
		return ordinal();
	}

	public static OriginatorInterface_T from_int(int value) {
		return values()[value];
	}
}
