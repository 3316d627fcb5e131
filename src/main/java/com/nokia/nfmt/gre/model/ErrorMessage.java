/*
 * Pairs an error key with a list of text parameters.
 */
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

	public void setParams(List<String> params) {
		this.params = params;
	}

	/** The key, then the parameters when there are any. */
	@Override
	public String toString() {
		// For key K with params [a, b] the result is "K [a, b]"; with no params and a null key,
		// the method returns null itself.
		return params == null || params.isEmpty() ? errorKey : errorKey + " " + params;
	}
}
