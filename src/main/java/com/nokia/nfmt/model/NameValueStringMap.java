package com.nokia.nfmt.model;

public class NameValueStringMap {

	public void addNameValuePair(String arg0, String arg1) {
		// TODO
	}
}
