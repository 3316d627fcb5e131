/*
 * Protection roles coded PR_NA 0, PR_SERVICE 1 and PR_PROTECTION 2, found from a code, from an
 * exact string, or from a string in any case.
 */
package com.belvevan.oms1350.wdm.common.model.enums;

public enum Wdm_ProtectionRole implements WdmEnum {
	PR_NA(0),
	PR_SERVICE(1),
	PR_PROTECTION(2);

	private final int value;

	Wdm_ProtectionRole(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}

	public static Wdm_ProtectionRole from_int(int value) {
		return WdmEnum.from_int(Wdm_ProtectionRole.class, value);
	}

	public String toExternalString() {
		return WdmEnum.toExternalString(this);
	}

	public static Wdm_ProtectionRole from_str(String str) {
		return WdmEnum.from_str(Wdm_ProtectionRole.class, str);
	}

	/** Like from_str(str), but with ignoreCase the name may be given in any case. */
	public static Wdm_ProtectionRole from_str(String str, boolean ignoreCase) {
		if (ignoreCase) {
			for (Wdm_ProtectionRole e : values()) {
				// A string matches either the constant's name or its external string; constants
				// are tried in declaration order, so the first match wins.
				if (e.name().equalsIgnoreCase(str) || e.toExternalString().equalsIgnoreCase(str)) {
					return e;
				}
			}
			// An unmatched string gives null here, with no fallback to the exact lookup.
			return null;
		}
		return from_str(str);
	}
}
