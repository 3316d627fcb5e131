package com.nokia.nfmt.tp.svc;

import com.nokia.nfmt.capability.model.CardInfo;

import org.springframework.stereotype.Component;

/**
 * Stand-in for the card capability service's card descriptions, which is not available here. It
 * knows no card: every card has no description (null).
 */
@Component("tpChainHelper")
public class TpChainHelperStandIn implements TpChainHelper {

	@Override
	public CardInfo determineCardDescription(String cardName) {
		return null;
	}
}
