package com.nokia.nfmt.dbpropertydata.model;

/**
 * Outcome of a change to the property store.
 */
public enum ResponseStatus {
	/**
	 * NOT_FOUND keeps a missing property apart from a failed change.
	 */
	SUCCESS, NOT_FOUND, FAILURE;
}
