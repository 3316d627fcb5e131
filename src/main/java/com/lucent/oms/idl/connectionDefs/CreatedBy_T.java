/*
 * Gives the creator of a connection as its ordinal: CB_NA 0, CB_USER 1, CB_SYSTEM 2.
 */
package com.lucent.oms.idl.connectionDefs;

public enum CreatedBy_T {
	CB_NA, CB_USER, CB_SYSTEM;

	public int value() {
		return ordinal();
	}
}
