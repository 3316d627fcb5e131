package com.nokia.nfmt.gre.model;

public class ErrorMessage {
	private String errorKey;
	private Object params;

	public String getErrorKey() {
		return errorKey;
	}

	public Object getParams() {
		return params;
	}

	public void setErrorKey(String errorKey) {
		this.errorKey = errorKey;
	}
}
