/*
 * Holds a name and value pair of text. The name has a getter but no setter.
 */
package com.belvevan.oms1350.wdm.common.model.templates;

public class TemplateParameter {
	private String value;
	private String name;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getName() {
		return name;
	}
}
