/*
 * Fifteen link types coded by ordinal through getType, from NCC at 0 to IMUX at 14.
 */
package com.lucent.oms.xml.LayoutData.types;

public enum OmsLinkType_T {
	NCC, LCC, SNCC, RS, US, ONNRS, ONNUS, MUX, CXC, ACC, ASONTCC, ASONTCCRTE, SCC, INTERNAL_LCC, IMUX;

	public int getType() {
		return ordinal();
	}
}
