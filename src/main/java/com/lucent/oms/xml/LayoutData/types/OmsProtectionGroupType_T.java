/*
 * Protection group types coded by ordinal; PGT_SNCP gives 5 from getType.
 */
package com.lucent.oms.xml.LayoutData.types;

public enum OmsProtectionGroupType_T {
	PGT_NA, PGT_MSP_1_PLUS_1, PGT_MSP_1_BY_1, PGT_2F_BLSR, PGT_4F_BLSR, PGT_SNCP;

	public int getType() {
		return ordinal();
	}
}
