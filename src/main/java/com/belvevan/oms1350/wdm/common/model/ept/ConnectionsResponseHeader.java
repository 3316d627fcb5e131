package com.belvevan.oms1350.wdm.common.model.ept;

public class ConnectionsResponseHeader {
	private String originatorApp;
	private String responseStatus;
	private String objectType;
	private String objectScope;
	private String errorReason;

	public void setOriginatorApp(String originatorApp) {
		this.originatorApp = originatorApp;
	}

	public void setResponseStatus(String responseStatus) {
		this.responseStatus = responseStatus;
	}

	public void setObjectType(String objectType) {
		this.objectType = objectType;
	}

	public void setObjectScope(String objectScope) {
		this.objectScope = objectScope;
	}

	public void setErrorReason(String errorReason) {
		this.errorReason = errorReason;
	}
}
