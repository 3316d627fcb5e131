/*
 * The success flag and message are set once in the constructor and can only be read afterwards,
 * since the class has no setters.
 */
package com.nokia.nfmt.linkutil;

/**
 * Outcome of a link utilization operation.
 */
public class LinkUtilOperationResponse {
	private boolean success;
	private String message;

	public LinkUtilOperationResponse(boolean success, String message) {
		this.success = success;
		this.message = message;
	}

	public boolean isSuccess() {
		return success;
	}

	public String getMessage() {
		return message;
	}
}
