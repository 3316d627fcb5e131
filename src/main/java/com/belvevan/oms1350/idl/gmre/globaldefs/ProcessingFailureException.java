package com.belvevan.oms1350.idl.gmre.globaldefs;

/** The GMRE interface's failure of an operation, with the reason it gives. */
public class ProcessingFailureException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Public and reassignable; getMessage keeps the reason given at construction.
	 */
	public String errorReason;

	public ProcessingFailureException(String errorReason) {
		super(errorReason);
		this.errorReason = errorReason;
	}
}
