/*
 * Pairs an OTU type name with a TP count; read-only.
 */
package com.nokia.nfmt.capability.utils;

public class OtuTypeComponent {
	private int noofTps;
	private String otutype;
	public int getnoofTps() {
		return noofTps;
	}

	public String getotutype() {
		return otutype;
	}
}
