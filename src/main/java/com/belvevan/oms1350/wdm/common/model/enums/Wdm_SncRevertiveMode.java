package com.belvevan.oms1350.wdm.common.model.enums;

public enum Wdm_SncRevertiveMode implements WdmEnum {
	// the connection REST API takes 0 (enable) and 1 (disable)
	Wdm_SncRevertiveMode_enable(0),
	Wdm_SncRevertiveMode_disable(1);

	private final int value;

	Wdm_SncRevertiveMode(int value) {
		this.value = value;
	}

	/**
	 * Enable is 0 and disable is 1, the reverse of a boolean reading, so a true flag must not be
	 * passed as 1 to mean enable.
	 */
	public int value() {
		return value;
	}

	public static Wdm_SncRevertiveMode from_int(int value) {
		return WdmEnum.from_int(Wdm_SncRevertiveMode.class, value);
	}

	public static Wdm_SncRevertiveMode from_str(String str) {
		return WdmEnum.from_str(Wdm_SncRevertiveMode.class, str);
	}

	/** The value as the server takes it: the name without the enum prefix. */
	public String toServerString() {
		return WdmEnum.toExternalString(this);
	}
}
