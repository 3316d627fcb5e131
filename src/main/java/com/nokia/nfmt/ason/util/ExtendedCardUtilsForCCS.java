package com.nokia.nfmt.ason.util;

import com.nokia.nfmt.capability.intfc.CardStaticCapability;

public class ExtendedCardUtilsForCCS {
	private CardStaticCapability cardStaticCapability;

	public CardStaticCapability getCardStaticCapability() {
		return cardStaticCapability;
	}

	public CardStaticCapability getCardStaticCapability(Integer arg0, String arg1, String arg2) {
		throw new UnsupportedOperationException("getCardStaticCapability");
	}
}
