/*
 * Holds one name and value pair as plain strings, with no check that either is set.
 */
package com.lucent.oms.xml.LayoutData;

public class PmParams {

	private String _name;
	private String _value;

	public String getName() {
		return _name;
	}

	public void setName(String name) {
		_name = name;
	}

	public String getValue() {
		return _value;
	}

	public void setValue(String value) {
		_value = value;
	}
}
