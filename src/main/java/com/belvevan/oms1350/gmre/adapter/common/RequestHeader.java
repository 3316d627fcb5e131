/*
 * Plain mutable holder of the five text fields that identify a request; nothing is checked or
 * defaulted, so each field stays null until its setter is called.
 */
package com.belvevan.oms1350.gmre.adapter.common;

/** The header of a request sent through the GMRE adapter: who sends which operation to which target. */
public class RequestHeader {

	/**
	 * AsyncOperationRequestContext and each AsyncOperationResponseContext both carry a header, so
	 * these values are what a response shows of the request it answers.
	 */
	private String requestId;
	private String clientName;
	private String managerName;
	private String operationName;
	private String targetId;

	public String getRequestId() {
		return requestId;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public String getClientName() {
		return clientName;
	}

	public void setClientName(String clientName) {
		this.clientName = clientName;
	}

	public String getManagerName() {
		return managerName;
	}

	public void setManagerName(String managerName) {
		this.managerName = managerName;
	}

	public String getOperationName() {
		return operationName;
	}

	public void setOperationName(String operationName) {
		this.operationName = operationName;
	}

	public String getTargetId() {
		return targetId;
	}

	public void setTargetId(String targetId) {
		this.targetId = targetId;
	}
}
