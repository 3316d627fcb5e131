package com.nokia.nfmt.tp.model;

/**
 * Availability flags of a TP component; the database stores them as a bit mask.
 */
public enum TPAvailability {
	/**
	 * Each value is a separate bit, so both can be set in one mask, eg. 1|2 = 3.
	 */
	Available(1), ReservedByTandem(2);

	private final int value;

	TPAvailability(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}
}
