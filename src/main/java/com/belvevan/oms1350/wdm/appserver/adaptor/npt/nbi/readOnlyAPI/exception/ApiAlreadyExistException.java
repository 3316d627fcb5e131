/*
 * Unchecked exception thrown by addAPI when the DAO reports a data integrity violation.
 */
package com.belvevan.oms1350.wdm.appserver.adaptor.npt.nbi.readOnlyAPI.exception;

public class ApiAlreadyExistException extends RuntimeException{

	public ApiAlreadyExistException(String message) {
		super(message);
	}
}
