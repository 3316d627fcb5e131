package com.nokia.oms1350.otn.entities.enums.orderDefs;

public enum OrderAction {

	OactnModifyRoute, OactnAddOrder, OactnMoveForward;
	private String orderActionString;

	public String getOrderActionString() {
		return orderActionString;
	}
}
