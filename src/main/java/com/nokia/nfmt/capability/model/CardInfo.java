/*
 * Holds a card type's class, returned by getCardClass.
 */
package com.nokia.nfmt.capability.model;

import com.nokia.nfmt.capability.enums.CardClass;

public class CardInfo {
	private CardClass cardClass;

	public CardClass getCardClass() {
		return cardClass;
	}
}
