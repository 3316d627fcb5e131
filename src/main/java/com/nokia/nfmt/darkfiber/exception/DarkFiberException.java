/*
 * Checked exception for dark fiber operations, carrying only a message.
 */
package com.nokia.nfmt.darkfiber.exception;

public class DarkFiberException extends Exception {

	private static final long serialVersionUID = 1L;

	public DarkFiberException(String message) {
		super(message);
	}
}
