package com.belvevan.oms1350.ason.resourcereservation;

/** The resources an ASON request needs can not be allocated. */
public class AllocException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * A checked exception, so every caller of validationCheck must handle a refused allocation.
	 */
	public AllocException(String message) {
		super(message);
	}
}
