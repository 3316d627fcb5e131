package com.nokia.nfmt.darkfiber.model;

/**
 * Outcome of a dark fiber operation as returned to the GUI: status, message and the identifier
 * of the object acted on.
 */
public class DarkFiberResponse {
	private String status;
	private String message;
	private String identifier;

	/**
	 * Empty response: status, message and identifier stay null until set.
	 */
	public DarkFiberResponse() {
	}

	/** A failed response that carries the exception's message. */
	public DarkFiberResponse(Exception e) {
		// Status is the literal "failure"; the identifier stays null.
		this.status = "failure";
		// Throwable.getMessage() may return null, so the message can be null here.
		this.message = e.getMessage();
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}
}
