package com.belvevan.oms1350.common.util;

import com.belvevan.oms1350.wdm.common.model.TPData;

/** Makes the card capability services of a card, or of the card of a termination point. */
public interface CardCapabilityGuiServicesFactory {

	CardCapabilityGuiServices create(String neModel, String neSoftwareVersion, String cardName);

	/**
	 * Does the same as the first form, with the card taken from the termination point.
	 */
	CardCapabilityGuiServices create(TPData tp);
}
