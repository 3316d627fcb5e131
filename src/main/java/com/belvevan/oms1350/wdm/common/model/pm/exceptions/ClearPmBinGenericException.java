/*
 * A checked exception: each method that throws it must declare it, and its callers must catch or
 * rethrow it.
 */
package com.belvevan.oms1350.wdm.common.model.pm.exceptions;

public class ClearPmBinGenericException extends Exception {
	public ClearPmBinGenericException(String message) {
		super(message);
	}

	public ClearPmBinGenericException(String message, Throwable cause) {
		super(message, cause);
	}
}
