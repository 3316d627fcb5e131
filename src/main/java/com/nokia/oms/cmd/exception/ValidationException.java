package com.nokia.oms.cmd.exception;

/**
 * A request or its data failed a check before any command was sent.
 */
public class ValidationException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	private final String errorMessage;

	public ValidationException(String errorMessage) {
		super(errorMessage);
		this.errorMessage = errorMessage;
	}

	/**
	 * Holds the same text as getMessage(), the message given to the constructor.
	 */
	public String getErrorMessage() {
		return errorMessage;
	}
}
