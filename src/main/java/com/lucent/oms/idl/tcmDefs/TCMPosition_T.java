/*
 * value() is the ordinal: TCM_POSITION_UNKNOWN is 0, TCM_POSITION_AM is 1 and TCM_POSITION_BM is
 * 2.
 */
package com.lucent.oms.idl.tcmDefs;

public enum TCMPosition_T {
	TCM_POSITION_UNKNOWN, TCM_POSITION_AM, TCM_POSITION_BM;

	public int value() {
		return ordinal();
	}
}
