/*
 * Carries an int id with request and session id strings; values go in through setters, and the
 * class exposes no getter.
 */
package com.nokia.nfmt.darkfiber.model;

public class DarkFiberInfo {
	private int id;
	private String requestId;
	private String sessionId;

	public void setId(int id) {
		this.id = id;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
}
