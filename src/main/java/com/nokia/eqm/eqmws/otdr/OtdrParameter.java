/*
 * Holds one named string value and an isModified flag. The flag is a Boolean object, so it reads
 * null until set, and unboxing it then throws NullPointerException.
 */
package com.nokia.eqm.eqmws.otdr;

public class OtdrParameter {

	private String name;
	private String value;
	private Boolean isModified;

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

	public Boolean getIsModified() {
		return isModified;
	}

	public void setIsModified(Boolean isModified) {
		this.isModified = isModified;
	}
}
