/*
 * Wraps one Data value, which can only be read back through its getter.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory.cm;

public class AlarmAckDetails {
	private Data data;

	public Data getData() {
		return data;
	}
}
