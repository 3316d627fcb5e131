package com.nokia.nfmt.tp.svc;

import com.nokia.nfmt.capability.model.CardInfo;

/**
 * Stand-in for the card capability service's card descriptions, which is not available here. It
 * knows no card: every card has no description (null).
 */
public class TpChainHelperStandIn implements TpChainHelper {

	@Override
	public CardInfo determineCardDescription(String cardName) {
		return null;
	}
}
