package com.nokia.nfmt.gre.model;

import java.util.List;

public class ErrorMessage {
	private String errorKey;
	private List<String> params;

	public String getErrorKey() {
		return errorKey;
	}

	public List<String> getParams() {
		return params;
	}

	public void setErrorKey(String errorKey) {
		this.errorKey = errorKey;
	}
}
