/*
 * One name and value string pair, the element type of GlobalDefs_NVSList_T; both fields are null
 * until set.
 */
package com.lucent.oms.xml.naInterface;

public class GlobalDefs_NameAndValueString_T {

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
