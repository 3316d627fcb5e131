/*
 * Two types coded by ordinal through getType: PT_GOLD is 0 and PT_1_PLUS_1_MSP_APS is 1.
 */
package com.lucent.oms.xml.LayoutData.types;

public enum OmsProtectionType_T {
	PT_GOLD, PT_1_PLUS_1_MSP_APS;

	public int getType() {
		return ordinal();
	}
}
