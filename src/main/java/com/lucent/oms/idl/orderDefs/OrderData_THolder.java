/*
 * Mutable box whose public value field holds one OrderData_T.
 */
package com.lucent.oms.idl.orderDefs;

public final class OrderData_THolder {
	public OrderData_T value;

	public OrderData_THolder() {
	}

	public OrderData_THolder(OrderData_T initialValue) {
		value = initialValue;
	}
}
