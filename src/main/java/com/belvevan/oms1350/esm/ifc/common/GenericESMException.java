package com.belvevan.oms1350.esm.ifc.common;

/** A service manager (ESM) request failed, for the reason given. */
public class GenericESMException extends Exception {

	private static final long serialVersionUID = 1L;

	private final String errorReason;

	public GenericESMException(String errorReason) {
		// The reason is also the exception message, so getMessage gives the same text.
		super(errorReason);
		this.errorReason = errorReason;
	}

	public String getErrorReason() {
		return errorReason;
	}
}
