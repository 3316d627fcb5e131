package com.nokia.oms.cmd;

public class AsyncLocalRequest {

	private Object asynccallback;
	private Object requestId;
	private Object requestObjectName;

	public Object getAsynccallback() {
		return asynccallback;
	}

	public Object getRequestId() {
		return requestId;
	}

	public Object getRequestObjectName() {
		return requestObjectName;
	}
}
