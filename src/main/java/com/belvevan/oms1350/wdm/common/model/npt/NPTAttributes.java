package com.belvevan.oms1350.wdm.common.model.npt;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An object of the NPT route detail whose attributes no caller reads: they are kept as NPT sends them
 * and written out the same way.
 */
public abstract class NPTAttributes {

	/**
	 * Insertion order is kept, so attributes are written back in the order they were read. A
	 * repeated name keeps only its last value.
	 */
	private final Map<String, Object> attributes = new LinkedHashMap<>();

	@JsonAnyGetter
	public Map<String, Object> getAttributes() {
		return attributes;
	}

	@JsonAnySetter
	public void setAttribute(String name, Object value) {
		attributes.put(name, value);
	}
}
