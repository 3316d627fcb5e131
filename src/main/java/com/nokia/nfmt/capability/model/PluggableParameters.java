/*
 * Mutable holder of pluggable settings: a default pluggable type, the list of types, and a map
 * from a string key to TypeToSubTypePhyModeParams entries. Each setter stores the given reference
 * as it is, so later changes to a passed list or map show through the getters.
 */
package com.nokia.nfmt.capability.model;

import java.util.List;

import java.util.Map;

public class PluggableParameters {
	private String defaultPluggableType;
	private List<String> pluggableTypes;
	/**
	 * Each value holds the sub-types, default sub-type and phy mode for its key.
	 */
	private Map<String,TypeToSubTypePhyModeParams> typeToSubTypePhyModeMappings;

	public String getDefaultPluggableType() {
		return defaultPluggableType;
	}

	public List<String> getPluggableTypes() {
		return pluggableTypes;
	}

	public Map<String,TypeToSubTypePhyModeParams> getTypeToSubTypePhyModeMappings() {
		return typeToSubTypePhyModeMappings;
	}

	public void setTypeToSubTypePhyModeMappings(Map<String,TypeToSubTypePhyModeParams> typeToSubTypePhyModeMappings) {
		this.typeToSubTypePhyModeMappings = typeToSubTypePhyModeMappings;
	}

	public void setDefaultPluggableType(String defaultPluggableType) {
		this.defaultPluggableType = defaultPluggableType;
	}

	public void setPluggableTypes(List<String> pluggableTypes) {
		this.pluggableTypes = pluggableTypes;
	}
}
