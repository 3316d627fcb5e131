/*
 * Unchecked, so methods can throw it without declaring it; message only.
 */
package com.nokia.nfmt.darkfiber.exception;

public class DarkFiberValidatorException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public DarkFiberValidatorException(String message) {
		super(message);
	}
}
