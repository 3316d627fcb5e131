/*
 * Unchecked exception thrown by deleteAPI when the DAO deletes zero rows.
 */
package com.belvevan.oms1350.wdm.appserver.adaptor.npt.nbi.readOnlyAPI.exception;

public class ApiDoesNotExistException  extends RuntimeException{

	public ApiDoesNotExistException(String message) {
		super(message);
	}
}
