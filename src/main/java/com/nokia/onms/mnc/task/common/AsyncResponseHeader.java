/*
 * Response header with a request id, a field AsyncRequestHeader also has, and an extra string map
 * stored by reference; both start null.
 */
package com.nokia.onms.mnc.task.common;

import java.util.Map;

public class AsyncResponseHeader {

	private String requestId;
	private Map<String,String> additionalInfo;

	public String getRequestId() {
		return requestId;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public Map<String,String> getAdditionalInfo() {
		return additionalInfo;
	}

	public void setAdditionalInfo(Map<String,String> additionalInfo) {
		this.additionalInfo = additionalInfo;
	}
}
