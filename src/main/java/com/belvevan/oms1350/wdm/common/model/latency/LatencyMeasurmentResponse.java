/*
 * Response wrapping a list of LatencyMeasurementData items together with a status and an
 * identifier. getItems returns the stored list, not a copy.
 */
package com.belvevan.oms1350.wdm.common.model.latency;

import java.util.List;

public class LatencyMeasurmentResponse {
	private List<LatencyMeasurementData> items;
	private String status;
	private String identifier;

	public List<LatencyMeasurementData> getItems() {
		return items;
	}

	public void setItems(List<LatencyMeasurementData> items) {
		this.items = items;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}
}
