package com.belvevan.oms1350.wdm.common.model.pm.exceptions;

public class ClearPmBinGenericException extends Exception {
	private String message;

	public ClearPmBinGenericException(String message) {
		super(message);
	}

	public ClearPmBinGenericException(String message, Throwable cause) {
		super(message, cause);
	}

	public String getMessage() {
		return message;
	}
}
