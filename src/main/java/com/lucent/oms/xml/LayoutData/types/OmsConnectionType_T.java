/*
 * Connection types that carry explicit codes, so getType for LOPC returns 3 although its ordinal
 * is 2.
 */
package com.lucent.oms.xml.LayoutData.types;

public enum OmsConnectionType_T {
	NOTAPPLICABLE(0), INDIRECT_SNC(1), LOPC(3), VIRTUAL_SERVER(4);

	private final int type;

	OmsConnectionType_T(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}
}
