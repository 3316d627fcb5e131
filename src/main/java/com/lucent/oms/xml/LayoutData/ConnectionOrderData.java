/*
 * Carries one connection order: its identity, number, type and version, the ids of the orders
 * before and after it, two date values kept as long numbers, and an attached ConnectionData
 * object. Accessors are plain field reads and writes with no checks.
 */
package com.lucent.oms.xml.LayoutData;

import com.lucent.oms.xml.LayoutData.types.OmsOrderType_T;

public class ConnectionOrderData {

	private long _objectId;
	private String _orderNumber;
	private OmsOrderType_T _orderType;
	private String _orderVersion;
	/**
	 * Neighbouring orders are referenced by numeric id rather than by object, so walking the order
	 * chain means looking each id up, and an unset id reads as 0.
	 */
	private long _previousOrderId;
	private long _nextOrderId;
	/**
	 * Both dates are raw long values, and this class applies no unit or conversion to them.
	 */
	private long _scheduledDate;
	private long _implementationDate;
	private ConnectionData _connectionData;

	public long getObjectId() {
		return _objectId;
	}

	public void setObjectId(long objectId) {
		_objectId = objectId;
	}

	public String getOrderNumber() {
		return _orderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		_orderNumber = orderNumber;
	}

	public OmsOrderType_T getOrderType() {
		return _orderType;
	}

	public void setOrderType(OmsOrderType_T orderType) {
		_orderType = orderType;
	}

	public String getOrderVersion() {
		return _orderVersion;
	}

	public void setOrderVersion(String orderVersion) {
		_orderVersion = orderVersion;
	}

	public long getPreviousOrderId() {
		return _previousOrderId;
	}

	public void setPreviousOrderId(long previousOrderId) {
		_previousOrderId = previousOrderId;
	}

	public long getNextOrderId() {
		return _nextOrderId;
	}

	public void setNextOrderId(long nextOrderId) {
		_nextOrderId = nextOrderId;
	}

	public long getScheduledDate() {
		return _scheduledDate;
	}

	public void setScheduledDate(long scheduledDate) {
		_scheduledDate = scheduledDate;
	}

	public long getImplementationDate() {
		return _implementationDate;
	}

	public void setImplementationDate(long implementationDate) {
		_implementationDate = implementationDate;
	}

	public ConnectionData getConnectionData() {
		return _connectionData;
	}

	public void setConnectionData(ConnectionData connectionData) {
		_connectionData = connectionData;
	}
}
