package com.nokia.nfmt.dbpropertydata.model;

/**
 * The content stored under a property, or null when there is none.
 */
public class PropertyResponse {
	/**
	 * Final, so a response cannot change once built.
	 */
	private final String data;

	public PropertyResponse(String data) {
		this.data = data;
	}

	public String getData() {
		return data;
	}
}
