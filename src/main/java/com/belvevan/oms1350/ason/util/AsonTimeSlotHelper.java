package com.belvevan.oms1350.ason.util;

import java.util.regex.Pattern;

/** Time slot lists of ASON connections. */
public final class AsonTimeSlotHelper {

	/**
	 * A time slot list such as "1,3:5,8" (group 1), or one written after a name in brackets such
	 * as "ODU2[1,3:5]" (name in group 2, list in group 4).
	 */
	public static final Pattern tsPattern = Pattern
			.compile("(\\d+(?::\\d+)?(?:,\\d+(?::\\d+)?)*)|(\\w+)(\\[)(\\d+(?::\\d+)?(?:,\\d+(?::\\d+)?)*)\\]");

	/**
	 * Only static members; the private constructor keeps the class from being instantiated.
	 */
	private AsonTimeSlotHelper() {
	}
}
