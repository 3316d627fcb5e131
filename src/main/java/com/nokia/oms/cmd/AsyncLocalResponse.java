package com.nokia.oms.cmd;

import java.util.HashMap;

public class AsyncLocalResponse {

	private Object requestId;
	private Object requestObjectName;
	private HashMap responseList;

	public HashMap getResponseList() {
		return responseList;
	}

	public void setRequestId(Object requestId) {
		this.requestId = requestId;
	}

	public void setRequestObjectName(Object requestObjectName) {
		this.requestObjectName = requestObjectName;
	}

	public void setResponseList(HashMap responseList) {
		this.responseList = responseList;
	}
}
