package com.nokia.nfmt.capability.model;

import java.util.List;

import java.util.Map;

public class PluggableParameters {
	private Object defaultPluggableType;
	private Object pluggableTypes;
	private Map<String,TypeToSubTypePhyModeParams> typeToSubTypePhyModeMappings;

	public Object getDefaultPluggableType() {
		return defaultPluggableType;
	}

	public Object getPluggableTypes() {
		return pluggableTypes;
	}

	public Map<String,TypeToSubTypePhyModeParams> getTypeToSubTypePhyModeMappings() {
		return typeToSubTypePhyModeMappings;
	}

	public void setTypeToSubTypePhyModeMappings(Map<String,TypeToSubTypePhyModeParams> typeToSubTypePhyModeMappings) {
		this.typeToSubTypePhyModeMappings = typeToSubTypePhyModeMappings;
	}

	public void setDefaultPluggableType(Boolean defaultPluggableType) {
		this.defaultPluggableType = defaultPluggableType;
	}

	public void setPluggableTypes(List<Boolean> pluggableTypes) {
		this.pluggableTypes = pluggableTypes;
	}
}
