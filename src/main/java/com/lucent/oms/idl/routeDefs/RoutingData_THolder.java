/*
 * Mutable box whose public value field holds one RoutingData_T.
 */
package com.lucent.oms.idl.routeDefs;

public final class RoutingData_THolder {
	public RoutingData_T value;

	public RoutingData_THolder() {
	}

	public RoutingData_THolder(RoutingData_T initialValue) {
		value = initialValue;
	}
}
