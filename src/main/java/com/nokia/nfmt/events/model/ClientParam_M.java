/*
 * A name/value string pair; JUData_M holds an array of these as clientParamList.
 */
package com.nokia.nfmt.events.model;

/**
 * A named parameter of a client request event.
 */
public class ClientParam_M {
	private String paramName;
	private String paramValue;

	/**
	 * Leaves both fields null.
	 */
	public ClientParam_M() {
	}

	public ClientParam_M(String paramName, String paramValue) {
		this.paramName = paramName;
		this.paramValue = paramValue;
	}

	public String getParamName() {
		return paramName;
	}

	public String getParamValue() {
		return paramValue;
	}
}
