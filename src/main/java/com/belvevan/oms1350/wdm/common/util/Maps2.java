package com.belvevan.oms1350.wdm.common.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Map helpers.
 */
public final class Maps2 {

	private Maps2() {
	}

	/**
	 * Parses "name=value,name2=value2" into a map in the given order; an entry without '=' maps to
	 * an empty value.
	 */
	public static Map<String, String> mapSequence(String s) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		if (s == null || s.isEmpty()) {
			return map;
		}
		// Entries split on every ',', so a value can never contain one.
		for (String entry : s.split(",")) {
			int eq = entry.indexOf('=');
			if (eq < 0) {
				map.put(entry.trim(), "");
			} else {
				// Only the name is trimmed, so "a= 1" maps a to " 1". A repeated name keeps its
				// first position but takes the last value.
				map.put(entry.substring(0, eq).trim(), entry.substring(eq + 1));
			}
		}
		return map;
	}
}
