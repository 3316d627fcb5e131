/*
 * Unchecked exception thrown by addAPI and deleteAPI when validateReadOnlyAPI rejects the input.
 */
package com.belvevan.oms1350.wdm.appserver.adaptor.npt.nbi.readOnlyAPI.exception;

public class InputValidationFailedException  extends RuntimeException{

	public InputValidationFailedException(String message) {
		super(message);
	}
}
