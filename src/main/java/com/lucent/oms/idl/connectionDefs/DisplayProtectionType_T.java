/*
 * Gives the protection type used for display. from_int picks by ordinal, so 0 is DPT_NA and 8 is
 * DPT_SERVER_PROTECTED_SNC_NC; any other int throws.
 */
package com.lucent.oms.idl.connectionDefs;

public enum DisplayProtectionType_T {
	DPT_NA, DPT_UN_PROTECTED, DPT_OPSA, DPT_OPSB, DPT_YCABLE, DPT_SERVER_PROTECTED_OPSA,
	DPT_SERVER_PROTECTED_SNC_I, DPT_SERVER_PROTECTED_SNC_N, DPT_SERVER_PROTECTED_SNC_NC;

	public static DisplayProtectionType_T from_int(int value) {
		return values()[value];
	}
}
