/*
 * Header of a request: operation name, request id, user id and user label, each set through a
 * plain setter.
 */
package com.nokia.oms1350.app.aurora.model;

public class AuroraHeader {

	private String operationName;
	private Long requestId;
	private String userId;
	private String userLabel;

	public void setOperationName(String operationName) {
		this.operationName = operationName;
	}

	public void setRequestId(Long requestId) {
		this.requestId = requestId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserLabel(String userLabel) {
		this.userLabel = userLabel;
	}
}
