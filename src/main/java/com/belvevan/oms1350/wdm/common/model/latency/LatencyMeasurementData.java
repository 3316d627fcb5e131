/*
 * One connection's latency measurement: the connection id and name, the latency on the working and
 * protection paths, a timestamp and latency value, and how the latency was computed. All of these
 * are Strings with getter and setter pairs.
 */
package com.belvevan.oms1350.wdm.common.model.latency;

public class LatencyMeasurementData {
	private String connectionId;
	private String connectionName;
	/**
	 * Working and protection latencies are separate fields, and either one stays null if its
	 * setter is never called.
	 */
	private String actualLatencyWorking;
	private String actualLatencyProtection;
	/**
	 * Every value here is text, the timestamp and latency included. Parsing them into numbers or
	 * dates is left to the caller, and this class fixes no unit.
	 */
	private String latencyTimestamp;
	private String latencyValue;
	private String latencyComputationMethod;

	public String getConnectionId() {
		return connectionId;
	}

	public void setConnectionId(String connectionId) {
		this.connectionId = connectionId;
	}

	public String getConnectionName() {
		return connectionName;
	}

	public void setConnectionName(String connectionName) {
		this.connectionName = connectionName;
	}

	public String getActualLatencyWorking() {
		return actualLatencyWorking;
	}

	public void setActualLatencyWorking(String actualLatencyWorking) {
		this.actualLatencyWorking = actualLatencyWorking;
	}

	public String getActualLatencyProtection() {
		return actualLatencyProtection;
	}

	public void setActualLatencyProtection(String actualLatencyProtection) {
		this.actualLatencyProtection = actualLatencyProtection;
	}

	public String getLatencyTimestamp() {
		return latencyTimestamp;
	}

	public void setLatencyTimestamp(String latencyTimestamp) {
		this.latencyTimestamp = latencyTimestamp;
	}

	public String getLatencyValue() {
		return latencyValue;
	}

	public void setLatencyValue(String latencyValue) {
		this.latencyValue = latencyValue;
	}

	public String getLatencyComputationMethod() {
		return latencyComputationMethod;
	}

	public void setLatencyComputationMethod(String latencyComputationMethod) {
		this.latencyComputationMethod = latencyComputationMethod;
	}
}
