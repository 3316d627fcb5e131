package com.belvevan.oms1350.ason.common;

/** Whether a connection is locked against changes; connections store the ordinal. */
public enum LockState {
	/**
	 * Connections store the ordinal (UNLOCK 0, LOCK 1), so the order must not change.
	 */
	UNLOCK, LOCK;

	/** The state with this name in any case. */
	public static LockState valueOfIgnoreCase(String name) {
		for (LockState s : values()) {
			if (s.name().equalsIgnoreCase(name)) {
				return s;
			}
		}
		// A null name matches nothing and also ends here.
		throw new IllegalArgumentException("Unknown lock state " + name);
	}
}
