/*
 * Holds one named system parameter as a string value. Only name and value have getters; the usage
 * flags, restart and validvalues fields can be set but are not read here.
 */
package com.belvevan.oms1350.wdm.common.interfaces.system;

public class SystemParameters {

	private String name;
	private String value;
	/**
	 * Both flags are stored as int with no range check.
	 */
	private int isUsedByNA;
	private int isUserConfigurable;
	private String restart;
	private String validvalues;

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	public void setIsUsedByNA(int isUsedByNA) {
		this.isUsedByNA = isUsedByNA;
	}

	public void setIsUserConfigurable(int isUserConfigurable) {
		this.isUserConfigurable = isUserConfigurable;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setRestart(String restart) {
		this.restart = restart;
	}

	public void setValidvalues(String validvalues) {
		this.validvalues = validvalues;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
