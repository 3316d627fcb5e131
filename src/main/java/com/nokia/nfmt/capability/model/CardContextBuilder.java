/*
 * Fluent builder whose setters each return the builder itself. createCardContext can be called
 * repeatedly, and fields never set stay null.
 */
package com.nokia.nfmt.capability.model;

import java.util.Map;

/**
 * Builds a CardContext.
 */
public class CardContextBuilder {
	private String model;
	private String version;
	private String card;
	private Map<String, Object> additionalParams;

	public CardContextBuilder setModel(String model) {
		this.model = model;
		return this;
	}

	public CardContextBuilder setVersion(String version) {
		this.version = version;
		return this;
	}

	public CardContextBuilder setCard(String card) {
		this.card = card;
		return this;
	}

	public CardContextBuilder setAdditionalCardContextParams(Map<String, Object> additionalParams) {
		this.additionalParams = additionalParams;
		return this;
	}

	/**
	 * Passes the stored map reference straight to the new context, so changing that map later
	 * changes the context's equality and hash.
	 */
	public CardContext createCardContext() {
		return new CardContext(model, version, card, additionalParams);
	}
}
