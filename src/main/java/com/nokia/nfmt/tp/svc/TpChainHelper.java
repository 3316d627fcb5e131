package com.nokia.nfmt.tp.svc;

import com.nokia.nfmt.capability.model.CardInfo;

/**
 * Capability description of the cards that hold a TP chain.
 */
public interface TpChainHelper {
	CardInfo determineCardDescription(String cardName);
}
