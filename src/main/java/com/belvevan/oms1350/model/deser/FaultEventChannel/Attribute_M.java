package com.belvevan.oms1350.model.deser.FaultEventChannel;

/** One changed attribute of an event: its name and new value. */
public class Attribute_M {

	/**
	 * Public and without setters, so callers write these fields directly.
	 */
	public String name;
	public String value;

	public Attribute_M() {
	}

	public Attribute_M(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
