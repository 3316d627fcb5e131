package com.belvevan.oms1350.wdm.common.model.enums;

/**
 * Common behaviour of the Wdm enums: each constant carries the int value that the database and the
 * servers use, and is looked up by that value or by its name.
 */
public interface WdmEnum {

	int value();

	/** The constant whose value is given, or null if none has it. */
	static <E extends Enum<E> & WdmEnum> E from_int(Class<E> type, int value) {
		// Scans in declaration order, so when two constants share a value the first one declared
		// wins.
		for (E e : type.getEnumConstants()) {
			if (e.value() == value) {
				return e;
			}
		}
		return null;
	}

	/**
	 * The constant named str, either in full or by its external string (in any case, as the internal
	 * lower-case rate names "dsr", "odu2" come), or by its name without the short prefix of its kind
	 * (in any case: "AZ" gives OPD_AZ, as the WLT requests name directions), or else, when str is a
	 * number (as the templates and the REST requests pass values), the constant with that value;
	 * null if none matches.
	 */
	static <E extends Enum<E> & WdmEnum> E from_str(Class<E> type, String str) {
		// Exact matches come first, so a case-exact name wins over a looser match on a constant
		// declared earlier. A null str never matches here or in the next two passes.
		for (E e : type.getEnumConstants()) {
			if (e.name().equals(str) || toExternalString(e).equals(str)) {
				return e;
			}
		}
		for (E e : type.getEnumConstants()) {
			if (toExternalString(e).equalsIgnoreCase(str)) {
				return e;
			}
		}
		for (E e : type.getEnumConstants()) {
			// indexOf gives -1 when the name has no '_', so the whole name is compared. For
			// example, "wdminclude" matches WdmInclude, and "SIMPLE" matches CS_SIMPLE.
			if (e.name().substring(e.name().indexOf('_') + 1).equalsIgnoreCase(str)) {
				return e;
			}
		}
		// At most nine digits keeps parseInt inside int range (999999999 fits). Longer numbers and
		// null fall through to null. Only this pass trims spaces.
		if (str != null && str.trim().matches("-?\\d{1,9}")) {
			return from_int(type, Integer.parseInt(str.trim()));
		}
		return null;
	}

	/** The constant's name without the enum's own name as prefix (Wdm_LayerRate_OCH gives OCH). */
	static String toExternalString(Enum<?> e) {
		// For Wdm_CfgDownload the prefix is "Wdm_CfgDownload_". "CD_NA" does not start with it, so
		// the full name comes back.
		String prefix = e.getDeclaringClass().getSimpleName() + "_";
		return e.name().startsWith(prefix) ? e.name().substring(prefix.length()) : e.name();
	}
}
