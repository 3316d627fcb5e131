package com.belvevan.oms1350.wdm.common.model.enums;

public enum SncUsageLabel implements WdmEnum {
	ASE(0),
	Blocked(1),
	GuardBand(2);

	private final int value;

	SncUsageLabel(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}

	/** The label as stored with an SNC. */
	public String toInternalString() {
		// Renaming a constant changes this label, which then no longer matches labels already
		// stored.
		return name();
	}
}
