package com.belvevan.oms.common.jobs;

/** A job's operation failed, with a message for the user. */
public class GenericException extends Exception {

	/**
	 * A fixed serialVersionUID keeps serialized instances readable after this class is recompiled.
	 */
	private static final long serialVersionUID = 1L;

	public GenericException(String message) {
		super(message);
	}
}
