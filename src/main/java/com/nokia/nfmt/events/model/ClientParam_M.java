package com.nokia.nfmt.events.model;

public class ClientParam_M {
	private String paramName;
	private String paramValue;

	public String getParamName() {
		return paramName;
	}

	public String getParamValue() {
		return paramValue;
	}

	public ClientParam_M(String arg0, String arg1) {
	}
}
