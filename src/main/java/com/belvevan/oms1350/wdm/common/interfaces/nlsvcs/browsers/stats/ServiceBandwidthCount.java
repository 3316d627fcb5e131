/*
 * Pairs a bandwidth label with the number of services counted under it, as a plain bean read and
 * written through its accessors.
 */
package com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.stats;

public class ServiceBandwidthCount {

	private String bandwidth;
	private int bandwidthCount;

	public String getBandwidth() {
		return bandwidth;
	}

	public int getBandwidthCount() {
		return bandwidthCount;
	}

	public void setBandwidth(String bandwidth) {
		this.bandwidth = bandwidth;
	}

	public void setBandwidthCount(int bandwidthCount) {
		this.bandwidthCount = bandwidthCount;
	}
}
