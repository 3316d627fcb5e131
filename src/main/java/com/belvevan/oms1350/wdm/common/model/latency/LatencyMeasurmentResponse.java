package com.belvevan.oms1350.wdm.common.model.latency;

import java.util.List;

public class LatencyMeasurmentResponse {
	private List<LatencyMeasurementData> items;
	private String status;
	private String identifier;

	public void setItems(List<LatencyMeasurementData> items) {
		this.items = items;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}
}
