package com.belvevan.oms1350.model.deser.globalDefs;

/** A name with its value, both as text. */
public class NameAndValueString_M {

	/**
	 * Both are text and stay null until set.
	 */
	private String name;
	private String value;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
