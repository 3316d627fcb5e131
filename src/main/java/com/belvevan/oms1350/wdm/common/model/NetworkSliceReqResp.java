/*
 * Plain holder for a network slice request or response: status, slice id, the entity it concerns
 * and an error message, with no checks between them.
 */
package com.belvevan.oms1350.wdm.common.model;

public class NetworkSliceReqResp {
	private String status;
	private String sliceId;
	/**
	 * Boxed Long, so an unset id stays null, unlike entityType, an int that reads as 0 when unset.
	 */
	private Long entityId;
	private int entityType;
	private String errorMessage;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getSliceId() {
		return sliceId;
	}

	public void setSliceId(String sliceId) {
		this.sliceId = sliceId;
	}

	public Long getEntityId() {
		return entityId;
	}

	public void setEntityId(Long entityId) {
		this.entityId = entityId;
	}

	public int getEntityType() {
		return entityType;
	}

	public void setEntityType(int entityType) {
		this.entityType = entityType;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
}
