/*
 * Mutable box that carries orderState back from getConnectionData.
 */
package com.lucent.oms.idl.orderDefs;

public final class OrderState_THolder {
	public OrderState_T value;

	public OrderState_THolder() {
	}

	public OrderState_THolder(OrderState_T initialValue) {
		value = initialValue;
	}
}
