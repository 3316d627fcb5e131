package com.belvevan.oms1350.wdm.common.model.enums;

public enum Wdm_ProtRevertiveMode implements WdmEnum {
	// the revertive mode keys the connection filters use
	RevertiveMode_NA(0),
	RevertiveMode_Enabled(1),
	RevertiveMode_Disabled(2),
	RevertiveMode_Manual(3),
	RevertiveMode_Automatic(4),
	RevertiveMode_SoftAutomatic(5);

	private final int value;

	Wdm_ProtRevertiveMode(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}

	/**
	 * The constant for a stored mode: its name, or the mode after "RevertiveMode_" in any case,
	 * also as stored without the final 'd' ("enable") or with a slash ("N/A").
	 */
	public static Wdm_ProtRevertiveMode from_str(String str) {
		Wdm_ProtRevertiveMode e = WdmEnum.from_str(Wdm_ProtRevertiveMode.class, str);
		// An exact match wins first; a null string stops here, because the replace below would
		// throw on it.
		if (e != null || str == null) {
			return e;
		}
		String mode = str.replace("/", "");
		for (Wdm_ProtRevertiveMode m : values()) {
			String suffix = m.name().substring("RevertiveMode_".length());
			// E.g. "enable" matches Enabled through the added 'd', and "N/A" becomes NA; the first
			// constant in declaration order wins.
			if (suffix.equalsIgnoreCase(mode) || suffix.equalsIgnoreCase(mode + "d")) {
				return m;
			}
		}
		return null;
	}
}
