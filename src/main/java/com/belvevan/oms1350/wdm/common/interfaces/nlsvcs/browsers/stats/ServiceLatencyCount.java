/*
 * Counts the services in one latency group and gives the group's name, status, and low and high
 * bounds, all as strings. The bounds have setters only, but Jackson still writes them because
 * fields of any visibility are serialised.
 */
package com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.stats;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class ServiceLatencyCount {

	private String latencyCount;
	private String latencyGroupName;
	private String latencyStatus;
	/**
	 * Held as text along with latencyGroupLow, so comparing the bounds needs parsing first.
	 */
	private String latencyGroupHigh;
	private String latencyGroupLow;

	public String getLatencyCount() {
		return latencyCount;
	}

	public String getLatencyGroupName() {
		return latencyGroupName;
	}

	public String getLatencyStatus() {
		return latencyStatus;
	}

	public void setLatencyCount(String latencyCount) {
		this.latencyCount = latencyCount;
	}

	public void setLatencyGroupHigh(String latencyGroupHigh) {
		this.latencyGroupHigh = latencyGroupHigh;
	}

	public void setLatencyGroupLow(String latencyGroupLow) {
		this.latencyGroupLow = latencyGroupLow;
	}

	public void setLatencyGroupName(String latencyGroupName) {
		this.latencyGroupName = latencyGroupName;
	}

	public void setLatencyStatus(String latencyStatus) {
		this.latencyStatus = latencyStatus;
	}
}
