package com.nokia.nfmt.connection.util;

import java.util.ArrayList;

/**
 * Spectrum widths (GHz) that a channel of a custom line mode profile may be given: from the
 * smallest grid width that holds the signal (baud rate plus roll-off) up to the widest channel.
 */
public class CustomSpectrumWidth {

	private static final double ROLL_OFF = 1.2;
	private static final int GRID_GHZ = 25;
	private static final int MAX_WIDTH_GHZ = 150;

	public ArrayList<Integer> spectrumWidthsForCustomProfile(Long profileId, double baudRateGBd) {
		ArrayList<Integer> widths = new ArrayList<>();
		int min = (int) Math.ceil(baudRateGBd * ROLL_OFF / GRID_GHZ) * GRID_GHZ;
		for (int w = Math.max(min, GRID_GHZ); w <= MAX_WIDTH_GHZ; w += GRID_GHZ) {
			widths.add(w);
		}
		return widths;
	}
}
