package com.lucent.oms.util;

/**
 * A message catalog could not be opened or read.
 */
public class OMSMessageCatException extends Exception {
	private static final long serialVersionUID = 1L;

	public OMSMessageCatException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * Returns the same text as getMessage.
	 */
	public String getString() {
		return getMessage();
	}
}
