package com.belvevan.oms1350.wdm.common.model.latency;

public class LatencyMeasurementData {
	private String connectionId;
	private String connectionName;
	private String actualLatencyWorking;
	private String actualLatencyProtection;
	private String latencyTimestamp;
	private String latencyValue;
	private String latencyComputationMethod;

	public void setConnectionId(String connectionId) {
		this.connectionId = connectionId;
	}

	public void setConnectionName(String connectionName) {
		this.connectionName = connectionName;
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

	public void setLatencyTimestamp(String latencyTimestamp) {
		this.latencyTimestamp = latencyTimestamp;
	}

	public String getLatencyValue() {
		return latencyValue;
	}

	public void setLatencyValue(String latencyValue) {
		this.latencyValue = latencyValue;
	}

	public void setLatencyComputationMethod(String latencyComputationMethod) {
		this.latencyComputationMethod = latencyComputationMethod;
	}
}
