package com.belvevan.oms1350.wdm.common.model.npt;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A regeneration point on the route of an NPT demand, as the NPT route detail gives it. No caller reads its attributes, so they are kept as NPT
 * sends them and written out the same way.
 */
public class NPTRegenPoint {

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
