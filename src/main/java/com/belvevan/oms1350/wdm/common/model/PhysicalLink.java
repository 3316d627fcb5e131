/*
 * A mutable bean for one physical link. It holds the link's id and name, integer codes for rate,
 * shape, direction, category, protection, service state, TCM status and creator, up to four end
 * TPs as TPData, an effective-rate string, related SDH ids, and order data such as customer, order
 * id, number, state, type, stack id and received date. Each field has one getter and setter that
 * store the value as given, with no checks, copies or links between fields.
 */
package com.belvevan.oms1350.wdm.common.model;

public class PhysicalLink {
	/**
	 * This is a primitive long, so an unset id reads as 0, which cannot be told apart from an id
	 * of 0.
	 */
	private long id;
	private String name;
	private int connRate;
	private int shape;
	private int dir;
	private int connectionCategory;
	/**
	 * The end points are kept by reference. Each starts null until its setter is called, and a
	 * getter returns the same TPData object the caller set.
	 */
	private TPData a1TPData;
	private TPData z1TPData;
	private TPData a2TPData;
	private TPData z2TPData;
	/**
	 * The effective rate is text, while connRate beside it is an int code; setting one does not
	 * update the other.
	 */
	private String effectiveRate;
	private int protectionType;
	/**
	 * Both SDH ids are primitive longs and default to 0 when never set.
	 */
	private long sdhClientId;
	private long sdhConnectionId;
	private int svcState;
	private int tcmStatus;
	private int createdBy;
	private String customerName;
	/**
	 * orderId is a numeric long and orderNumber is a separate string; the class keeps no relation
	 * between them.
	 */
	private long orderId;
	private String orderNumber;
	private int orderState;
	private int orderType;
	private long orderStackId;
	/**
	 * This is a long, not a Date, and the class fixes no unit for it.
	 */
	private long receivedDate;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getConnRate() {
		return connRate;
	}

	public void setConnRate(int connRate) {
		this.connRate = connRate;
	}

	public int getShape() {
		return shape;
	}

	public void setShape(int shape) {
		this.shape = shape;
	}

	public int getDir() {
		return dir;
	}

	public void setDir(int dir) {
		this.dir = dir;
	}

	public int getConnectionCategory() {
		return connectionCategory;
	}

	public void setConnectionCategory(int connectionCategory) {
		this.connectionCategory = connectionCategory;
	}

	public TPData getA1TPData() {
		return a1TPData;
	}

	public void setA1TPData(TPData a1TPData) {
		this.a1TPData = a1TPData;
	}

	public TPData getZ1TPData() {
		return z1TPData;
	}

	public void setZ1TPData(TPData z1TPData) {
		this.z1TPData = z1TPData;
	}

	public TPData getA2TPData() {
		return a2TPData;
	}

	public void setA2TPData(TPData a2TPData) {
		this.a2TPData = a2TPData;
	}

	public TPData getZ2TPData() {
		return z2TPData;
	}

	public void setZ2TPData(TPData z2TPData) {
		this.z2TPData = z2TPData;
	}

	public String getEffectiveRate() {
		return effectiveRate;
	}

	public void setEffectiveRate(String effectiveRate) {
		this.effectiveRate = effectiveRate;
	}

	public int getProtectionType() {
		return protectionType;
	}

	public void setProtectionType(int protectionType) {
		this.protectionType = protectionType;
	}

	public long getSdhClientId() {
		return sdhClientId;
	}

	public void setSdhClientId(long sdhClientId) {
		this.sdhClientId = sdhClientId;
	}

	public long getSdhConnectionId() {
		return sdhConnectionId;
	}

	public void setSdhConnectionId(long sdhConnectionId) {
		this.sdhConnectionId = sdhConnectionId;
	}

	public int getSvcState() {
		return svcState;
	}

	public void setSvcState(int svcState) {
		this.svcState = svcState;
	}

	public int getTcmStatus() {
		return tcmStatus;
	}

	public void setTcmStatus(int tcmStatus) {
		this.tcmStatus = tcmStatus;
	}

	public int getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy(int createdBy) {
		this.createdBy = createdBy;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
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

	public int getOrderState() {
		return orderState;
	}

	public void setOrderState(int orderState) {
		this.orderState = orderState;
	}

	public int getOrderType() {
		return orderType;
	}

	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}

	public long getOrderStackId() {
		return orderStackId;
	}

	public void setOrderStackId(long orderStackId) {
		this.orderStackId = orderStackId;
	}

	public long getReceivedDate() {
		return receivedDate;
	}

	public void setReceivedDate(long receivedDate) {
		this.receivedDate = receivedDate;
	}
}
