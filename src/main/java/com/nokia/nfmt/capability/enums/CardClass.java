package com.nokia.nfmt.capability.enums;

/**
 * Functional class of a card in the card capability catalogue.
 */
public enum CardClass {
	/**
	 * IOCard and GenericCard fall in none of the groups below. A null card class gives false from
	 * every check.
	 */
	IOCard, SplitterCombiner, Transponder, GenericCard, PhotonicAggregatingTransponder, SwitchTransponder, UplinkCard;

	/** Cards that terminate client signals onto a line (OT packs). */
	public static boolean isXponderCard(CardClass cardClass) {
		// Transponder is both an Xponder card and a fixed-XC card. The other Xponder classes are
		// not fixed-XC.
		return cardClass == Transponder || cardClass == PhotonicAggregatingTransponder || cardClass == SwitchTransponder
				|| cardClass == UplinkCard;
	}

	/** Passive filter cards (splitters and combiners). */
	public static boolean isFilterCard(CardClass cardClass) {
		return cardClass == SplitterCombiner;
	}

	/** Cards whose client-to-line cross-connections are fixed by the hardware. */
	public static boolean isFixedXCCard(CardClass cardClass) {
		return cardClass == Transponder;
	}
}
