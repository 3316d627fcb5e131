/*
 * Converts frequencies in THz to channel indexes on a fixed grid starting at 191.35 THz in 0.05
 * THz steps, and indexes back to hundredths of a THz, through one shared instance.
 */
package com.nokia.oms1350.wdm.tool;

public class ItuGridCalculator {

	/** The fixed 50 GHz ITU grid of the C band, counted from its first channel. */
	private static final ItuGridCalculator INSTANCE = new ItuGridCalculator();
	private static final double FIRST_THZ = 191.35;
	private static final double SPACING_THZ = 0.05;
	private static final int SPACING_GHZ = 50;

	/**
	 * 191.40 gives (191.40 - 191.35) / 0.05 = 1; rounding absorbs floating-point error.
	 */
	public Integer getIndexFromFrequency(Double value) {
		return value == null ? null : (int) Math.round((value - FIRST_THZ) / SPACING_THZ);
	}

	public static ItuGridCalculator getInstance() {
		return INSTANCE;
	}

	public Integer getItuNumFromIndex(Integer value) {
		// Index 1 gives round((191.35 + 0.05) * 100) = 19140.
		return value == null ? null : (int) Math.round((FIRST_THZ + value * SPACING_THZ) * 100);
	}

	public Integer getSpacingFromIndex(Integer value) {
		return value == null ? null : SPACING_GHZ;
	}
}
