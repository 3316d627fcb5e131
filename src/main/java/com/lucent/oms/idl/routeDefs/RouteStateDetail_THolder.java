/*
 * Mutable box that carries a RouteStateDetail_T back as routeStateDetail from getConnectionData.
 */
package com.lucent.oms.idl.routeDefs;

public final class RouteStateDetail_THolder {
	public RouteStateDetail_T value;

	public RouteStateDetail_THolder() {
	}

	public RouteStateDetail_THolder(RouteStateDetail_T initialValue) {
		value = initialValue;
	}
}
