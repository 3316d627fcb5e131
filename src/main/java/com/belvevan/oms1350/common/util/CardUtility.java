/*
 * Reads the L band card list once, when the class is loaded, into a set held by one eagerly
 * created instance. Lookups are exact, case-sensitive set membership.
 */
package com.belvevan.oms1350.common.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Facts about cards (packs): the cards that support the L band are listed, comma separated, by
 * the LBAND_SUPPORTED_CARDS entry of otnApp.properties.
 */
public final class CardUtility {

	private static final Logger LOG = LoggerFactory.getLogger(CardUtility.class);

	private static final CardUtility INSTANCE = new CardUtility();

	private final Set<String> lBandCards;

	private CardUtility() {
		Properties p = new Properties();
		try (InputStream in = CardUtility.class.getClassLoader().getResourceAsStream("otnApp.properties")) {
			if (in != null) {
				p.load(in);
			}
		} catch (IOException e) {
			LOG.error("otnApp.properties not read", e);
		}
		String cards = p.getProperty("LBAND_SUPPORTED_CARDS", "");
		// Whitespace around commas and at the ends is stripped, so " A , B " gives A and B. A
		// missing file, a read error or a blank value gives an empty set, and then no card is
		// reported as supporting the L band.
		lBandCards = cards.isBlank() ? Collections.emptySet() : new HashSet<>(Arrays.asList(cards.trim().split("\\s*,\\s*")));
	}

	public static CardUtility getInstance() {
		return INSTANCE;
	}

	public boolean isLBandSupportedCard(String cardName) {
		// A null card name gives false.
		return lBandCards.contains(cardName);
	}
}
