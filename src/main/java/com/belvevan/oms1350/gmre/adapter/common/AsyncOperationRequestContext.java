package com.belvevan.oms1350.gmre.adapter.common;

/** An asynchronous operation sent through the GMRE adapter: its header and arguments. */
public class AsyncOperationRequestContext {

	private RequestHeader operationHeader;
	/**
	 * The array is stored and returned as given, not copied, so the caller's changes show here.
	 */
	private Object[] args;

	public RequestHeader getOperationHeader() {
		return operationHeader;
	}

	public void setOperationHeader(RequestHeader operationHeader) {
		this.operationHeader = operationHeader;
	}

	public Object[] getArgs() {
		return args;
	}

	public void setArgs(Object[] args) {
		this.args = args;
	}
}
