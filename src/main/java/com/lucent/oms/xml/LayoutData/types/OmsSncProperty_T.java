/*
 * Three values coded by ordinal: SP_NA is 0, SP_FIXED is 1 and SP_NOT_FIXED is 2.
 */
package com.lucent.oms.xml.LayoutData.types;

public enum OmsSncProperty_T {
	SP_NA, SP_FIXED, SP_NOT_FIXED;

	public int getType() {
		return ordinal();
	}
}
