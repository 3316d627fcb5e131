/*
 * Carries one order's data: ids, number, type, version, state, comment, int dates, flags and a
 * short priority. The no-arg constructor leaves references null, numbers 0 and flags false.
 * OrderData_THolder boxes an instance.
 */
package com.lucent.oms.idl.orderDefs;

public final class OrderData_T {

	public String connectionName;
	/**
	 * orderId, connectionId and previousOrderId are long here, while InconsistentConnections_T
	 * keeps int ids.
	 */
	public long orderId;
	public String orderNumber;
	public OrderType_T orderType;
	public String orderVersion;
	public OrderState_T orderState;
	public String orderComment;
	public int creationDate;
	public int scheduledDate;
	public int implementationDate;
	public int integGroupProv;
	public long connectionId;
	public String clientRequestId;
	public long previousOrderId;
	public EntityType_T entityType;
	public boolean performJobUpdates;
	public boolean isTemplate;
	public short priority;

	public OrderData_T() {
	}

	/**
	 * Assigns eighteen positional arguments to the fields of the same name. creationDate,
	 * scheduledDate, implementationDate and integGroupProv are four adjacent ints, and
	 * performJobUpdates and isTemplate are two adjacent booleans, so swapping any of them still
	 * compiles without error.
	 */
	public OrderData_T(String connectionName, long orderId, String orderNumber, OrderType_T orderType,
			String orderVersion, OrderState_T orderState, String orderComment, int creationDate, int scheduledDate,
			int implementationDate, int integGroupProv, long connectionId, String clientRequestId,
			long previousOrderId, EntityType_T entityType, boolean performJobUpdates, boolean isTemplate,
			short priority) {
		this.connectionName = connectionName;
		this.orderId = orderId;
		this.orderNumber = orderNumber;
		this.orderType = orderType;
		this.orderVersion = orderVersion;
		this.orderState = orderState;
		this.orderComment = orderComment;
		this.creationDate = creationDate;
		this.scheduledDate = scheduledDate;
		this.implementationDate = implementationDate;
		this.integGroupProv = integGroupProv;
		this.connectionId = connectionId;
		this.clientRequestId = clientRequestId;
		this.previousOrderId = previousOrderId;
		this.entityType = entityType;
		this.performJobUpdates = performJobUpdates;
		this.isTemplate = isTemplate;
		this.priority = priority;
	}
}
