package com.nokia.nfmt.linkutil;

public class LinkUtilizationResponse {
	private long id;
	private String message;

	public void setId(long id) {
		this.id = id;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
