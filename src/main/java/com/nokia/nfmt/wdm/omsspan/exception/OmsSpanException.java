/*
 * Checked exception that carries only a message; it has no constructor taking a cause.
 */
package com.nokia.nfmt.wdm.omsspan.exception;

public class OmsSpanException extends Exception {

	private static final long serialVersionUID = 1L;

	public OmsSpanException(String message) {
		super(message);
	}
}
