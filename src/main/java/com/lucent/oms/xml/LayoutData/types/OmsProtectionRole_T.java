/*
 * Two roles coded by ordinal through getType: PR_SERVICE is 0 and PR_PROTECTION is 1.
 */
package com.lucent.oms.xml.LayoutData.types;

public enum OmsProtectionRole_T {
	PR_SERVICE, PR_PROTECTION;

	public int getType() {
		return ordinal();
	}
}
