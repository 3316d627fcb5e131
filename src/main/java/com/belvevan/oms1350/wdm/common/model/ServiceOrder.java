/*
 * Mutable record of one order tied to a connection: ids, an order number, numeric type and state
 * codes with display labels, and a stack id, each with a plain getter and setter and no
 * validation.
 */
package com.belvevan.oms1350.wdm.common.model;

public class ServiceOrder {
	private long connectionId;
	private long orderId;
	private String orderNumber;
	private int orderType;
	private int orderState;
	/**
	 * Labels are stored apart from the numeric codes, and nothing here keeps them in step, so
	 * whoever sets orderType or orderState must also set the matching label.
	 */
	private String orderTypeLabel;
	private String orderStateLabel;
	private long orderStackId;

	public long getConnectionId() {
		return connectionId;
	}

	public void setConnectionId(long connectionId) {
		this.connectionId = connectionId;
	}

	public long getOrderId() {
		return orderId;
	}

	public void setOrderId(long orderId) {
		this.orderId = orderId;
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public int getOrderType() {
		return orderType;
	}

	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}

	public int getOrderState() {
		return orderState;
	}

	public void setOrderState(int orderState) {
		this.orderState = orderState;
	}

	public String getOrderTypeLabel() {
		return orderTypeLabel;
	}

	public void setOrderTypeLabel(String orderTypeLabel) {
		this.orderTypeLabel = orderTypeLabel;
	}

	public String getOrderStateLabel() {
		return orderStateLabel;
	}

	public void setOrderStateLabel(String orderStateLabel) {
		this.orderStateLabel = orderStateLabel;
	}

	public long getOrderStackId() {
		return orderStackId;
	}

	public void setOrderStackId(long orderStackId) {
		this.orderStackId = orderStackId;
	}
}
