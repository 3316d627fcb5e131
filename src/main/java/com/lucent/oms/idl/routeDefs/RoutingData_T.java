package com.lucent.oms.idl.routeDefs;

/**
 * Routing data of a connection order: its key and the routing details as marshalled XML.
 */
public final class RoutingData_T {

	public long routeDataKey;
	public String routingDataDetails;

	public RoutingData_T() {
	}

	/**
	 * This constructor leaves routeDataKey 0.
	 */
	public RoutingData_T(String routingDataDetails) {
		this.routingDataDetails = routingDataDetails;
	}
}
