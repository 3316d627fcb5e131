/*
 * Mutable box that carries a RouteStaleReason_T back as routeStaleReason from getConnectionData.
 */
package com.lucent.oms.idl.routeDefs;

public final class RouteStaleReason_THolder {
	public RouteStaleReason_T value;

	public RouteStaleReason_THolder() {
	}

	public RouteStaleReason_THolder(RouteStaleReason_T initialValue) {
		value = initialValue;
	}
}
