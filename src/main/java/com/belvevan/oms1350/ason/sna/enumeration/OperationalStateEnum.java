package com.belvevan.oms1350.ason.sna.enumeration;

/** The operational state of a tandem connection. */
public enum OperationalStateEnum {

	ENABLED("enabled"), DISABLED("disabled"), DEGRADED("degraded");

	private final String value;

	OperationalStateEnum(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	/** The state with this value, with or without the "OperationalState_" prefix, in any case. */
	public static OperationalStateEnum fromValue(String value) {
		// "OperationalState_Degraded" and "DEGRADED" both give DEGRADED. A null value is passed on
		// as is, matches nothing and ends in the exception below.
		String v = value != null && value.startsWith("OperationalState_") ? value.substring("OperationalState_".length()) : value;
		for (OperationalStateEnum s : values()) {
			if (s.value.equalsIgnoreCase(v)) {
				return s;
			}
		}
		// The message shows the value as given, prefix included.
		throw new IllegalArgumentException("Unknown operational state " + value);
	}
}
