/*
 * Groups a request's header, callback data and string payload. The setters keep the references
 * they get, so getReqPayload returns the caller's own array.
 */
package com.nokia.onms.mnc.task.common;

public class AsyncRequestContext {

	private AsyncRequestHeader reqHdr;
	private RequestCallbackData reqCallback;
	private String[] reqPayload;

	public AsyncRequestHeader getReqHdr() {
		return reqHdr;
	}

	public void setReqHdr(AsyncRequestHeader reqHdr) {
		this.reqHdr = reqHdr;
	}

	public RequestCallbackData getReqCallback() {
		return reqCallback;
	}

	public void setReqCallback(RequestCallbackData reqCallback) {
		this.reqCallback = reqCallback;
	}

	public String[] getReqPayload() {
		return reqPayload;
	}

	public void setReqPayload(String[] reqPayload) {
		this.reqPayload = reqPayload;
	}
}
