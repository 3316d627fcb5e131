/*
 * Holds one name and one value string, both null until set.
 */
package com.nokia.eqm.eqmws.provisioning;

public class EntityParameter {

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
