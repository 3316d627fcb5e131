package com.belvevan.oms1350.wdm.common.interfaces.common;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Named values (controls) of a configuration, kept in the order added; the configuration classes
 * read and write their attributes through it.
 */
public class ContextMap implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * LinkedHashMap keeps insertion order; putting an existing name replaces its value but keeps
	 * its place.
	 */
	private final Map<String, Object> controls = new LinkedHashMap<String, Object>();

	public void addControl(String name, Object value) {
		controls.put(name, value);
	}

	public Object getControl(String name) {
		return controls.get(name);
	}

	public boolean contains(String name) {
		return controls.containsKey(name);
	}

	/**
	 * Returns the live map; changes made through it change this context.
	 */
	public Map<String, Object> getControls() {
		return controls;
	}

	public void setString(String name, String value) {
		controls.put(name, value);
	}

	/**
	 * The value as a string, or null when it is not set.
	 */
	public String getString(String name) {
		Object o = controls.get(name);
		return o == null ? null : o.toString();
	}

	public void removeControl(String name) {
		controls.remove(name);
	}

	/** Replaces the controls by those of the given map. */
	public void setControls(Map<String, Object> map) {
		// A null map leaves the context empty.
		controls.clear();
		if (map != null) {
			controls.putAll(map);
		}
	}
}
