package com.belvevan.oms1350.wdm.common.model.pm.exceptions;

public class PmClearBinInputProcessingFailedException extends Exception {
	private String message;

	public PmClearBinInputProcessingFailedException(String message) {
		super(message);
	}

	public PmClearBinInputProcessingFailedException(String message, Throwable cause) {
		super(message, cause);
	}

	public String getMessage() {
		return message;
	}
}
