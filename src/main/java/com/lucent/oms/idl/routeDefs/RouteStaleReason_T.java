package com.lucent.oms.idl.routeDefs;

/**
 * IDL enumeration whose members callers read only by their int value.
 */
public final class RouteStaleReason_T {

	private final int value;

	/**
	 * Accepts any int without checking; value() returns it unchanged.
	 */
	public RouteStaleReason_T(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}
}
