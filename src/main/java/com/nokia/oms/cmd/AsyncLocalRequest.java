package com.nokia.oms.cmd;

/**
 * A request made from inside the server; its callback is told how the request ends.
 */
public class AsyncLocalRequest {

	/** Told of the status, completion, failure or timeout of an {@link AsyncLocalRequest}. */
	public interface Callback {

		void statusUpdate(AsyncLocalResponse resp);

		void completionUpdate(AsyncLocalResponse resp);

		void errorUpdate(AsyncLocalResponse resp);

		void timeoutUpdate(AsyncLocalResponse resp);
	}

	private final String requestId;
	private final String requestObjectName;
	private final Callback asynccallback;

	/**
	 * All fields are final; the callback is fixed here, and it may be null.
	 */
	public AsyncLocalRequest(String requestId, String requestObjectName, Callback asynccallback) {
		this.requestId = requestId;
		this.requestObjectName = requestObjectName;
		this.asynccallback = asynccallback;
	}

	public String getRequestId() {
		return requestId;
	}

	public String getRequestObjectName() {
		return requestObjectName;
	}

	public Callback getAsynccallback() {
		return asynccallback;
	}
}
