package com.belvevan.oms1350.wdm.common.model.enums;

import com.lucent.oms.idl.connectionDefs.ConnectionCategory_T;

public enum Wdm_DisplayProtectionType implements WdmEnum {
	DPT_NA(0),
	DPT_OPSA(1),
	DPT_OPSB(2),
	DPT_SERVER_PROTECTED_OPSA(3),
	DPT_SERVER_PROTECTED_SNC_I(4),
	DPT_SERVER_PROTECTED_SNC_N(5),
	DPT_SERVER_PROTECTED_SNC_NC(6),
	DPT_UN_PROTECTED(7),
	DPT_YCABLE(8);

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

	public static boolean isServerProtected(Wdm_DisplayProtectionType dpt) {
		return dpt != null && dpt.name().startsWith("DPT_SERVER_PROTECTED");
	}

	/** True for a protection of the connection itself, not of its servers. */
	public static boolean isDirectlyProtected(Wdm_DisplayProtectionType dpt) {
		return dpt != null && dpt != DPT_NA && dpt != DPT_UN_PROTECTED && !isServerProtected(dpt);
	}

	/** True if the connection has a protection of its own that can be switched; the category is not looked at. */
	public static boolean hasSwitchableProtection(Wdm_DisplayProtectionType dpt, ConnectionCategory_T category) {
		return isDirectlyProtected(dpt);
	}
}
