/*
 * value() returns the ordinal, so TCM_POSITION_SEQUENCE_1 is 1 and inserting a constant would
 * shift every later value.
 */
package com.lucent.oms.idl.tcmDefs;

public enum TCMPositionSequence_T {
	TCM_POSITION_SEQUENCE_NA, TCM_POSITION_SEQUENCE_1, TCM_POSITION_SEQUENCE_2, TCM_POSITION_SEQUENCE_3;

	public int value() {
		return ordinal();
	}
}
