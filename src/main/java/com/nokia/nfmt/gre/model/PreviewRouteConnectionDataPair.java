/*
 * Holds a primary and a secondary PreviewRouteConnectionData; either getter returns null if that
 * side was never filled.
 */
package com.nokia.nfmt.gre.model;

public class PreviewRouteConnectionDataPair {
	private PreviewRouteConnectionData primaryConnectionData;
	private PreviewRouteConnectionData secondaryConnectionData;

	public PreviewRouteConnectionData getPrimaryConnectionData() {
		return primaryConnectionData;
	}

	public PreviewRouteConnectionData getSecondaryConnectionData() {
		return secondaryConnectionData;
	}
}
