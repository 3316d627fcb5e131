/*
 * Declares only an empty nested static PortName type, returned by PortDetailsInterface.
 */
package com.nokia.eqm.eqmws.ports;

public class PortDetails {

	public static class PortName {
	}
}
