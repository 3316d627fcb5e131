/*
 * Five group types. The value field and value() both give the ordinal, so GTYPE_DIVERSEPAIR gives
 * 2.
 */
package com.lucent.oms.idl.globalDefs;

public enum GroupType_T {
	GTYPE_NA, GTYPE_SINGLESERVICE, GTYPE_DIVERSEPAIR, GTYPE_INTEG_NCGROUP, GTYPE_INTERLEAVING_NCGROUP;

	public final int value = ordinal();

	public int value() {
		return ordinal();
	}
}
