package com.nokia.oms1350.otn.entities;

public class ProvisioningErrorDetail {

	private Object errorDetailsJson;
	private Object errorHandleId;
	private Object errorHandleType;

	public Object getErrorDetailsJson() {
		return errorDetailsJson;
	}

	public Object getErrorHandleId() {
		return errorHandleId;
	}

	public Object getErrorHandleType() {
		return errorHandleType;
	}
}
