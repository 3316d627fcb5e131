package com.nokia.nfmt.npt.model;

import java.util.Locale;

/**
 * Classifies cards by their card type name.
 */
public final class CardTypeUtil {

	private CardTypeUtil() {
	}

	/** Amplifier cards: the names of the amplifier families start with "AM", "AH" or "RA". */
	public static boolean isAmplifierPort(String cardType) {
		// A null type is not an amplifier.
		if (cardType == null) {
			return false;
		}
		// Locale.ROOT keeps upper-casing the same under every default locale; "am2" becomes "AM2"
		// and matches.
		String t = cardType.toUpperCase(Locale.ROOT);
		return t.startsWith("AM") || t.startsWith("AH") || t.startsWith("RA");
	}
}
