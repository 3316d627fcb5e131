package com.belvevan.oms1350.wdm.common.model;

public class RetrieveCSVResponse {
	private String requestId;
	private String user;
	private String object;
	private String action;

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public void setObject(String object) {
		this.object = object;
	}

	public void setAction(String action) {
		this.action = action;
	}
}
