/*
 * Four values coded by ordinal; LCPT_PROTECTED gives 2 from getType.
 */
package com.lucent.oms.xml.LayoutData.types;

public enum OmsLcpt_T {
	LCPT_NA, LCPT_UNPROTECTED, LCPT_PROTECTED, LCPT_PREEMPTIBLE;

	public int getType() {
		return ordinal();
	}
}
