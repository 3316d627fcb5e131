package com.nokia.nfmt.connection.util;

import java.util.ArrayList;

/**
 * Spectrum widths (MHz, as the channel width parameter reads them) that a channel of a custom line
 * mode profile may be given: from the smallest grid width that holds the signal (baud rate plus
 * roll-off) up to the widest channel.
 */
public class CustomSpectrumWidth {

	private static final double ROLL_OFF = 1.2;
	private static final int GRID_MHZ = 12500;
	private static final int MIN_WIDTH_MHZ = 37500;
	private static final int MAX_WIDTH_MHZ = 175000;

	public ArrayList<Integer> spectrumWidthsForCustomProfile(Long profileId, double baudRateGBd) {
		ArrayList<Integer> widths = new ArrayList<>();
		// The smallest 12500 MHz grid multiple that holds the baud rate times roll-off. For
		// example, 64 GBd gives 76800, which rounds up to 87500.
		int min = (int) Math.ceil(baudRateGBd * 1000 * ROLL_OFF / GRID_MHZ) * GRID_MHZ;
		// Widths never go below 37500 MHz. From about 146 GBd upward the minimum exceeds 175000,
		// so the list is empty.
		for (int w = Math.max(min, MIN_WIDTH_MHZ); w <= MAX_WIDTH_MHZ; w += GRID_MHZ) {
			widths.add(w);
		}
		return widths;
	}
}
