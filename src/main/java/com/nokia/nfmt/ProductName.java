package com.nokia.nfmt;

/**
 * Name of the product as shown to users; the system property "product.shortName" overrides it.
 */
public final class ProductName {

	private static final String DEFAULT_SHORT_NAME = "OMS";

	private ProductName() {
	}

	public static String getShortProductName() {
		// Read on every call, so a change to the property takes effect at once.
		return System.getProperty("product.shortName", DEFAULT_SHORT_NAME);
	}
}
