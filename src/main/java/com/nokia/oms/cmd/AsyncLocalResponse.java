package com.nokia.oms.cmd;

import java.util.HashMap;
import java.util.Map;

/**
 * What the callback of an {@link AsyncLocalRequest} is told: the request and its messages by kind.
 */
public class AsyncLocalResponse {

	private String requestId;
	private String requestObjectName;
	/**
	 * Starts empty and is keyed by message kind; setResponseList may replace it with null.
	 */
	private Map<String, Object> responseList = new HashMap<String, Object>();

	public String getRequestId() {
		return requestId;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public String getRequestObjectName() {
		return requestObjectName;
	}

	public void setRequestObjectName(String requestObjectName) {
		this.requestObjectName = requestObjectName;
	}

	public Map<String, Object> getResponseList() {
		return responseList;
	}

	public void setResponseList(Map<String, Object> responseList) {
		this.responseList = responseList;
	}
}
