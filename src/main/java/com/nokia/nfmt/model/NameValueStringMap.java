package com.nokia.nfmt.model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Name/value parameters of one layer of a connection, in the order given.
 */
public class NameValueStringMap {
	/**
	 * LinkedHashMap keeps first-insertion order; re-adding a name replaces its value but keeps its
	 * place.
	 */
	private final Map<String, String> values = new LinkedHashMap<>();

	public void addNameValuePair(String name, String value) {
		values.put(name, value);
	}

	public Map<String, String> getValues() {
		return values;
	}

	@Override
	public String toString() {
		return values.toString();
	}
}
