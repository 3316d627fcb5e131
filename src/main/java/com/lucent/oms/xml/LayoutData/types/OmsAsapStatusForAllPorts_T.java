/*
 * Single-constant enum; getType returns the ordinal, so NA always gives 0.
 */
package com.lucent.oms.xml.LayoutData.types;

public enum OmsAsapStatusForAllPorts_T {
	NA;

	public int getType() {
		return ordinal();
	}
}
