package com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.xmlutils;

/**
 * The request that ends a registration: the counterpart of the bind body ("Bd") that the data
 * requests carry.
 */
public class XMLUnbindRequest {

	/**
	 * Fixed body; every call returns the same string.
	 */
	private static final String REQUEST_XML = "<MRq><UBd/></MRq>";

	public static String getRequestXML() {
		return REQUEST_XML;
	}
}
