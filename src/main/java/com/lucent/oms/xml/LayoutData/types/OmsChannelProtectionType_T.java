/*
 * Channel protection types; getType is the ordinal, so CPT_R gives 4.
 */
package com.lucent.oms.xml.LayoutData.types;

public enum OmsChannelProtectionType_T {
	CPT_NA, CPT_S, CPT_P, CPT_Y, CPT_R;

	public int getType() {
		return ordinal();
	}
}
