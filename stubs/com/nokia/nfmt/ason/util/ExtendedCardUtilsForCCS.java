package com.nokia.nfmt.ason.util;

import org.springframework.stereotype.Component;

import com.nokia.nfmt.api.CardStaticCapabilityStandIn;
import com.nokia.nfmt.capability.intfc.CardStaticCapability;

/**
 * Stand-in for the card capability service's lookup of a card's capability by NE, card type and
 * port, which is not available here. Its catalogue holds no card: every card gets the capability of
 * an unknown card (no profiles, OTU types or features).
 */
@Component
public class ExtendedCardUtilsForCCS {
	public CardStaticCapability getCardStaticCapability(Integer nprNeId, String cardType, String portDisplayLabel) {
		return new CardStaticCapabilityStandIn();
	}
}
