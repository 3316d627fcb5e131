/*
 * value() returns the ordinal, so TCM_LEVEL_NA is 0 and TCM_LEVEL_TCM6 is 6.
 */
package com.lucent.oms.idl.tcmDefs;

public enum TCMLevel_T {
	TCM_LEVEL_NA, TCM_LEVEL_TCM1, TCM_LEVEL_TCM2, TCM_LEVEL_TCM3, TCM_LEVEL_TCM4, TCM_LEVEL_TCM5, TCM_LEVEL_TCM6;

	public int value() {
		return ordinal();
	}
}
