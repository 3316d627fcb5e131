/*
 * Mutable holder for one connection's id, name and three start/end time pairs (AZ, ZA and one
 * without a suffix), filled through setters and read back through getters; no method checks or
 * converts any value.
 */
package com.belvevan.oms1350.wdm.common.model.servicetesting;

public class PmCounterConnectionData {
	/**
	 * Boxed Long, so getConnectionId returns null until setConnectionId is called.
	 */
	private Long connectionId;
	private String connectionName;
	/**
	 * All six time values are kept as strings exactly as set; nothing parses them or checks that a
	 * start precedes its end.
	 */
	private String startTimeAZ;
	private String endTimeAZ;
	private String startTimeZA;
	private String endTimeZA;
	private String startTime;
	private String endTime;

	public Long getConnectionId() {
		return connectionId;
	}

	public void setConnectionId(Long connectionId) {
		this.connectionId = connectionId;
	}

	public String getConnectionName() {
		return connectionName;
	}

	public void setConnectionName(String connectionName) {
		this.connectionName = connectionName;
	}

	public String getStartTimeAZ() {
		return startTimeAZ;
	}

	public void setStartTimeAZ(String startTimeAZ) {
		this.startTimeAZ = startTimeAZ;
	}

	public String getEndTimeAZ() {
		return endTimeAZ;
	}

	public void setEndTimeAZ(String endTimeAZ) {
		this.endTimeAZ = endTimeAZ;
	}

	public String getStartTimeZA() {
		return startTimeZA;
	}

	public void setStartTimeZA(String startTimeZA) {
		this.startTimeZA = startTimeZA;
	}

	public String getEndTimeZA() {
		return endTimeZA;
	}

	public void setEndTimeZA(String endTimeZA) {
		this.endTimeZA = endTimeZA;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
}
