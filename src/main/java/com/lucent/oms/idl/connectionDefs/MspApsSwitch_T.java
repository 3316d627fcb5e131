/*
 * Enum with a single constant, so MAS_NA is the only value it can hold.
 */
package com.lucent.oms.idl.connectionDefs;

public enum MspApsSwitch_T {
	MAS_NA;
}
