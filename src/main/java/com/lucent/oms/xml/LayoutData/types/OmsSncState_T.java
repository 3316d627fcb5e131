/*
 * States coded by ordinal through getType; ACTIVE gives 4 and IMPROPER_DISCONNECT gives 5.
 */
package com.lucent.oms.xml.LayoutData.types;

public enum OmsSncState_T {
	NA, LOCAL, PENDING, PARTIAL, ACTIVE, IMPROPER_DISCONNECT;

	public int getType() {
		return ordinal();
	}
}
