/*
 * The reply to a PM scheduler retrieval: event channel, message, port id, request id and status,
 * all strings filled through setters.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
/**
 * The class has no getters, so field visibility ANY is what lets Jackson write these fields; any
 * field left unset stays null.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class RetrievePMSchedulerResponse {

	private String eventChannel;
	private String message;
	private String portId;
	private String requestId;
	private String status;

	public void setEventChannel(String eventChannel) {
		this.eventChannel = eventChannel;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setPortId(String portId) {
		this.portId = portId;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
