package com.nokia.oms1350.otn.ason.nml.entities.enums;

/** The probability of a shared risk (the values that the SRG API lists). */
public enum SrgProb {

	/**
	 * The constants are alphabetical, so ordinal order is not probability order.
	 */
	SrgProb_high, SrgProb_low, SrgProb_medium, SrgProb_undefined, SrgProb_veryHigh, SrgProb_veryLow;
}
