package com.nokia.nfmt.model;

/**
 * Uptime of a service over a time window: the time it was operationally up and the measured
 * period, in milliseconds, and the uptime as a percentage of the period.
 */
public class ServiceUptimeResponse {
	private final long connectionId;
	private final long fromTime;
	private final long toTime;
	private final long upTimeMs;
	private final long periodMs;

	/**
	 * Values are stored as given; the percentage uses upTimeMs and periodMs only, never fromTime
	 * and toTime.
	 */
	public ServiceUptimeResponse(long connectionId, long fromTime, long toTime, long upTimeMs, long periodMs) {
		this.connectionId = connectionId;
		this.fromTime = fromTime;
		this.toTime = toTime;
		this.upTimeMs = upTimeMs;
		this.periodMs = periodMs;
	}

	public long getConnectionId() {
		return connectionId;
	}

	public long getFromTime() {
		return fromTime;
	}

	public long getToTime() {
		return toTime;
	}

	public long getUpTimeMs() {
		return upTimeMs;
	}

	public long getPeriodMs() {
		return periodMs;
	}

	public double getUpTimePercentage() {
		// A zero period counts as fully up rather than dividing by zero; 45,000 ms up over a
		// 60,000 ms period gives 75.0.
		return periodMs == 0 ? 100.0 : 100.0 * upTimeMs / periodMs;
	}
}
