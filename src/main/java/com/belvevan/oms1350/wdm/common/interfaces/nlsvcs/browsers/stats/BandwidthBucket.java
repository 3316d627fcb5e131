/*
 * Public-field holder pairing a bandwidth label with a count and a list of rate strings.
 */
package com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.stats;

import java.util.List;
public class BandwidthBucket {
	public String bandwidth;
	public long count;

	public List<String> effectiveRates;

}
