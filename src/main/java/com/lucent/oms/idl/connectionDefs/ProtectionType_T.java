package com.lucent.oms.idl.connectionDefs;

public enum ProtectionType_T {
	PT_NA, PT_PRE_EMPTIBLE, PT_UN_PROTECTED, PT_END_TO_END, PT_SEGMENT, PT_1_PLUS_1_MSP_APS, PT_1_BY_1_MSP_APS,
	PT_BLSR, PT_BRONZE, PT_SILVER, PT_GOLD, PT_PLATINUM, PT_TITANIUM, PT_GOLD_PLUS;

	public final int value = ordinal();

	public int value() {
		return ordinal();
	}

	public static ProtectionType_T from_int(int value) {
		return values()[value];
	}
}
