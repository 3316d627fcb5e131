/*
 * Bean returned by audit operations: a request id, a RequestStatus, a message tag and error data
 * of any type. The fields stay null until set and are returned as stored.
 */
package com.nokia.wsnoc.audit.connection.common;

import com.nokia.oms.ason.common.factoryMessage.RequestStatus;

public class AuditResponse {

	private String requestId;
	private RequestStatus requestStatus;
	private String messagetag;
	/**
	 * Typed as Object so any error payload fits; callers must know its runtime type before using
	 * it.
	 */
	private Object errorMsgData;

	public String getRequestId() {
		return requestId;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public RequestStatus getRequestStatus() {
		return requestStatus;
	}

	public void setRequestStatus(RequestStatus requestStatus) {
		this.requestStatus = requestStatus;
	}

	public String getMessagetag() {
		return messagetag;
	}

	public void setMessagetag(String messagetag) {
		this.messagetag = messagetag;
	}

	public Object getErrorMsgData() {
		return errorMsgData;
	}

	public void setErrorMsgData(Object errorMsgData) {
		this.errorMsgData = errorMsgData;
	}
}
