/*
 * Wraps only a response header, which stays null until setRespHdr is called.
 */
package com.nokia.onms.mnc.task.common;

public class AsyncResponseContext {

	private AsyncResponseHeader respHdr;

	public AsyncResponseHeader getRespHdr() {
		return respHdr;
	}

	public void setRespHdr(AsyncResponseHeader respHdr) {
		this.respHdr = respHdr;
	}
}
