/*
 * Holds a card lookup key: model, version, card and an optional parameter map, all fixed at
 * construction. A device context can be attached later through the setter. Equality and hashing
 * use only the four fixed fields, so contexts can key maps whatever device context they carry.
 */
package com.nokia.nfmt.capability.model;

import java.util.Map;
import java.util.Objects;

import com.nokia.nfmt.capability.device.model.DeviceContext;

/**
 * Identifies a card for capability lookups: NE model, NE release and card name, with optional
 * further parameters (eg. the TP's native name).
 */
public class CardContext {
	private final String model;
	private final String version;
	private final String card;
	private final Map<String, Object> additionalParams;
	/**
	 * This is the only mutable field, and it is left out of equals and hashCode, so setting it
	 * never changes a context's identity.
	 */
	private DeviceContext deviceContext;

	/**
	 * The constructor is package-private, so code outside this package builds contexts through
	 * CardContextBuilder.
	 */
	CardContext(String model, String version, String card, Map<String, Object> additionalParams) {
		this.model = model;
		this.version = version;
		this.card = card;
		this.additionalParams = additionalParams;
	}

	public String getModel() {
		return model;
	}

	public String getVersion() {
		return version;
	}

	public String getCard() {
		return card;
	}

	public Map<String, Object> getAdditionalParams() {
		return additionalParams;
	}

	public DeviceContext getDeviceContext() {
		return deviceContext;
	}

	public void setDeviceContext(DeviceContext deviceContext) {
		this.deviceContext = deviceContext;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof CardContext)) {
			return false;
		}
		CardContext c = (CardContext) o;
		return Objects.equals(model, c.model) && Objects.equals(version, c.version) && Objects.equals(card, c.card)
				&& Objects.equals(additionalParams, c.additionalParams);
	}

	@Override
	public int hashCode() {
		return Objects.hash(model, version, card, additionalParams);
	}

	@Override
	public String toString() {
		// With model "M", version "V", card "C" and null params the text is "M/V/C". A non-null
		// map is appended after a space.
		return model + "/" + version + "/" + card + (additionalParams == null ? "" : " " + additionalParams);
	}
}
