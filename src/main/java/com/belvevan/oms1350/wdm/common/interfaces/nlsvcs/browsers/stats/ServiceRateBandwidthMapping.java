package com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.stats;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Maps the effective rate of a service (e.g. "100GbE", "ODU2E", "OC192") to the bandwidth bucket
 * that the service bandwidth statistics count it in (e.g. "100G", "10G").
 */
public final class ServiceRateBandwidthMapping {

	private static final Map<String, String> FIXED = Map.ofEntries(
			Map.entry("ODU0", "1.25G"), Map.entry("ODU1", "2.5G"), Map.entry("ODU2", "10G"),
			Map.entry("ODU2E", "10G"), Map.entry("ODU3", "40G"), Map.entry("ODU4", "100G"),
			Map.entry("OTU1", "2.5G"), Map.entry("OTU2", "10G"), Map.entry("OTU2E", "10G"),
			Map.entry("OTU3", "40G"), Map.entry("OTU4", "100G"),
			Map.entry("OC3", "155M"), Map.entry("STM1", "155M"), Map.entry("OC12", "622M"),
			Map.entry("STM4", "622M"), Map.entry("OC48", "2.5G"), Map.entry("STM16", "2.5G"),
			Map.entry("OC192", "10G"), Map.entry("STM64", "10G"), Map.entry("OC768", "40G"),
			Map.entry("STM256", "40G"));

	/**
	 * Matches a leading number, with or without decimals, followed by G. For example, "100GBE"
	 * gives group 1 = "100".
	 */
	private static final Pattern GIGA = Pattern.compile("^(\\d+(\\.\\d+)?)\\s*G", Pattern.CASE_INSENSITIVE);

	private ServiceRateBandwidthMapping() {
	}

	/**
	 * The bandwidth bucket of a rate; a rate of unknown bandwidth is its own bucket.
	 */
	public static String getServiceRateBandwidthMap(String rate) {
		// A null rate maps to null rather than to a bucket.
		if (rate == null) {
			return null;
		}
		// Normalises before the lookup so that spelling variants match one key. For example, "
		// odu-2e " becomes "ODU2E", which maps to "10G".
		String r = rate.trim().toUpperCase().replace("-", "").replace("_", "");
		if (FIXED.containsKey(r)) {
			return FIXED.get(r);
		}
		// Only reached when the rate is not in FIXED, so fixed names like "OTU4" never fall
		// through to this pattern.
		Matcher m = GIGA.matcher(r);
		// A rate with no match is returned exactly as passed in, untrimmed and not upper-cased.
		// Only the number is kept from a match, so "10 GE" gives "10G".
		return m.find() ? m.group(1) + "G" : rate;
	}
}
