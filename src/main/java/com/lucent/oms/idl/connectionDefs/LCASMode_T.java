/*
 * Maps the LCAS mode by ordinal: 0 is LM_DISABLE, 1 is LM_ENABLE, and from_int throws for any
 * other int.
 */
package com.lucent.oms.idl.connectionDefs;

public enum LCASMode_T {
	LM_DISABLE, LM_ENABLE;

	public static LCASMode_T from_int(int value) {
		return values()[value];
	}
}
