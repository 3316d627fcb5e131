/*
 * Maps THz frequencies to integer grid positions and collects every L and C band position into one
 * set, where each position appears once.
 */
package com.nokia.oms1350.otn.common;

import java.util.HashSet;
import java.util.Set;

public class OtnFrequencyHelper {

	/** ITU-T G.694.1 flexible grid: n-points are 6.25 GHz steps from 193.1 THz. */
	private static final double CENTER_THZ = 193.1;
	private static final double STEP_THZ = 0.00625;
	private static final double C_BAND_LOW_THZ = 191.325;
	private static final double C_BAND_HIGH_THZ = 196.125;
	private static final double L_BAND_LOW_THZ = 186.0;
	private static final double L_BAND_HIGH_THZ = 190.9;

	public static Set<Integer> getAllCLBandReferencePositions() {
		Set<Integer> positions = new HashSet<Integer>();
		for (int n = getNPointForFrequency(L_BAND_LOW_THZ); n <= getNPointForFrequency(L_BAND_HIGH_THZ); n++) {
			positions.add(n);
		}
		for (int n = getNPointForFrequency(C_BAND_LOW_THZ); n <= getNPointForFrequency(C_BAND_HIGH_THZ); n++) {
			positions.add(n);
		}
		return positions;
	}

	public static int getNPointForFrequency(Double value) {
		// Rounding absorbs floating-point error: (196.125 - 193.1) / 0.00625 = 484 and 191.325
		// gives -284, so the C band spans -284..484 and the L band -1136..-352; a null value
		// throws on unboxing.
		return (int) Math.round((value - CENTER_THZ) / STEP_THZ);
	}
}
