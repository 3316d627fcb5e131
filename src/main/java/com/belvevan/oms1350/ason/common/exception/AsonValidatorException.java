package com.belvevan.oms1350.ason.common.exception;

import java.util.ArrayList;
import java.util.List;

/** An ASON request failed validation; carries the command log replies (AsonResponse objects) that say why. */
public class AsonValidatorException extends Exception {

	private static final long serialVersionUID = 1L;

	private final List<Object> asonResponseList;

	public AsonValidatorException(String message, List<?> asonResponseList) {
		super(message);
		// The list is copied, so later changes to the caller's list do not reach the exception. A
		// null list throws here.
		this.asonResponseList = new ArrayList<>(asonResponseList);
	}

	/**
	 * The stored list itself is returned, so changes made by a caller stay in the exception.
	 */
	public List<Object> getAsonResponseList() {
		return asonResponseList;
	}
}
