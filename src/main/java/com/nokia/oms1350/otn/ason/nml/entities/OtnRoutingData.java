/*
 * Unmapped holder of one routing-data string, readable through its getter only.
 */
package com.nokia.oms1350.otn.ason.nml.entities;

public class OtnRoutingData {

	private String routingData;

	public String getRoutingData() {
		return routingData;
	}
}
