package com.lucent.oms.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Error with a message key and the parameters to fill into the message.
 */
public class GenericException extends Exception {
	private static final long serialVersionUID = 1L;

	private final List<String> errorParams;

	public GenericException(String message) {
		this(message, null);
	}

	public GenericException(String message, List<String> errorParams) {
		super(message);
		// A null list becomes an empty one, so getErrorParams never returns null. A given list is
		// kept, not copied, so the caller's later changes show here.
		this.errorParams = (errorParams == null) ? new ArrayList<String>() : errorParams;
	}

	public List<String> getErrorParams() {
		return errorParams;
	}
}
