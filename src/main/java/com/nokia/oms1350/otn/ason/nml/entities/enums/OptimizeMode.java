package com.nokia.oms1350.otn.ason.nml.entities.enums;

public enum OptimizeMode {

	OptimizeMode_disabled;

	/** The mode as the ASON configuration parameter holds it: its ordinal, as text. */
	public String getValue() {
		// OptimizeMode_disabled gives "0"; the text shifts if a constant is declared before it.
		return String.valueOf(ordinal());
	}
}
