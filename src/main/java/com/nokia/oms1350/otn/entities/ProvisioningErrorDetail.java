/*
 * Records one provisioning error against a handle: the handle id, the handle type as a string, the
 * time of the error and its details as JSON text.
 */
package com.nokia.oms1350.otn.entities;

import java.sql.Timestamp;

public class ProvisioningErrorDetail {

	private Timestamp errorTime;
	private String errorDetailsJson;
	private String errorHandleId;
	private String errorHandleType;

	public ProvisioningErrorDetail() {
	}

	/**
	 * The fields can be set only through this constructor, and errorTime has no getter.
	 */
	public ProvisioningErrorDetail(String errorHandleId, String errorHandleType, Timestamp errorTime, String errorDetailsJson) {
		this.errorHandleId = errorHandleId;
		this.errorHandleType = errorHandleType;
		this.errorTime = errorTime;
		this.errorDetailsJson = errorDetailsJson;
	}

	public String getErrorDetailsJson() {
		return errorDetailsJson;
	}

	public String getErrorHandleId() {
		return errorHandleId;
	}

	public String getErrorHandleType() {
		return errorHandleType;
	}
}
