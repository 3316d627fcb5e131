/*
 * Plain bean with the implicit no-argument constructor and a getter and setter for each field.
 * Timestamp and latency value are kept as unparsed text, while testId is a primitive long that
 * reads 0 until set.
 */
package com.belvevan.oms1350.wdm.common.model.servicetesting;

/** One latency sample of a test (latencytestresults: TIMESTAMP, LATENCYVALUE, TESTID). */
public class LatencyResults {
	private String timestamp;
	private String latencyValue;
	private long testId;

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getLatencyValue() {
		return latencyValue;
	}

	public void setLatencyValue(String latencyValue) {
		this.latencyValue = latencyValue;
	}

	public long getTestId() {
		return testId;
	}

	public void setTestId(long testId) {
		this.testId = testId;
	}

}
