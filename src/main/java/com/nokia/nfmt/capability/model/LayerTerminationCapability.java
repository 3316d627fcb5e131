package com.nokia.nfmt.capability.model;

public class LayerTerminationCapability {
	private Object equivalentTpRates;
	public Object layerRate;

	public Object getEquivalentTpRates() {
		return equivalentTpRates;
	}
}
