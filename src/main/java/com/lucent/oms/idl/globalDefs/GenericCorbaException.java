package com.lucent.oms.idl.globalDefs;

/**
 * Error raised by the servers; errorString carries the server's message (with its message id).
 */
public class GenericCorbaException extends Exception {
	private static final long serialVersionUID = 1L;

	public String errorString;

	/**
	 * With this constructor both errorString and getMessage() stay null.
	 */
	public GenericCorbaException() {
	}

	public GenericCorbaException(String errorString) {
		super(errorString);
		this.errorString = errorString;
	}
}
