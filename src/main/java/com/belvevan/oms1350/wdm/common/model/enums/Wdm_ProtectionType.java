package com.belvevan.oms1350.wdm.common.model.enums;

/**
 * Protection type of a connection, by the value of the protectiontype column: the values of the
 * server's ProtectionType_T (9 unprotected/silver, 10 gold, 11 protected/platinum), and the
 * protected OMS kinds OMSP (16) and OLP (17).
 */
public enum Wdm_ProtectionType implements WdmEnum {
	PT_NA(0),
	PT_PRE_EMPTIBLE(1),
	PT_UN_PROTECTED(2),
	PT_END_TO_END(3),
	PT_SEGMENT(4),
	PT_1_PLUS_1_MSP_APS(5),
	PT_1_BY_1_MSP_APS(6),
	PT_BLSR(7),
	PT_BRONZE(8),
	PT_SILVER(9),
	PT_GOLD(10),
	PT_PLATINUM(11),
	PT_TITANIUM(12),
	PT_GOLD_PLUS(13),
	/**
	 * Codes 14 and 15 have no constant; OMSP and OLP take 16 and 17, the highest codes.
	 */
	PT_OMSP(16),
	PT_OLP(17);

	private final int value;

	Wdm_ProtectionType(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}

	public static Wdm_ProtectionType from_int(int value) {
		return WdmEnum.from_int(Wdm_ProtectionType.class, value);
	}
}
