/*
 * Maps the command mode by ordinal, from CM_NA 0 to CM_OTN_ASON_DB_CLEAR 4. Inserting a constant
 * shifts every value after it.
 */
package com.lucent.oms.idl.connectionDefs;

public enum CommandMode_T {
	CM_NA, CM_SKIP_COMMANDS, CM_FORCE_COMPLETE, CM_SKIP_UNASSIGN_END_PORT, CM_OTN_ASON_DB_CLEAR;

	public int value() {
		return ordinal();
	}

	public static CommandMode_T from_int(int value) {
		return values()[value];
	}
}
