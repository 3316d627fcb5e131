/*
 * Mutable record of one test entry: its id, type, key/value result and status, start and end times
 * for the bbe, prbs and latency phases (prbs also split into AZ and ZA), plus direction,
 * protection and connection details. Each field has a plain getter and setter with no validation
 * or derived values, so callers fill it field by field and readers get back exactly what was set.
 */
package com.belvevan.oms1350.wdm.common.model.servicetesting;

public class ServiceMeasuringLog {
	private String bbeStartTime;
	private String testType;
	/**
	 * Boxed Long while setTestId takes a primitive long: getTestId returns null until set, and
	 * unboxing that null into a long throws NullPointerException.
	 */
	private Long testId;
	/**
	 * testKey and testValue are free strings; nothing ties a key to a value format.
	 */
	private String testKey;
	private String testValue;
	private String prbsStartTime;
	private String prbsEndTime;
	private String latencyStartTime;
	private String latencyEndTime;
	private String direction;
	private String prbsStartTimeAZ;
	private String prbsStartTimeZA;
	private String prbsEndTimeAZ;
	private String prbsEndTimeZA;
	private String bbeEndTime;
	private String protectionRole;
	/**
	 * protType is a raw int kept apart from displayProtType; no method derives one from the other,
	 * so setting one leaves the other unchanged.
	 */
	private int protType;
	private String testStatus;
	private String displayProtType;
	private String fromTpNativeName;
	/**
	 * Primitive long: an unset tpId reads as 0, not null, so 0 cannot be told apart from a missing
	 * id.
	 */
	private long tpId;
	private String connectionRate;

	public String getBbeStartTime() {
		return bbeStartTime;
	}

	public void setBbeStartTime(String bbeStartTime) {
		this.bbeStartTime = bbeStartTime;
	}

	public String getTestType() {
		return testType;
	}

	public void setTestType(String testType) {
		this.testType = testType;
	}

	public Long getTestId() {
		return testId;
	}

	public String getTestKey() {
		return testKey;
	}

	public String getTestValue() {
		return testValue;
	}

	public String getPrbsStartTime() {
		return prbsStartTime;
	}

	public void setPrbsStartTime(String prbsStartTime) {
		this.prbsStartTime = prbsStartTime;
	}

	public String getPrbsEndTime() {
		return prbsEndTime;
	}

	public void setPrbsEndTime(String prbsEndTime) {
		this.prbsEndTime = prbsEndTime;
	}

	public String getLatencyStartTime() {
		return latencyStartTime;
	}

	public void setLatencyStartTime(String latencyStartTime) {
		this.latencyStartTime = latencyStartTime;
	}

	public String getLatencyEndTime() {
		return latencyEndTime;
	}

	public void setLatencyEndTime(String latencyEndTime) {
		this.latencyEndTime = latencyEndTime;
	}

	public String getDirection() {
		return direction;
	}

	public void setDirection(String direction) {
		this.direction = direction;
	}

	public String getPrbsStartTimeAZ() {
		return prbsStartTimeAZ;
	}

	public void setPrbsStartTimeAZ(String prbsStartTimeAZ) {
		this.prbsStartTimeAZ = prbsStartTimeAZ;
	}

	public String getPrbsStartTimeZA() {
		return prbsStartTimeZA;
	}

	public void setPrbsStartTimeZA(String prbsStartTimeZA) {
		this.prbsStartTimeZA = prbsStartTimeZA;
	}

	public String getPrbsEndTimeAZ() {
		return prbsEndTimeAZ;
	}

	public void setPrbsEndTimeAZ(String prbsEndTimeAZ) {
		this.prbsEndTimeAZ = prbsEndTimeAZ;
	}

	public String getPrbsEndTimeZA() {
		return prbsEndTimeZA;
	}

	public void setPrbsEndTimeZA(String prbsEndTimeZA) {
		this.prbsEndTimeZA = prbsEndTimeZA;
	}

	public String getBbeEndTime() {
		return bbeEndTime;
	}

	public void setBbeEndTime(String bbeEndTime) {
		this.bbeEndTime = bbeEndTime;
	}

	public String getProtectionRole() {
		return protectionRole;
	}

	public void setProtectionRole(String protectionRole) {
		this.protectionRole = protectionRole;
	}

	public int getProtType() {
		return protType;
	}

	public String getTestStatus() {
		return testStatus;
	}

	public String getDisplayProtType() {
		return displayProtType;
	}

	public void setDisplayProtType(String displayProtType) {
		this.displayProtType = displayProtType;
	}

	public String getFromTpNativeName() {
		return fromTpNativeName;
	}

	public void setFromTpNativeName(String fromTpNativeName) {
		this.fromTpNativeName = fromTpNativeName;
	}

	public long getTpId() {
		return tpId;
	}

	public String getConnectionRate() {
		return connectionRate;
	}

	public void setConnectionRate(String connectionRate) {
		this.connectionRate = connectionRate;
	}

	/**
	 * Accepts a primitive long that is autoboxed into the Long field, so once this is called
	 * getTestId no longer returns null.
	 */
	public void setTestId(long testId) {
		this.testId = testId;
	}

	public void setTestKey(String testKey) {
		this.testKey = testKey;
	}

	public void setTestValue(String testValue) {
		this.testValue = testValue;
	}

	public void setProtType(int protType) {
		this.protType = protType;
	}

	public void setTestStatus(String testStatus) {
		this.testStatus = testStatus;
	}

	public void setTpId(long tpId) {
		this.tpId = tpId;
	}
}
