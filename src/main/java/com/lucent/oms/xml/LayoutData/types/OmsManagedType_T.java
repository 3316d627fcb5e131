/*
 * Managed kinds coded by ordinal: NA is 0, DIRECT is 1 and INDIRECT is 2.
 */
package com.lucent.oms.xml.LayoutData.types;

public enum OmsManagedType_T {
	NA, DIRECT, INDIRECT;

	public int getType() {
		return ordinal();
	}
}
