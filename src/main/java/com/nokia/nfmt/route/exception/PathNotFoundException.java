/*
 * Unchecked exception with a message only; OtnRouteProxy.computeRoute declares it.
 */
package com.nokia.nfmt.route.exception;

public class PathNotFoundException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public PathNotFoundException(String message) {
		super(message);
	}
}
