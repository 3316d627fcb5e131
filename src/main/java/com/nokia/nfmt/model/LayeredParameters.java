/*
 * Callers add one NameValueStringMap per LayerRate and read the live map back through
 * getParameters.
 */
package com.nokia.nfmt.model;

import java.util.EnumMap;
import java.util.Map;

import com.nokia.nfmt.capability.enums.LayerRate;

/**
 * Transmission parameters of a connection by layer rate.
 */
public class LayeredParameters {
	/**
	 * EnumMap keeps its entries in LayerRate declaration order, so toString lists the layers in
	 * that order.
	 */
	private final Map<LayerRate, NameValueStringMap> parameters = new EnumMap<>(LayerRate.class);

	/**
	 * Replaces any map already stored for the same layer rate.
	 */
	public void addNameValueStringMap(LayerRate layerRate, NameValueStringMap params) {
		parameters.put(layerRate, params);
	}

	public Map<LayerRate, NameValueStringMap> getParameters() {
		return parameters;
	}

	@Override
	public String toString() {
		return parameters.toString();
	}
}
