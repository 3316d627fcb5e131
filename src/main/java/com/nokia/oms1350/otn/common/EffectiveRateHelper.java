package com.nokia.oms1350.otn.common;

import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionRate;

/**
 * Effective rate of a TP, for TPs that have none stored.
 */
public class EffectiveRateHelper {

	/**
	 * The name of the TP's primary rate; the native name when the rate id is unknown.
	 */
	public static String mapToEffectiveRate(String tpNativeName, short primaryRateId, String payloadType, String signalType) {
		ConnectionRate rate = ConnectionRate.fromValue(primaryRateId);
		// This returns the ConnectionRate constant name, so renaming a constant changes the
		// result.
		return rate != null ? rate.name() : tpNativeName;
	}
}
