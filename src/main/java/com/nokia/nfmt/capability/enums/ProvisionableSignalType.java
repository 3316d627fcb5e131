package com.nokia.nfmt.capability.enums;

/**
 * Signal types that can be provisioned on a port, each with its effective-rate name.
 */
public enum ProvisionableSignalType {
	/**
	 * The Ethernet types put the digits first in their effective rate, e.g. GBE10 is "10GBE".
	 */
	OTU2("OTU2"), OTU2E("OTU2E"), OTU4("OTU4"), ODU2("ODU2"), ODU2E("ODU2E"), ODU4("ODU4"), GBE10("10GBE"), GBE100("100GBE"),
	STM64("STM64"), UNKNOWN("UNKNOWN");

	private final String effectiveRate;

	ProvisionableSignalType(String effectiveRate) {
		this.effectiveRate = effectiveRate;
	}

	public String toEffectiveRate() {
		return effectiveRate;
	}

	/**
	 * Case-insensitive. A null or unmatched input gives UNKNOWN, because equalsIgnoreCase(null) is
	 * false.
	 */
	public static ProvisionableSignalType fromEffectiveRate(String effectiveRate) {
		for (ProvisionableSignalType t : values()) {
			if (t.effectiveRate.equalsIgnoreCase(effectiveRate)) {
				return t;
			}
		}
		return UNKNOWN;
	}
}
