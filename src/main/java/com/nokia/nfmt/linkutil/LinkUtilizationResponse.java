package com.nokia.nfmt.linkutil;

/**
 * Answer of a link utilisation update: the connection's id and a message.
 */
public class LinkUtilizationResponse {
	/**
	 * Primitive long: an id never set reads as 0.
	 */
	private long id;
	private String message;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
