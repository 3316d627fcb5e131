package com.nokia.nfmt.capability.model;

import java.util.List;

/**
 * Static description of a card type in the card capability catalogue.
 */
public interface CardDescription {
	String getCardName();

	/** The card modes as named in the NE configuration file. */
	List<String> getCardModeForConfFile();

	/**
	 * Carrier counts, frequency range and power-card flag of this card type.
	 */
	CardAttributes getCardAttributes();
}
