/*
 * One value of a UI enumeration, with id, label, name and value strings set only through setters.
 */
package com.belvevan.oms1350.wdm.rest.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
/**
 * The class has no getters, so field visibility ANY is what lets Jackson write these fields.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class UIEnum {

	private String id;
	private String label;
	private String name;
	private String value;

	public void setId(String id) {
		this.id = id;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
