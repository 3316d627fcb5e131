package com.belvevan.oms1350.wdm.common.model;

public class PhysicalLink {
	private long id;
	private String name;
	private int connRate;
	private int shape;
	private int dir;
	private int connectionCategory;
	private TPData a1TPData;
	private TPData z1TPData;
	private TPData a2TPData;
	private TPData z2TPData;
	private String effectiveRate;
	private int protectionType;
	private long sdhClientId;
	private long sdhConnectionId;
	private int svcState;
	private int tcmStatus;
	private int createdBy;
	private String customerName;
	private long orderId;
	private String orderNumber;
	private int orderState;
	private int orderType;
	private long orderStackId;
	private long receivedDate;

	public void setId(long id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setConnRate(int connRate) {
		this.connRate = connRate;
	}

	public void setShape(int shape) {
		this.shape = shape;
	}

	public void setDir(int dir) {
		this.dir = dir;
	}

	public void setConnectionCategory(int connectionCategory) {
		this.connectionCategory = connectionCategory;
	}

	public void setA1TPData(TPData a1TPData) {
		this.a1TPData = a1TPData;
	}

	public void setZ1TPData(TPData z1TPData) {
		this.z1TPData = z1TPData;
	}

	public void setA2TPData(TPData a2TPData) {
		this.a2TPData = a2TPData;
	}

	public void setZ2TPData(TPData z2TPData) {
		this.z2TPData = z2TPData;
	}

	public void setEffectiveRate(String effectiveRate) {
		this.effectiveRate = effectiveRate;
	}

	public void setProtectionType(int protectionType) {
		this.protectionType = protectionType;
	}

	public void setSdhClientId(long sdhClientId) {
		this.sdhClientId = sdhClientId;
	}

	public void setSdhConnectionId(long sdhConnectionId) {
		this.sdhConnectionId = sdhConnectionId;
	}

	public void setSvcState(int svcState) {
		this.svcState = svcState;
	}

	public void setTcmStatus(int tcmStatus) {
		this.tcmStatus = tcmStatus;
	}

	public void setCreatedBy(int createdBy) {
		this.createdBy = createdBy;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public void setOrderId(long orderId) {
		this.orderId = orderId;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public void setOrderState(int orderState) {
		this.orderState = orderState;
	}

	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}

	public void setOrderStackId(long orderStackId) {
		this.orderStackId = orderStackId;
	}

	public void setReceivedDate(long receivedDate) {
		this.receivedDate = receivedDate;
	}
}
