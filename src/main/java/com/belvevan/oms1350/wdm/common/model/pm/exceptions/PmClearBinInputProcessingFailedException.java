/*
 * An unchecked exception, since it extends RuntimeException: methods may throw it without
 * declaring it, and callers need not catch it.
 */
package com.belvevan.oms1350.wdm.common.model.pm.exceptions;

public class PmClearBinInputProcessingFailedException extends RuntimeException {

	public PmClearBinInputProcessingFailedException(String message) {
		super(message);
	}

	public PmClearBinInputProcessingFailedException(String message, Throwable cause) {
		super(message, cause);
	}
}
