/*
 * Record that DiscrepancyBrowser_IOperations lists and acknowledges. No constructor is declared,
 * so Java's default one leaves every field null or 0 until it is assigned.
 */
package com.lucent.oms.idl.discrepancyBrowser;

import com.lucent.oms.idl.connectionDefs.ConnectionCategory_T;
import com.lucent.oms.idl.globalDefs.NameAndValueString_T;
import com.lucent.oms.idl.orderDefs.OrderType_T;

public final class InconsistentConnections_T {

	/**
	 * connectionId and orderId are ints here, while OrderData_T uses long for both.
	 */
	public int connectionId;
	public String connectionName;
	public String connectionAlias;
	public short connectionRate;
	public short serviceRate;
	public ConnectionCategory_T connectionCategory;
	public int orderId;
	public String orderNumber;
	public OrderType_T orderType;
	public String customerName;
	public String createdBy;
	public String areaName;
	public AckState_T acknowledged;
	public String acknowledgedBy;
	public int ackDateAndTime;
	public int notificationDateAndTime;
	public NameAndValueString_T[] miscConnData;
}
