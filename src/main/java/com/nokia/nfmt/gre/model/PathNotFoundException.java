/*
 * Unchecked, so a method can throw it without declaring it in a throws clause.
 */
package com.nokia.nfmt.gre.model;

public class PathNotFoundException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public PathNotFoundException(String message) {
		super(message);
	}
}
