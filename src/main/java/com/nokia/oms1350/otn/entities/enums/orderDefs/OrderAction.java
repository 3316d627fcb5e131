/*
 * Order actions; getOrderActionString drops the Oactn prefix, so OactnAddOrder gives AddOrder.
 */
package com.nokia.oms1350.otn.entities.enums.orderDefs;

public enum OrderAction {

	OactnModifyRoute, OactnAddOrder, OactnMoveForward;
	public String getOrderActionString() {
		return name().substring("Oactn".length());
	}
}
