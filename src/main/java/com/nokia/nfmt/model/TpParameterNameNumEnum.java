package com.nokia.nfmt.model;

/**
 * Names of the TP parameters stored by number in the OTN TP parameter table; the number is the
 * constant's position plus one.
 */
public enum TpParameterNameNumEnum {
	/**
	 * Order fixes the numbers: cardmode is 1, Encoding is 7; add new names only at the end.
	 */
	cardmode, otustruct, signalType, designatedPortMode, waveShape, TransmissionMode, Encoding;

	public int getParamNumValue() {
		return ordinal() + 1;
	}
}
