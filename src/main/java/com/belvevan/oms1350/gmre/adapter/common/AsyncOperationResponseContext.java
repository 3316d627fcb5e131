package com.belvevan.oms1350.gmre.adapter.common;

/**
 * One response to an asynchronous operation sent through the GMRE adapter: the header of the
 * request, the number of this response (an operation may get several) and the result arguments.
 */
public class AsyncOperationResponseContext {

	private RequestHeader reqHdr;
	/**
	 * 0 when unset; tells apart the several responses one operation may get.
	 */
	private int responseSequenceNumber;
	/**
	 * Stored and returned as given, not copied.
	 */
	private Object[] opResultArgs;

	public RequestHeader getReqHdr() {
		return reqHdr;
	}

	public void setReqHdr(RequestHeader reqHdr) {
		this.reqHdr = reqHdr;
	}

	public int getResponseSequenceNumber() {
		return responseSequenceNumber;
	}

	public void setResponseSequenceNumber(int responseSequenceNumber) {
		this.responseSequenceNumber = responseSequenceNumber;
	}

	public Object[] getOpResultArgs() {
		return opResultArgs;
	}

	public void setOpResultArgs(Object[] opResultArgs) {
		this.opResultArgs = opResultArgs;
	}
}
