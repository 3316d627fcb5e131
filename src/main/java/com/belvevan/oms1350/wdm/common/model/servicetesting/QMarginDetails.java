/*
 * Read-only carrier for one connection's measurement result, trail name and the same three
 * start/end time pairs; values arrive only through the nine-argument constructor, since there are
 * no setters.
 */
package com.belvevan.oms1350.wdm.common.model.servicetesting;

public class QMarginDetails {
	private long connectionId;
	private String measurementResult;
	private String startTime;
	private String endTime;
	private String startTimeAZ;
	private String endTimeAZ;
	private String startTimeZA;
	private String endTimeZA;
	private String trailName;

	/**
	 * Leaves connectionId at 0 and every string null, and with no setters they stay that way.
	 */
	public QMarginDetails() {
	}

	/**
	 * All eight string arguments share a type, so swapping the plain start/end pair with the AZ or
	 * ZA pair at a call site still compiles.
	 */
	public QMarginDetails(long connectionId, String measurementResult, String startTime, String endTime, String startTimeAZ, String endTimeAZ, String startTimeZA, String endTimeZA, String trailName) {
		this.connectionId = connectionId;
		this.measurementResult = measurementResult;
		this.startTime = startTime;
		this.endTime = endTime;
		this.startTimeAZ = startTimeAZ;
		this.endTimeAZ = endTimeAZ;
		this.startTimeZA = startTimeZA;
		this.endTimeZA = endTimeZA;
		this.trailName = trailName;
	}

	public long getConnectionId() {
		return connectionId;
	}

	public String getMeasurementResult() {
		return measurementResult;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getStartTimeAZ() {
		return startTimeAZ;
	}

	public String getEndTimeAZ() {
		return endTimeAZ;
	}

	public String getStartTimeZA() {
		return startTimeZA;
	}

	public String getEndTimeZA() {
		return endTimeZA;
	}

	public String getTrailName() {
		return trailName;
	}
}
