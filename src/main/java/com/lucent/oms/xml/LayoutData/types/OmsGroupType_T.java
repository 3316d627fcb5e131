/*
 * Group types coded by ordinal: OMGT_1BY1 is 0 and OMGT_GTYPE_VCNBUNDLE is 4.
 */
package com.lucent.oms.xml.LayoutData.types;

public enum OmsGroupType_T {
	OMGT_1BY1, OMGT_1PLUS1, OMGT_MIXEDPLANE, OMGT_BROADCAST, OMGT_GTYPE_VCNBUNDLE;

	public int getType() {
		return ordinal();
	}
}
