package com.belvevan.oms1350.ason.sna.model;

/** The answer of an overlay service (SNA) operation. */
public class ApiResponse {

	private String message;
	/**
	 * A primitive, so a new response reports false until setSuccess is called.
	 */
	private boolean success;

	public String getMessage() {
		return message;
	}

	public boolean getSuccess() {
		return success;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}
}
