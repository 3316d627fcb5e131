package com.belvevan.oms1350.datadictionary;

import java.util.List;
import java.util.Map;

/**
 * A business object of the data dictionary: the name of the query that selects it, what it is,
 * and its attributes (each with its name, type and description).
 */
public class DataDictionaryObject {

	private String name;
	private String description;
	/**
	 * Null until set; each map holds one attribute's name, type and description.
	 */
	private List<Map<String, String>> attributes;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public List<Map<String, String>> getAttributes() {
		return attributes;
	}

	public void setAttributes(List<Map<String, String>> attributes) {
		this.attributes = attributes;
	}
}
