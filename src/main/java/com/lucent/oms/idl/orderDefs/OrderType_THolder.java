/*
 * Mutable box that carries orderType back from getConnectionData.
 */
package com.lucent.oms.idl.orderDefs;

public final class OrderType_THolder {
	public OrderType_T value;

	public OrderType_THolder() {
	}

	public OrderType_THolder(OrderType_T initialValue) {
		value = initialValue;
	}
}
