package com.nokia.nfmt.capability.model;

public class CardContextBuilder {
	private String model;

	public void setModel(String model) {
		this.model = model;
	}
}
