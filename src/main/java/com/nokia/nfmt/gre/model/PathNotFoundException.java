package com.nokia.nfmt.gre.model;

public class PathNotFoundException extends Exception {

	private static final long serialVersionUID = 1L;

	public PathNotFoundException(String message) {
		super(message);
	}
}
