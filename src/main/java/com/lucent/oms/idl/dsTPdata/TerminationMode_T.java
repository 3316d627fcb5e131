/*
 * Single constant TM_NA, and value() returns its ordinal, which is 0.
 */
package com.lucent.oms.idl.dsTPdata;

public enum TerminationMode_T {
	TM_NA;

	public int value() {
		return ordinal();
	}
}
