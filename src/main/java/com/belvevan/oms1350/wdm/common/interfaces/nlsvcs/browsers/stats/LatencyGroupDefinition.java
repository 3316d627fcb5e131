package com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.stats;

/**
 * The latency groups that the service latency statistics count connections in: a connection whose
 * measured latency (ms) is at least latencyLow and below latencyHigh falls in the group.
 */
public final class LatencyGroupDefinition {

	public final String groupName;
	public final double latencyLow;
	public final double latencyHigh;

	/**
	 * The constructor is private, so the seven groups below are the only instances.
	 */
	private LatencyGroupDefinition(String groupName, double latencyLow, double latencyHigh) {
		this.groupName = groupName;
		this.latencyLow = latencyLow;
		this.latencyHigh = latencyHigh;
	}

	/**
	 * The groups are ordered and contiguous, each upper bound being the next group's lower bound,
	 * so a boundary value such as 5.0 falls only in "5-10". The last bound, Integer.MAX_VALUE, is
	 * widened to the double 2147483647.0.
	 */
	public static final LatencyGroupDefinition[] latencyGroups = {
			new LatencyGroupDefinition("0-1", 0, 1),
			new LatencyGroupDefinition("1-5", 1, 5),
			new LatencyGroupDefinition("5-10", 5, 10),
			new LatencyGroupDefinition("10-25", 10, 25),
			new LatencyGroupDefinition("25-50", 25, 50),
			new LatencyGroupDefinition("50-100", 50, 100),
			new LatencyGroupDefinition("100+", 100, Integer.MAX_VALUE) };
}
