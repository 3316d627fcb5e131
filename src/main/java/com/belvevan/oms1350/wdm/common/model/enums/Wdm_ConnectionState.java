/*
 * Value class over an int state code, with fourteen shared constants and parallel VALUES and NAMES
 * arrays used by from_int, from_str and toString. Equality is by value, so a freshly wrapped int
 * matches the corresponding constant.
 */
package com.belvevan.oms1350.wdm.common.model.enums;

/**
 * Connection state. A class rather than an enum because callers also wrap a raw state value with
 * new Wdm_ConnectionState(int); the constants below are the states of the connectionstate column, by
 * value (the server's ConnectionState_T: 0 NA .. 13 local design failed, 9 in effect).
 */
public class Wdm_ConnectionState implements WdmEnum {
	public static final Wdm_ConnectionState CST_NA = new Wdm_ConnectionState(0);
	public static final Wdm_ConnectionState CST_PLANNED = new Wdm_ConnectionState(1);
	public static final Wdm_ConnectionState CST_LOCAL_DESIGN = new Wdm_ConnectionState(2);
	public static final Wdm_ConnectionState CST_LOW_LEVEL_DESIGN_IN_PROGRESS = new Wdm_ConnectionState(3);
	public static final Wdm_ConnectionState CST_LOW_LEVEL_DESIGN_FAILED = new Wdm_ConnectionState(4);
	public static final Wdm_ConnectionState CST_LOW_LEVEL_DESIGN = new Wdm_ConnectionState(5);
	public static final Wdm_ConnectionState CST_IMPLEMENTATION_IN_PROGRESS = new Wdm_ConnectionState(6);
	public static final Wdm_ConnectionState CST_IMPLEMENTATION_FAILED = new Wdm_ConnectionState(7);
	public static final Wdm_ConnectionState CST_IMPLEMENTATION = new Wdm_ConnectionState(8);
	public static final Wdm_ConnectionState CST_IN_EFFECT = new Wdm_ConnectionState(9);
	public static final Wdm_ConnectionState CST_HISTORY = new Wdm_ConnectionState(10);
	public static final Wdm_ConnectionState CST_PREPLAN_COMPLETED = new Wdm_ConnectionState(11);
	public static final Wdm_ConnectionState CST_LOCAL_DESIGN_IN_PROGRESS = new Wdm_ConnectionState(12);
	public static final Wdm_ConnectionState CST_LOCAL_DESIGN_FAILED = new Wdm_ConnectionState(13);

	/**
	 * Parallel to NAMES, with each entry's value equal to its index, so a new state goes into both
	 * arrays at the same position. It must be declared after the constants, because static fields
	 * initialise in textual order and an earlier declaration would store nulls.
	 */
	private static final Wdm_ConnectionState[] VALUES = { CST_NA, CST_PLANNED, CST_LOCAL_DESIGN,
			CST_LOW_LEVEL_DESIGN_IN_PROGRESS, CST_LOW_LEVEL_DESIGN_FAILED, CST_LOW_LEVEL_DESIGN,
			CST_IMPLEMENTATION_IN_PROGRESS, CST_IMPLEMENTATION_FAILED, CST_IMPLEMENTATION, CST_IN_EFFECT, CST_HISTORY,
			CST_PREPLAN_COMPLETED, CST_LOCAL_DESIGN_IN_PROGRESS, CST_LOCAL_DESIGN_FAILED };
	private static final String[] NAMES = { "CST_NA", "CST_PLANNED", "CST_LOCAL_DESIGN",
			"CST_LOW_LEVEL_DESIGN_IN_PROGRESS", "CST_LOW_LEVEL_DESIGN_FAILED", "CST_LOW_LEVEL_DESIGN",
			"CST_IMPLEMENTATION_IN_PROGRESS", "CST_IMPLEMENTATION_FAILED", "CST_IMPLEMENTATION", "CST_IN_EFFECT",
			"CST_HISTORY", "CST_PREPLAN_COMPLETED", "CST_LOCAL_DESIGN_IN_PROGRESS", "CST_LOCAL_DESIGN_FAILED" };

	private final int value;

	/**
	 * Public, so any int, even -1 or 42, can be wrapped; such an instance matches no constant.
	 */
	public Wdm_ConnectionState(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}

	/**
	 * Returns the shared instance, so from_int(9) == CST_IN_EFFECT holds by reference; an int with
	 * no constant gives null, not a new wrapper.
	 */
	public static Wdm_ConnectionState from_int(int value) {
		for (Wdm_ConnectionState s : VALUES) {
			if (s.value == value) {
				return s;
			}
		}
		return null;
	}

	/**
	 * Exact, case-sensitive match on the full name only: "CST_IN_EFFECT" gives CST_IN_EFFECT,
	 * while "in_effect" or "9" give null, unlike WdmEnum.from_str.
	 */
	public static Wdm_ConnectionState from_str(String str) {
		for (int i = 0; i < NAMES.length; i++) {
			if (NAMES[i].equals(str)) {
				return VALUES[i];
			}
		}
		return null;
	}

	/** True if the state is one of design, before implementation. */
	public boolean isAllocatedorDefined(int connState) {
		Wdm_ConnectionState s = from_int(connState);
		// == is enough here because from_int returns the shared constants, or null, which matches
		// neither.
		return s == CST_LOCAL_DESIGN || s == CST_LOW_LEVEL_DESIGN;
	}

	@Override
	public boolean equals(Object o) {
		// Lets new Wdm_ConnectionState(9) equal CST_IN_EFFECT even though == between them is
		// false.
		return o instanceof Wdm_ConnectionState && ((Wdm_ConnectionState) o).value == value;
	}

	@Override
	public int hashCode() {
		// The hash is the value itself, consistent with equals, so equal states land in the same
		// hash bucket.
		return value;
	}

	/** The state's name, or its number if it has none. */
	@Override
	public String toString() {
		// Linear scan over VALUES: new Wdm_ConnectionState(9) prints "CST_IN_EFFECT", while a
		// wrapped 42 prints "42".
		for (int i = 0; i < VALUES.length; i++) {
			if (VALUES[i].value == value) {
				return NAMES[i];
			}
		}
		return String.valueOf(value);
	}
}
