/*
 * Mutable box whose public value field carries a RouteSelectionMode_T back as routingMode from
 * getConnectionData.
 */
package com.lucent.oms.idl.connectionDefs;

public final class RouteSelectionMode_THolder {
	public RouteSelectionMode_T value;

	public RouteSelectionMode_THolder() {
	}

	public RouteSelectionMode_THolder(RouteSelectionMode_T initialValue) {
		value = initialValue;
	}
}
