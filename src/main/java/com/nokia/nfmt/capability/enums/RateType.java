package com.nokia.nfmt.capability.enums;

/**
 * Layer of a connection's parameters: the client signal (DSR), the optical channel, the lower
 * order ODU of a service (ODUj), the higher order ODU (ODUk) and the OTU line.
 */
public enum RateType {
	DSR, OCH, ODUj, ODUk, OTUk;

	/** The rate type of a connection with the given connection rate id. */
	public static RateType fromConnectionRate(Integer connectionRate, boolean isService) {
		// A null rate becomes unknown and so ends as OCH, like any rate that is neither ODU, OTU
		// nor DSR. For example, 236 (odu4) gives ODUj for a service and ODUk otherwise.
		LayerRate rate = connectionRate == null ? LayerRate.unknown : LayerRate.fromValue(connectionRate);
		if (LayerRate.isOdu(rate)) {
			return isService ? ODUj : ODUk;
		}
		if (LayerRate.isOtu(rate)) {
			return OTUk;
		}
		if (rate == LayerRate.dsr) {
			return DSR;
		}
		return OCH;
	}

	/** The rate type of a transmission data entry with the given transmission rate. */
	public static RateType fromTransmissionRate(short txRate) {
		// Widens the short to int and is always treated as non-service, so ODU rates give ODUk.
		// Negative values match no rate and give OCH.
		return fromConnectionRate((int) txRate, false);
	}
}
