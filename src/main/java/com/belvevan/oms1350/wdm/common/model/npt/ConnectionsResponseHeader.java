package com.belvevan.oms1350.wdm.common.model.npt;

public class ConnectionsResponseHeader {
	private String fileGenerationTime;
	private String originatorApp;
	private String responseStatus;
	private String objectType;
	private String objectScope;
	private String errorReason;
	private String errorCode;

	public void setFileGenerationTime(String fileGenerationTime) {
		this.fileGenerationTime = fileGenerationTime;
	}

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

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}
}
