/*
 * Response subtype that adds a message and a map from a Long key to ComputeLatencyJobInfo entries,
 * both null until set.
 */
package com.nokia.wsnoc.wdm.common.model.latency;

import com.belvevan.oms1350.wdm.common.interfaces.common.Response;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import java.util.Map;

public class ComputeLatencyMeasurementResponse extends Response {

	private String message;
	private Map<Long,ComputeLatencyJobInfo> computeLatencyJobInfo;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public Map<Long,ComputeLatencyJobInfo> getComputeLatencyJobInfo() {
		return computeLatencyJobInfo;
	}

	public void setComputeLatencyJobInfo(Map<Long,ComputeLatencyJobInfo> computeLatencyJobInfo) {
		this.computeLatencyJobInfo = computeLatencyJobInfo;
	}

	public ComputeLatencyMeasurementResponse() {
	}

	/**
	 * Copies the request id, session id and client name, and the user label as clientUser, from
	 * the request into the inherited Response fields; a null request throws NullPointerException.
	 */
	public ComputeLatencyMeasurementResponse(WdmRequest request) {
		requestId = request.getRequestId();
		sessionId = request.getSessionId();
		clientName = request.getClientName();
		clientUser = request.getUserLabel();
	}
}
