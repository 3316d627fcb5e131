package com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data;

public class TxMismatchParamInfo {

	private String className;
	private String connId;
	private String orderId;
	private String orderNumber;

	public void setClassName(String className) {
		this.className = className;
	}

	public void setConnId(String connId) {
		this.connId = connId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}
}
