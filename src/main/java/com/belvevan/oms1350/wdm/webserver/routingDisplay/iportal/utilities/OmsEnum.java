package com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.utilities;

/**
 * Base of the typesafe enumerations whose constants are told apart by identity alone.
 */
public class OmsEnum {

	/**
	 * Protected so only subclasses create constants; equality is identity.
	 */
	protected OmsEnum() {
	}
}
