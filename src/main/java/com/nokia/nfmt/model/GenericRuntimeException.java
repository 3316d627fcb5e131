package com.nokia.nfmt.model;

import java.util.List;

/**
 * Runtime failure that carries an error code (an I18N key or an NWC message id) and the values that
 * fill the message's placeholders.
 */
public class GenericRuntimeException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	private final String errorCode;
	private final List<String> errorParams;

	public GenericRuntimeException(String errorCode) {
		// Delegates with null params, so getErrorParams returns null, not an empty list.
		this(errorCode, null);
	}

	public GenericRuntimeException(String errorCode, List<String> errorParams) {
		// errorCode doubles as the message, so it shows in logs and stack traces.
		super(errorCode);
		this.errorCode = errorCode;
		this.errorParams = errorParams;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public List<String> getErrorParams() {
		return errorParams;
	}
}
