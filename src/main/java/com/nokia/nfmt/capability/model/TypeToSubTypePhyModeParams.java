/*
 * Values of PluggableParameters' type mapping: a default pluggable sub-type, the allowed sub-types
 * and a phy mode. All are typed as Object, so readers must cast them to whatever was stored. The
 * setters store the given references without copying.
 */
package com.nokia.nfmt.capability.model;

import java.util.List;

public class TypeToSubTypePhyModeParams {
	private Object defaultPluggableSubType;
	private Object phyMode;
	private List<Object> pluggableSubTypes;

	public Object getDefaultPluggableSubType() {
		return defaultPluggableSubType;
	}

	public Object getPhyMode() {
		return phyMode;
	}

	public List<Object> getPluggableSubTypes() {
		return pluggableSubTypes;
	}

	public void setDefaultPluggableSubType(Object defaultPluggableSubType) {
		this.defaultPluggableSubType = defaultPluggableSubType;
	}

	public void setPluggableSubTypes(List<Object> pluggableSubTypes) {
		this.pluggableSubTypes = pluggableSubTypes;
	}
}
