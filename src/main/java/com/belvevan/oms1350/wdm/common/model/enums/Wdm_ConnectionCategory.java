/*
 * Categories valued 0 to 20 in declaration order, plus CC_SWITCHED_CONNECTION at 999, with int and
 * string lookup through WdmEnum.
 */
package com.belvevan.oms1350.wdm.common.model.enums;

public enum Wdm_ConnectionCategory implements WdmEnum {
	CC_NA(0),
	CC_MANAGED_PLANE(1),
	CC_CONTROLLED_PLANE(2),
	CC_MANAGED_AND_CONTROLLED_PLANE(3),
	CC_MIXED_PLANE(4),
	CC_GMRE_CONNECTION(5),
	CC_GMRE_AND_MANAGED_PLANE(6),
	CC_EXTERNAL_OWNED_CONNECTION(7),
	CC_MIXED_OWNERSHIP_MANAGED_PLANE(8),
	CC_RAW_CONNECTION(9),
	CC_ASON_IMPLICIT_SERVER(10),
	CC_ASON_LOGICAL_LINK(11),
	CC_ASON_EDGE_DROP_LINK(12),
	CC_ASON_LOGICAL_EDGE_DROP_LINK(13),
	CC_ASON_MRN_LOGICAL_LINK(14),
	CC_ASON_MRN_TERM_LINK(15),
	CC_MP_IMPLICIT_SERVER(16),
	CC_EDGE_HO_TRAIL(17),
	CC_ASON_EDGE_HO_TRAIL(18),
	CC_ASON_PRIVATE_TUNNEL(19),
	CC_ASON_L0_L1_OVERLAY(20),
	/**
	 * Value 999 breaks the sequence, so from_int gives null for 21 through 998. Both
	 * from_str("switched_connection") and from_str("999") reach this constant, the first by the
	 * text after the first underscore.
	 */
	CC_SWITCHED_CONNECTION(999);

	private final int value;

	Wdm_ConnectionCategory(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}

	public static Wdm_ConnectionCategory from_int(int value) {
		return WdmEnum.from_int(Wdm_ConnectionCategory.class, value);
	}

	public static Wdm_ConnectionCategory from_str(String str) {
		return WdmEnum.from_str(Wdm_ConnectionCategory.class, str);
	}
}
