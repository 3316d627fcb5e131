/*
 * getType returns each constant's ordinal, CPT_NA 0 up to CPT_R 4; reordering changes values.
 */
package com.lucent.oms.xml.routingData.types;

public enum ChannelProtectionType_T {
	CPT_NA, CPT_S, CPT_P, CPT_Y, CPT_R;

	public int getType() {
		return ordinal();
	}
}
