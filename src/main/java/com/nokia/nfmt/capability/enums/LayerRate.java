package com.nokia.nfmt.capability.enums;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Transport layer rates of the capability model. Each rate carries the value the OTN database stores
 * for it (the connection rate id), its effective-rate name and its nominal bandwidth in Gbit/s.
 */
public enum LayerRate {
	/**
	 * Each otnDbValue must be unique, since fromValue returns the first match. A bandwidth of 0
	 * means the rate has no nominal bandwidth.
	 */
	unknown(0, "UNKNOWN", 0),
	dsr(200, "DSR", 0),
	och(230, "OCH", 0),
	oms(40, "OMS", 0),
	/**
	 * The effective rate "OS" differs from the constant name. fromEffectiveRate accepts either
	 * one.
	 */
	ops(20, "OS", 0),
	ots(30, "OTS", 0),
	otsig(100, "OTSIG", 0),
	otsig_tunnel(101, "OTSIG_TUNNEL", 0),
	otu4(234, "OTU4", 100),
	otu4half(251, "OTU4HALF", 50),
	otu4halfx5(231, "OTU4HALFX5", 250),
	odu4(236, "ODU4", 100),
	otsi(25, "OTSI", 0),
	otu2(244, "OTU2", 10),
	odu2(245, "ODU2", 10),
	odu2e(243, "ODU2E", 10.4),
	oduc(111, "ODUC", 100);

	/** Key of the bandwidth map under which the smallest tributary granularity (ODU0) is found. */
	private static final String LOWEST_GRANULAR_LAYER_RATE = "LowestGranularLayerRate";
	private static final double ODU0_BANDWIDTH = 1.25;

	private final int otnDbValue;
	private final String effectiveRate;
	private final double bandwidth;

	LayerRate(int otnDbValue, String effectiveRate, double bandwidth) {
		this.otnDbValue = otnDbValue;
		this.effectiveRate = effectiveRate;
		this.bandwidth = bandwidth;
	}

	public int getOtnDbValue() {
		return otnDbValue;
	}

	/**
	 * Ids that no constant has map to unknown, never to null.
	 */
	public static LayerRate fromValue(int value) {
		for (LayerRate rate : values()) {
			if (rate.otnDbValue == value) {
				return rate;
			}
		}
		return unknown;
	}

	public static LayerRate fromEffectiveRate(String effectiveRate) {
		if (effectiveRate != null) {
			for (LayerRate rate : values()) {
				// Case-insensitive against the effective rate or the constant name, e.g. "os" and
				// "OPS" both give ops. A null or unmatched input gives unknown.
				if (rate.effectiveRate.equalsIgnoreCase(effectiveRate) || rate.name().equalsIgnoreCase(effectiveRate)) {
					return rate;
				}
			}
		}
		return unknown;
	}

	/** Nominal bandwidth in Gbit/s of each rate that has one, by upper-case effective rate. */
	public static Map<String, Double> getlayerRateBandwidthMap() {
		// Builds a new map on each call, keyed by upper-case effective rate. ODU0 has no constant,
		// so it is added by hand, e.g. get("ODU2E") is 10.4 and get("ODU0") is 1.25.
		Map<String, Double> map = new HashMap<>();
		for (LayerRate rate : values()) {
			if (rate.bandwidth > 0) {
				map.put(rate.effectiveRate, rate.bandwidth);
			}
		}
		map.put("ODU0", ODU0_BANDWIDTH);
		map.put(LOWEST_GRANULAR_LAYER_RATE, ODU0_BANDWIDTH);
		return map;
	}

	/** The ODU/OTU rates whose bandwidth is large enough to carry the given rate. */
	public static List<LayerRate> getAllPotentialServerRates(LayerRate rate) {
		List<LayerRate> servers = new ArrayList<>();
		for (LayerRate r : values()) {
			// Compares nominal bandwidth and excludes the rate itself. For odu2 (10) this yields
			// otu4, otu4half, otu4halfx5, odu4, otu2, odu2e and oduc. A rate of bandwidth 0 gets
			// every ODU and OTU rate. The rate must not be null.
			if ((isOdu(r) || isOtu(r)) && r.bandwidth >= rate.bandwidth && r != rate) {
				servers.add(r);
			}
		}
		return servers;
	}

	/** For an ODU rate, the OTU rates of the same bandwidth that may serve it as link connections. */
	public static List<LayerRate> getValidServerLCRatesForNonIntegratedRequest(LayerRate rate) {
		List<LayerRate> servers = new ArrayList<>();
		if (isOdu(rate)) {
			for (LayerRate r : values()) {
				// Uses exact double equality. odu4 and oduc give otu4, odu2 gives otu2, and odu2e
				// gives nothing since no OTU has 10.4. A non-ODU rate gives an empty list.
				if (isOtu(r) && r.bandwidth == rate.bandwidth) {
					servers.add(r);
				}
			}
		}
		return servers;
	}

	public static boolean isValidRate(LayerRate rate) {
		return rate != null && rate != unknown;
	}

	public static boolean isOdu(LayerRate rate) {
		// Decided by the constant name's prefix, so oduc counts as ODU, while otsi and otsig count
		// as neither ODU nor OTU. New constants must follow this naming.
		return rate != null && rate.name().startsWith("odu");
	}

	public static boolean isOtu(LayerRate rate) {
		return rate != null && rate.name().startsWith("otu");
	}

	/**
	 * Size of an ODUflex container for a service rate, in tributary slots of the lowest
	 * granularity; null when the service rate has no known bandwidth.
	 */
	public static String getFlexSize(String serviceRate, String containerInfo) {
		// The service rate is upper-cased before lookup. "odu2" gives 10 / 1.25 = 8, "odu2e" gives
		// 10.4 / 1.25 = 8.32, rounded up to 9, and "otu4" gives 80.
		Double bandwidth = serviceRate == null ? null : getlayerRateBandwidthMap().get(serviceRate.toUpperCase());
		if (bandwidth == null) {
			return null;
		}
		return String.valueOf((long) Math.ceil(bandwidth / ODU0_BANDWIDTH));
	}
}
