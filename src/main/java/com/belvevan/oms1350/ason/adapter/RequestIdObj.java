package com.belvevan.oms1350.ason.adapter;

/** The id of the current request (the web session id). */
public class RequestIdObj {

	/**
	 * Typed Object, so it holds whatever id the caller puts in.
	 */
	public Object id;
}
