/*
 * Mutable response holder in which identifier and message start null and statusCode starts at 0,
 * and each field changes only through its own setter.
 */
package com.nokia.nfmt.Otdr.model;

public class OtdrExternalSorResponse {
	private String identifier;
	private String message;
	private int statusCode;

	public String getIdentifier() {
		return identifier;
	}

	public String getMessage() {
		return message;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}
}
