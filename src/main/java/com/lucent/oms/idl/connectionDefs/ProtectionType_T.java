/*
 * Maps the protection type to and from explicit int values instead of ordinals.
 */
package com.lucent.oms.idl.connectionDefs;

/** Protection type, by the value of the protectiontype column (as Wdm_ProtectionType: OMSP 16, OLP 17). */
public enum ProtectionType_T {
	PT_NA(0), PT_PRE_EMPTIBLE(1), PT_UN_PROTECTED(2), PT_END_TO_END(3), PT_SEGMENT(4), PT_1_PLUS_1_MSP_APS(5),
	PT_1_BY_1_MSP_APS(6), PT_BLSR(7), PT_BRONZE(8), PT_SILVER(9), PT_GOLD(10), PT_PLATINUM(11), PT_TITANIUM(12),
	/**
	 * The values run 0 to 13 in order and then jump to 16 and 17, so PT_OMSP has ordinal 14 but
	 * value 16.
	 */
	PT_GOLD_PLUS(13), PT_OMSP(16), PT_OLP(17);

	public final int value;

	ProtectionType_T(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}

	/**
	 * Searches the constants one by one, so from_int(16) returns PT_OMSP. The values 14 and 15,
	 * and any other unlisted int, throw IllegalArgumentException.
	 */
	public static ProtectionType_T from_int(int value) {
		for (ProtectionType_T t : values()) {
			if (t.value == value) {
				return t;
			}
		}
		throw new IllegalArgumentException("ProtectionType_T " + value);
	}
}
