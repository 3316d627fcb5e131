package com.nokia.nfmt.capability.model;

import java.util.List;

/**
 * Attributes of a card type in the card capability catalogue.
 */
public interface CardAttributes {
	/** The numbers of optical carriers that the card's line can be set to. */
	List<Short> getNumberOfCarriers();

	/**
	 * Frequency range of the card as text, as the catalogue gives it.
	 */
	String getFrequencyRange();

	/** True for a card without its own power management (passive card). */
	boolean isNonPowerCard();
}
