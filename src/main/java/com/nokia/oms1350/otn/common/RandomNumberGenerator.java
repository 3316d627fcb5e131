/*
 * Draws random tags in [0, Integer.MAX_VALUE) and redraws while the given set, when not null,
 * already holds the tag.
 */
package com.nokia.oms1350.otn.common;

import java.util.Set;

public class RandomNumberGenerator {

	private static final java.util.Random RANDOM = new java.util.Random();

	public static int getNewTagNumberNotInSet(Set<Integer> set) {
		int tag;
		do {
			tag = RANDOM.nextInt(Integer.MAX_VALUE);
		} while (set != null && set.contains(tag));
		return tag;
	}
}
