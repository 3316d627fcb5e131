/*
 * Single-constant enum; from_str matches names ignoring case and falls back to AC_NA, also for
 * null.
 */
package com.nokia.oms1350.wdm.common.model.enums;

public enum Wdm_ActiveConditions {

	AC_NA;
	public static Wdm_ActiveConditions from_str(String value) {
		for (Wdm_ActiveConditions v : values()) {
			if (v.name().equalsIgnoreCase(value)) {
				return v;
			}
		}
		return AC_NA;
	}
}
