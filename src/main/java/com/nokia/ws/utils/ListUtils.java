package com.nokia.ws.utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public final class ListUtils {

	private ListUtils() {
	}

	/** The given values without the blank ones, in their order. */
	public static List<String> compactList(String... values) {
		List<String> result = new ArrayList<String>();
		// Null, empty and whitespace-only values are dropped. A null array throws.
		for (String value : values) {
			if (StringUtils.isNotBlank(value)) {
				result.add(value);
			}
		}
		return result;
	}
}
