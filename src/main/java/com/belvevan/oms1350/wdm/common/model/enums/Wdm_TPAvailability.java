package com.belvevan.oms1350.wdm.common.model.enums;

/**
 * Availability of a TP as the database stores it; the TP inventory reads the external strings Available,
 * Connected and Tandem.
 */
public enum Wdm_TPAvailability implements WdmEnum {
	Wdm_TPAvailability_Available(0),
	Wdm_TPAvailability_Connected(1),
	Wdm_TPAvailability_Tandem(2);

	private final int value;

	Wdm_TPAvailability(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}

	public String toExternalString() {
		return WdmEnum.toExternalString(this);
	}

	/**
	 * The long is narrowed by an int cast before the lookup, so values outside int range wrap
	 * instead of matching as given.
	 */
	public static Wdm_TPAvailability from_long(long value) {
		return WdmEnum.from_int(Wdm_TPAvailability.class, (int) value);
	}

	/**
	 * True only for Connected; Available and Tandem both return false.
	 */
	public boolean isImplemented() {
		return this == Wdm_TPAvailability_Connected;
	}
}
