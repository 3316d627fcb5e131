package com.belvevan.oms1350.wdm.common.model.enums;

import com.lucent.oms.idl.connectionDefs.ConnectionCategory_T;

public enum Wdm_DisplayProtectionType implements WdmEnum {
	// the display protection type codes, as OtdrPdfUtils.getProtectionTypeValue labels them
	DPT_NA(0),
	DPT_UN_PROTECTED(1),
	DPT_PROTECTED(2),
	DPT_YCABLE(3),
	DPT_OPSA(4),
	DPT_OPSB(5),
	DPT_SNCP(6),
	DPT_OMSP(7),
	DPT_SERVER_PROTECTED(8),
	DPT_SERVER_PROTECTED_OPSA(9),
	DPT_SERVER_PROTECTED_OMSP(10),
	DPT_SERVER_PROTECTED_SNC_N(11),
	DPT_SERVER_PROTECTED_SNC_I(12),
	DPT_SERVER_PROTECTED_SNC_NC(13),
	DPT_SERVER_PROTECTED_SNCP_N(14),
	DPT_E_SNCP(15),
	DPT_SNC_I(16),
	DPT_SNC_N(17),
	DPT_SNC_NC(18),
	DPT_SNCP_N(19),
	DPT_OLP(20),
	DPT_SERVER_PROTECTED_OLP(21);

	private final int value;

	Wdm_DisplayProtectionType(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}

	public static Wdm_DisplayProtectionType from_int(int value) {
		return WdmEnum.from_int(Wdm_DisplayProtectionType.class, value);
	}

	public static Wdm_DisplayProtectionType from_str(String str) {
		return WdmEnum.from_str(Wdm_DisplayProtectionType.class, str);
	}

	public String toExternalString() {
		return WdmEnum.toExternalString(this);
	}

	/**
	 * Goes by the constant name, so every DPT_SERVER_PROTECTED* constant (8 to 14 and 21) counts
	 * and renaming one changes the result; null gives false.
	 */
	public static boolean isServerProtected(Wdm_DisplayProtectionType dpt) {
		return dpt != null && dpt.name().startsWith("DPT_SERVER_PROTECTED");
	}

	/** True for a protection of the connection itself, not of its servers. */
	public static boolean isDirectlyProtected(Wdm_DisplayProtectionType dpt) {
		// E.g. DPT_SNCP (6) and DPT_OLP (20) give true; DPT_SERVER_PROTECTED_OLP (21), DPT_NA,
		// DPT_UN_PROTECTED and null give false.
		return dpt != null && dpt != DPT_NA && dpt != DPT_UN_PROTECTED && !isServerProtected(dpt);
	}

	/** True if the connection has a protection of its own that can be switched; the category is not looked at. */
	public static boolean hasSwitchableProtection(Wdm_DisplayProtectionType dpt, ConnectionCategory_T category) {
		return isDirectlyProtected(dpt);
	}
}
